package dev.sollano.monaka.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * An MVI store: it holds the current [state], takes [Action]s through [dispatch] and emits one-off
 * [effects]. The caller implements it and hands it in, for example through `rememberStore`.
 */
interface Store<S : State, A : Action, E : Effect> {
    /** The current state; each change is a new value. */
    val state: StateFlow<S>

    /** One-off effects, each delivered once. */
    val effects: Flow<E>

    /** Handles [action], which may change [state] or emit [effects]. */
    fun dispatch(action: A)

    /** Receives the lifecycle [event] of the screen the store is bound to. */
    fun onLifecycleEvent(event: LifecycleEvent)

    /** Stops the store's work; called when it leaves composition. */
    fun stop()
}
