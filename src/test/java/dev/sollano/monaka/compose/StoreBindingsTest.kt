/*
 * Checks the compose bindings against RecordingStore under a hand-driven lifecycle owner. Content
 * is shown inside that owner, then the tests recompose it, move the owner's state or remove the
 * content, and assert what the store saw. Every step runs in runOnIdle so composition and effects
 * settle before the next step.
 */
package dev.sollano.monaka.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.compose.LocalLifecycleOwner
import dev.sollano.monaka.compose.RecordingStore.Count
import dev.sollano.monaka.compose.RecordingStore.Increment
import dev.sollano.monaka.core.LifecycleEvent.OnCreate
import dev.sollano.monaka.core.LifecycleEvent.OnPause
import dev.sollano.monaka.core.LifecycleEvent.OnResume
import dev.sollano.monaka.core.LifecycleEvent.OnStart
import dev.sollano.monaka.core.LifecycleEvent.OnStop
import dev.sollano.monaka.core.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class StoreBindingsTest {
    @get:Rule
    val rule = createComposeRule()

    private val store = RecordingStore()
    private val owner = object : LifecycleOwner {
        // Starts RESUMED so bound content sees an active screen, and createUnsafe lets the tests
        // set the state without main-thread checks.
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    /**
     * Setting this to false removes the content, which disposes everything it remembered.
     */
    private var shown by mutableStateOf(true)

    private fun show(content: @Composable () -> Unit) = rule.setContent {
        CompositionLocalProvider(LocalLifecycleOwner provides owner) { if (shown) content() }
    }

    @Test
    fun rememberStoreCreatesOnceAndStopsWhenDisposed() {
        var created = 0
        var tick by mutableStateOf(0)
        var seenTick = -1
        show {
            rememberStore { created++; store }
            seenTick = tick
        }
        rule.runOnIdle { tick++ }
        rule.runOnIdle {
            // Changing tick recomposed the content, yet the factory still ran only once.
            assertEquals(1, seenTick)
            assertEquals(1, created)
            assertFalse(store.stopped)
            // Removing the content must call stop on the remembered store.
            shown = false
        }
        rule.runOnIdle { assertTrue(store.stopped) }
    }

    @Test
    fun toViewStoreDispatchesAndShowsNewState() {
        lateinit var viewStore: ViewStore<Count, Increment>
        show { viewStore = store.toViewStore() }
        rule.runOnIdle { viewStore.dispatch(Increment) }
        rule.runOnIdle { assertEquals(Count(1), viewStore.state) }
    }

    @Test
    fun bindLifecycleForwardsEventsWhileComposed() {
        show { store.bindLifecycle() }
        rule.runOnIdle { owner.lifecycle.currentState = Lifecycle.State.CREATED }
        rule.runOnIdle { shown = false }
        rule.runOnIdle { owner.lifecycle.currentState = Lifecycle.State.DESTROYED }
        // Bound while RESUMED, the store gets OnCreate, OnStart and OnResume, and moving to
        // CREATED adds OnPause and OnStop. The list ends there, so DESTROYED after removal must
        // not reach the store.
        rule.runOnIdle { assertEquals(listOf(OnCreate, OnStart, OnResume, OnPause, OnStop), store.events) }
    }

    @Test
    fun handleEffectsKeepsEffectsBelowStartedAndDeliversThemInOrder() {
        val received = mutableListOf<Int>()
        show { store.handleEffects { received += it.value } }
        rule.runOnIdle { repeat(2) { store.dispatch(Increment) } }
        rule.runOnIdle {
            assertEquals(listOf(1, 2), received)
            // Below STARTED, the next two effects stay queued in the store's channel.
            owner.lifecycle.currentState = Lifecycle.State.CREATED
            repeat(2) { store.dispatch(Increment) }
        }
        rule.runOnIdle {
            assertEquals(listOf(1, 2), received)
            // Back at STARTED, the held effects 3 and 4 arrive after 1 and 2.
            owner.lifecycle.currentState = Lifecycle.State.STARTED
        }
        rule.runOnIdle { assertEquals(listOf(1, 2, 3, 4), received) }
    }

    @Test
    fun renderRunsOnlyForTheGivenType() {
        val rendered = mutableListOf<Int>()
        // The anonymous State is not a Count, so only Count(3) renders, and no composition is
        // needed for this test.
        val states: List<State> = listOf(Count(3), object : State {})
        states.forEach { it.render<Count> { rendered += renderState.value } }
        assertEquals(listOf(3), rendered)
    }
}
