package app.plan2

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Swiping a planned item in the diary. */
@RunWith(RobolectricTestRunner::class)
class PlanSwipeContainerTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun fullRightSwipeRunsTheSwipeAction() {
        var swiped = false
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity ->
            activity.setContent {
                PlanSwipeReorderableContent(
                    modifier = Modifier,
                    canSwipeLeft = false,
                    canSwipeRight = true,
                    swipeAction = { swiped = true },
                ) {
                    Box(Modifier.fillMaxWidth().height(60.dp).testTag("row"))
                }
            }
        }

        composeRule.onNodeWithTag("row").performTouchInput { swipeRight() }
        composeRule.waitForIdle()

        assertTrue(swiped)
    }
}
