package dev.sollano.monaka.example

import dev.sollano.monaka.core.State

/** The counter's state: [Empty] until the first increment, then [Counting]. */
sealed interface CounterState : State {
    /** Nothing counted yet. */
    object Empty : CounterState

    /** The [count] of increments so far. */
    data class Counting(val count: Int) : CounterState
}
