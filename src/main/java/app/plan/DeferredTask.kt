package app.plan

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.viewModelScope

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.HashSet
import coach.ChatSyncCollector
import app.data.enums.DataSource
import coach.chat.ui.ScreenState
import app.nutrition.progress.ProgressTrackerViewModel
import coach.chat.ui.GeminiFilterState
import coach.chat.ui.GeminiSearchState
import coach.chat.ui.GeminiPlanState
import coach.chat.ui.GeminiAssistantMessage
import coach.CoachChatViewModel

/**
 * Runs the action selected by kind. The target is cast to the type that kind expects, so a
 * mismatched pair throws ClassCastException.
 */
class DeferredTask(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {
    override operator fun invoke(): Any? {
        val unit = Unit
        val subject = target
        when (kind) {
            0 -> {
                val resumed = true
                (subject as CancellableContinuation<Any?>).resumeWith(Result.success(resumed))
                return unit
            }
            1 -> {
                val viewModel = subject as ProgressTrackerViewModel?
                if (viewModel != null) {
                    val state: StepsGoalUIState? = viewModel.stepsGoalState.value as StepsGoalUIState?
                    viewModel.updateStepsGoal(state?.copy(achieved = true))
                }
                return unit
            }
            // Returns the banner count boxed as Any.
            2 -> return (subject as ItemGroup).banners.size
            3 -> {
                val source = subject as ItemList
                val size = source.items.size
                val result = KeyedItemMap(size)
                val items = source.items
                val count = items.size
                for (i in 0 until count) {
                    val info = items[i]
                    val itemValue = info.value
                    val key = info.key
                    // Entries with an object value are keyed by the pair, the rest by the plain key
                    DataUtils.add(result, if (itemValue != null) CompositeKey(key, info.value) else key, info)
                }
                return DataUtils(result)
            }
            4 -> {
                val callback = subject as ViewModelCallbackLambda
                return TypeScopes.scopeFor("Scope for type parameter " + (callback.receiver as TypeParameter).name, (callback.argument as BoundedTypeParameter).upperBounds)
            }
            5 -> {
                val source = subject as DataSource
                // The HashSet drops results returned by both lookups or by several names.
                val collection: MutableCollection<Any?> = HashSet()
                for (name in source.owner.scopeNames.invoke() as Set<TypeParameter>) {
                    val location = ScopeKind.FOR_NON_TRACKED_SCOPE
                    // Both lookups use the non-tracked location for every name.
                    collection.addAll(source.first(name, location))
                    collection.addAll(source.second(name, location))
                }
                return collection
            }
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
                val chat = (subject as Ref.ObjectRef<*>).element as CoachChatViewModel
                val scope: CoroutineScope = chat.viewModelScope
                // The sync runs on the IO dispatcher and is cancelled together with the view
                // model's scope.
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
            else -> {
                // Any other kind, including negative values, sets the streak to 12.
                PerfectWeekScreens.setStreakValue(subject as MutableIntState?, 12)
                return unit
            }
        }
    }
}
