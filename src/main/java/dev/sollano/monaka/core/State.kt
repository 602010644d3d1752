package dev.sollano.monaka.core

/** Marker for the state that a [Store] holds and renders. */
interface State
