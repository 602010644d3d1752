@file:JvmName("ViewStoreKt")

package dev.sollano.monaka.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.sollano.monaka.core.Store

/**
 * Converts a [Store] into a minimal [ViewStore] for use in Compose.
 * The dispatch reference is remembered based on the store instance.
 */
@Composable
fun <
    State : dev.sollano.monaka.core.State,
    Action : dev.sollano.monaka.core.Action,
    Effect : dev.sollano.monaka.core.Effect
    > Store<State, Action, Effect>.toViewStore(): ViewStore<State, Action> {
    // Collects only while the lifecycle is at least STARTED. Each new value triggers
    // recomposition.
    val state by this.state.collectAsStateWithLifecycle()
    // Keeps the same dispatch reference across recompositions for this store, so the ViewStore
    // stays stable for consumers.
    val dispatch = remember(this) { ::dispatch }
    return ViewStore(
        state = state,
        dispatch = dispatch
    )
}
