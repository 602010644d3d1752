package dev.sollano.monaka.core

/** Marker for an action that is dispatched to a [Store]. */
interface Action
