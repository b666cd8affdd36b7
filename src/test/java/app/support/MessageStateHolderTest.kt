package app.support

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A shown message stays 2000 ms; an earlier message's timer doesn't hide a later one. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MessageStateHolderTest {
    @Test fun secondMessageKeepsItsOwnTwoSeconds() = runTest {
        val holder = MessageStateHolder(this)
        holder.showMessage("saved", MessageType.INFORMATION)
        advanceTimeBy(1500); runCurrent()
        holder.showMessage("deleted", MessageType.INFORMATION)
        advanceTimeBy(600); runCurrent()
        assertEquals("deleted", holder.stateFlow.value.message)
        assertTrue(holder.stateFlow.value.isVisible)
        advanceTimeBy(1500); runCurrent()
        assertFalse(holder.stateFlow.value.isVisible)
    }
}
