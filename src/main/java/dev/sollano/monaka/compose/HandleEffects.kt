package dev.sollano.monaka.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import dev.sollano.monaka.core.Store
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Collects this [Store]'s [Store.effects] and hands each [Effect] to [block] only while the current
 * Android [androidx.lifecycle.LifecycleOwner] is at least STARTED.
 *
 * Effects are always collected into a local [Channel.UNLIMITED] queue, so effects emitted while the
 * owner is below STARTED are kept and delivered in order once the lifecycle reaches STARTED again.
 * The effect is restarted only when the [Store] changes.
 */
@Composable
public fun <State : dev.sollano.monaka.core.State, Action : dev.sollano.monaka.core.Action, Effect : dev.sollano.monaka.core.Effect> Store<State, Action, out Effect>.handleEffects(
    block: suspend (Effect) -> Unit,
): Store<State, Action, Effect> {
    val store = this
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(store) {
        val pending = Channel<Effect>(Channel.UNLIMITED)
        // Collection runs outside repeatOnLifecycle, so the upstream flow is never cancelled below
        // STARTED; everything it emits waits in pending.
        launch {
            store.effects.collect { pending.send(it) }
        }
        // Each drop below STARTED cancels this block; an effect already taken from pending at that
        // moment is not queued again.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            for (effect in pending) block(effect)
        }
    }
    @Suppress("UNCHECKED_CAST")
    return store as Store<State, Action, Effect>
}
