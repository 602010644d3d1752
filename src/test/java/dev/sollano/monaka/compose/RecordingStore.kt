/*
 * Test store that does all its work synchronously: dispatch bumps the count and queues the
 * matching effect, while lifecycle events and the stop call are recorded for the tests to check.
 */
package dev.sollano.monaka.compose

import dev.sollano.monaka.core.Action
import dev.sollano.monaka.core.Effect
import dev.sollano.monaka.core.LifecycleEvent
import dev.sollano.monaka.core.State
import dev.sollano.monaka.core.Store
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/** A counting store for the tests: each [Increment] emits the new count and all it receives is recorded. */
class RecordingStore : Store<RecordingStore.Count, RecordingStore.Increment, RecordingStore.Counted> {
    data class Count(val value: Int) : State
    object Increment : Action
    data class Counted(val value: Int) : Effect

    /**
     * Unlimited, so trySend never fails for lack of room and effects wait here until collected.
     * From Count(0), two dispatches leave Counted(1) and Counted(2) queued.
     */
    private val pending = Channel<Counted>(Channel.UNLIMITED)
    override val state = MutableStateFlow(Count(0))
    override val effects = pending.receiveAsFlow()
    val events = mutableListOf<LifecycleEvent>()
    var stopped = false

    override fun dispatch(action: Increment) {
        state.value = Count(state.value.value + 1)
        pending.trySend(Counted(state.value.value))
    }

    override fun onLifecycleEvent(event: LifecycleEvent) {
        events += event
    }

    override fun stop() {
        stopped = true
    }
}
