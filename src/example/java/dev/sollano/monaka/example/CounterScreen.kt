/*
 * Builds the counter screen. A store made for this composition is tied to the lifecycle, its
 * effects rewrite a remembered line of text, and its state is read through a view store. Each
 * button press dispatches Increment, which changes both the shown state and the effect line.
 */
package dev.sollano.monaka.example

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import dev.sollano.monaka.compose.bindLifecycle
import dev.sollano.monaka.compose.handleEffects
import dev.sollano.monaka.compose.rememberStore
import dev.sollano.monaka.compose.render
import dev.sollano.monaka.compose.toViewStore
import dev.sollano.monaka.example.CounterState.Counting
import dev.sollano.monaka.example.CounterState.Empty

/** The counter: its state, the last effect and an Increment button, joined by the library's calls. */
@Composable
fun CounterScreen() {
    // Remembered across recompositions, so the effect text stays until the next effect replaces
    // it.
    var lastEffect by remember { mutableStateOf("No effect yet") }
    val viewStore = rememberStore { scope -> CounterStore(scope) }
        .bindLifecycle()
        .handleEffects { lastEffect = "Effect: counted ${it.count}" }
        .toViewStore()
    Column {
        // Only one of these two lines shows, picked by the current state's type.
        viewStore.state.render<Empty> { Text("Nothing counted yet") }
        viewStore.state.render<Counting> { Text("Count: ${renderState.count}") }
        Text(lastEffect)
        Button(onClick = { viewStore.dispatch(CounterStore.Increment) }) { Text("Increment") }
    }
}
