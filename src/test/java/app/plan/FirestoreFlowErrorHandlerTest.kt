package app.plan

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

/** Plan screen loading: a failed Firestore flow must not leave the wait for first data hanging. */
@RunWith(RobolectricTestRunner::class)
class FirestoreFlowErrorHandlerTest {

    private val collector = FlowCollector<Any?> { }

    @Test
    fun errorBeforeFirstDataReleasesTheWaitOnce() = runBlocking {
        val pending = Ref.BooleanRef().apply { element = true }
        val firstData = CompletableDeferred<Unit>()

        FirestoreFlowErrorHandler(pending, firstData)(collector, IllegalStateException("offline"))

        assertTrue(firstData.isCompleted)
        assertFalse(pending.element)
    }

    @Test
    fun errorAfterFirstDataLeavesTheFlagAlone() = runBlocking {
        // The deferred is already completed by the first emit; the flag is still set, and stays set.
        val pending = Ref.BooleanRef().apply { element = true }
        val firstData = CompletableDeferred<Unit>().apply { complete(Unit) }

        FirestoreFlowErrorHandler(pending, firstData)(collector, IllegalStateException("offline"))

        assertTrue(pending.element)
    }

    @Test
    fun errorWhenNoFirstDataIsExpectedDoesNotReleaseTheWait() = runBlocking {
        val pending = Ref.BooleanRef()
        val firstData = CompletableDeferred<Unit>()

        FirestoreFlowErrorHandler(pending, firstData)(collector, IllegalStateException("offline"))

        assertFalse(firstData.isCompleted)
    }
}
