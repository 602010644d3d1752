package dev.sollano.monaka.compose

import androidx.compose.runtime.Immutable

/**
 * A minimal holder for Compose integration.
 * Provides only [state] and [dispatch] to reduce the surface in @Composable functions.
 * This is derived from the full [dev.sollano.monaka.core.Store].
 */
@Immutable
data class ViewStore<State : dev.sollano.monaka.core.State, Action : dev.sollano.monaka.core.Action>(
    val state: State,
    val dispatch: (Action) -> Unit
)
