/*
 * Wraps one stored value and an integer kind into a no-argument function, so a caller can pass it
 * around as a lambda and run it later. Each invoke uses the kind to pick one branch. That branch
 * casts the stored value to the type it expects, then acts on it or returns something from it. A
 * value of the wrong type for its kind fails with ClassCastException when the task runs, not when
 * it is built.
 */
package app.plan

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.viewModelScope

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import coach.ChatSyncCollector
import coach.chat.ui.ScreenState
import app.nutrition.progress.ProgressTrackerViewModel
import coach.chat.ui.GeminiFilterState
import coach.chat.ui.GeminiSearchState
import coach.chat.ui.GeminiPlanState
import coach.chat.ui.GeminiAssistantMessage
import coach.CoachChatViewModel

class DeferredTask(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {
    override operator fun invoke(): Any? {
        val unit = Unit
        val subject = target
        when (kind) {
            0 -> {
                // Kind 0 resumes the waiting coroutine with true; resuming the same continuation a
                // second time would throw.
                val resumed = true
                (subject as CancellableContinuation<Any?>).resumeWith(Result.success(resumed))
                return unit
            }
            1 -> {
                // Kind 1 does nothing for a null view model; if the current steps goal state is
                // null, updateStepsGoal gets null instead of a copy marked achieved.
                val viewModel = subject as ProgressTrackerViewModel?
                if (viewModel != null) {
                    val state: StepsGoalUIState? = viewModel.stepsGoalState.value as StepsGoalUIState?
                    viewModel.updateStepsGoal(state?.copy(achieved = true))
                }
                return unit
            }
            // Kind 2 returns the banner count, for example 3 for a group holding three banners.
            2 -> return (subject as ItemGroup).banners.size
            6 -> return subject as List<*>?
            7 -> {
                (subject as ActivityLauncher).launch("image/*", null)
                return unit
            }
            8 -> {
                val enabled = (subject as GeminiFilterState).enabled
                return unit
            }
            9 -> {
                val enabled = (subject as GeminiSearchState).enabled
                return unit
            }
            10 -> {
                val enabled = (subject as GeminiPlanState).enabled
                return unit
            }
            11 -> {
                val enabled = (subject as GeminiAssistantMessage).enabled
                return unit
            }
            12 -> {
                val enabled = (subject as ScreenState).enabled
                return unit
            }
            13 -> {
                val enabled = (subject as GeminiDialogState).enabled
                return unit
            }
            14 -> {
                // The view model is read from the ref only when the task runs, so it is whatever
                // was stored there last; the sync runs on the IO dispatcher and ends when the view
                // model's scope is cancelled.
                val chat = (subject as Ref.ObjectRef<*>).element as CoachChatViewModel
                val scope: CoroutineScope = chat.viewModelScope
                scope.launch(Dispatchers.IO, block = ChatSyncCollector(chat, null))
                return unit
            }
            15 -> {
                val enabled = (subject as GeminiHistoryState).enabled
                return unit
            }
            16 -> {
                val enabled = (subject as GeminiMessageState).enabled
                return unit
            }
            17 -> {
                val enabled = (subject as GeminiOptionState).enabled
                return unit
            }
            18 -> {
                val enabled = (subject as GeminiResultState).enabled
                return unit
            }
            // Kinds 3 to 5 have no branch here and always throw.
            3, 4, 5 -> throw IllegalArgumentException("DeferredTask: kind $kind is in DeferredTaskPending.kt")
            else -> {
                // Every other kind, such as 19 or a negative number, sets the streak on the given
                // state.
                PerfectWeekScreens.setStreakValue(subject as MutableIntState?, 12)
                return unit
            }
        }
    }
}
