package dev.sollano.monaka.core

/** Marker for a one-off effect that a [Store] emits, such as a message to show. */
interface Effect
