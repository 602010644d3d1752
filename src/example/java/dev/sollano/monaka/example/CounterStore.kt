/*
 * Implements the counter's store. Dispatch computes the next count, publishes it as state at once,
 * and sends a matching effect from a coroutine in the given scope. Lifecycle events and stop are
 * only printed.
 */
package dev.sollano.monaka.example

import dev.sollano.monaka.core.Action
import dev.sollano.monaka.core.Effect
import dev.sollano.monaka.core.LifecycleEvent
import dev.sollano.monaka.core.Store
import dev.sollano.monaka.example.CounterState.Counting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** The example's store: counts each [Increment] and emits the new count as a [Counted] effect in [scope]. */
class CounterStore(private val scope: CoroutineScope) : Store<CounterState, CounterStore.Increment, CounterStore.Counted> {
    /** Adds one to the count. */
    object Increment : Action

    /** Emitted after each increment with the new [count]. */
    data class Counted(val count: Int) : Effect

    /**
     * A buffered channel, so a send suspends only once the buffer is full, and each effect reaches
     * one collector of effects.
     */
    private val counted = Channel<Counted>(Channel.BUFFERED)
    override val state = MutableStateFlow<CounterState>(CounterState.Empty)
    override val effects = counted.receiveAsFlow()

    override fun dispatch(action: Increment) {
        // Empty counts as zero, so the first press gives 1, and Counting(3) gives 4.
        val count = ((state.value as? Counting)?.count ?: 0) + 1
        state.value = Counting(count)
        // Sent in a launched coroutine because send may suspend and dispatch is not a suspending
        // function.
        scope.launch { counted.send(Counted(count)) }
    }

    override fun onLifecycleEvent(event: LifecycleEvent) = println("lifecycle: $event")

    override fun stop() = println("store stopped")
}
