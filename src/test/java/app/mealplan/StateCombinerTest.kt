package app.mealplan

import android.os.Looper
import app.healthconnect2.TeamRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import team.chat.ChatViewModel

/** Case 2, as the team chat's member stream uses it when the stream fails (observeMembers). */
@RunWith(RobolectricTestRunner::class)
class StateCombinerTest {

    @Test
    fun aKickedFailureReachesTheChatAsOneEventThenClears() = runBlocking {
        val viewModel = ChatViewModel(TeamRepository(FirebaseFirestore.getInstance(), FirebaseAuth.getInstance()))
        val seen = mutableListOf<Boolean?>()
        viewModel.kickedEvent.observeForever { seen += it }

        StateCombiner(2, viewModel)(null, IllegalStateException("kicked"))
        StateCombiner(2, viewModel)(null, IllegalStateException("offline"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true, null), seen)
        assertNull(viewModel.kickedEvent.value)
    }
}
