@file:JvmName("RenderScopeKt")

package dev.sollano.monaka.compose

/**
 * Executes the provided block only when this state is of type [State].
 * The provided block is executed with a [RenderScope] where `renderState` is the specific state instance of type [State].
 * Nothing happens if the state is not of the given type.
 *
 * Example:
 * ```
 * @Composable
 * fun ContactsContent(
 *     state: ContactsState,
 *     modifier: Modifier,
 * ) {
 *     state.render<Content> {
 *         val content = renderState // Now smart-casted to Content
 *         // ...
 *     }
 * }
 * ```
 */
inline fun <reified State : dev.sollano.monaka.core.State> dev.sollano.monaka.core.State.render(
    block: RenderScope<State>.() -> Unit
) {
    // The reified type keeps this check working at runtime. For any other state the block is
    // silently skipped.
    if (this is State) {
        RenderScope(this).block()
    }
}
