/*
 * Runs a desktop Compose application whose single window shows the counter screen and exits when
 * that window closes.
 */
package dev.sollano.monaka.example

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

/** Opens the counter example in a desktop window. */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Monaka counter") { CounterScreen() }
}
