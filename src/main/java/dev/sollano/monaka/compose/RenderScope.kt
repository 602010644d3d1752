package dev.sollano.monaka.compose

/**
 * A scope for rendering UI based on View-specific state.
 * Provides [renderState] to ensure the state is non-nullable within the block.
 */
class RenderScope<State : dev.sollano.monaka.core.State>(
    val renderState: State
)
