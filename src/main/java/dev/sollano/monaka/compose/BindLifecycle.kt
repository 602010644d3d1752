package dev.sollano.monaka.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import dev.sollano.monaka.core.LifecycleEvent
import dev.sollano.monaka.core.Store

/**
 * Binds this [Store] to the lifecycle events of the current Android [androidx.lifecycle.LifecycleOwner].
 *
 * While in composition, AndroidX `Lifecycle.Event.ON_*` callbacks are translated into [LifecycleEvent]s
 * and passed to [Store.onLifecycleEvent]. `ON_ANY` has no counterpart and is skipped. The observer is
 * removed when the effect leaves composition or its keys change.
 */
@Composable
public fun <State : dev.sollano.monaka.core.State, Action : dev.sollano.monaka.core.Action, Effect : dev.sollano.monaka.core.Effect> Store<State, Action, out Effect>.bindLifecycle(): Store<State, Action, Effect> {
    val store = this
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on both owner and store: if either changes, the old observer is removed and a new one
    // added, so the new pairing receives the catch-up events again.
    DisposableEffect(lifecycleOwner, store) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> store.onLifecycleEvent(LifecycleEvent.OnCreate)
                Lifecycle.Event.ON_START -> store.onLifecycleEvent(LifecycleEvent.OnStart)
                Lifecycle.Event.ON_RESUME -> store.onLifecycleEvent(LifecycleEvent.OnResume)
                Lifecycle.Event.ON_PAUSE -> store.onLifecycleEvent(LifecycleEvent.OnPause)
                Lifecycle.Event.ON_STOP -> store.onLifecycleEvent(LifecycleEvent.OnStop)
                Lifecycle.Event.ON_DESTROY -> store.onLifecycleEvent(LifecycleEvent.OnDestroy)
                else -> Unit
            }
        }
        // Adding an observer replays events up to the owner's current state, so a store bound
        // while RESUMED immediately receives OnCreate, OnStart and OnResume in that order.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    @Suppress("UNCHECKED_CAST")
    return store as Store<State, Action, Effect>
}
