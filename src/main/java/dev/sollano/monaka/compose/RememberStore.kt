package dev.sollano.monaka.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import dev.sollano.monaka.core.Action
import dev.sollano.monaka.core.Effect
import dev.sollano.monaka.core.State
import dev.sollano.monaka.core.Store
import kotlinx.coroutines.CoroutineScope

/**
 * Remember a Store instance that is created using the provided [factory].
 * The store will be properly cleaned up when the composable is disposed.
 *
 * The [factory] receives a CoroutineScope that is tied to the composition lifecycle.
 * This ensures that all effects started in the store will be cancelled when the
 * composable is no longer active.
 *
 * Example:
 * ```
 * @Composable
 * fun ContactsScreen() {
 *     val store = rememberStore { scope ->
 *         ContactsStore(
 *             scope = scope,
 *             contacts = contactRepository
 *         )
 *     }
 *
 *     val viewStore = store.toViewStore()
 *
 *     // Use viewStore...
 * }
 * ```
 *
 * @param factory A function that creates the Store instance, receiving a coroutine scope
 * @return The remembered Store instance
 */
@Composable
fun <S : State, A : Action, E : Effect> rememberStore(
    factory: (CoroutineScope) -> Store<S, A, E>
): Store<S, A, E> {
    val scope = rememberCoroutineScope()
    // Keyed on the scope, so the factory runs once per scope rather than on every recomposition,
    // and a new scope yields a new store.
    val store = remember(scope) { factory(scope) }

    // Keyed on the store, so if a new store replaces it, the old one is stopped before the new
    // effect starts.
    DisposableEffect(store) {
        onDispose {
            // Runs when the composable leaves composition or the store key changes.
            store.stop()
        }
    }

    return store
}
