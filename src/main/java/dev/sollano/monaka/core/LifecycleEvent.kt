/*
 * Lifecycle steps of a bound screen, declared in the order the screen passes through them.
 */
package dev.sollano.monaka.core

/** A lifecycle event of the screen that a [Store] is bound to, passed to [Store.onLifecycleEvent]. */
enum class LifecycleEvent {
    OnCreate,
    OnStart,
    OnResume,
    OnPause,
    OnStop,
    OnDestroy,
}
