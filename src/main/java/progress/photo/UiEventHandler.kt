/*
 * Dispatches one-argument UI callbacks for the photo sheet and coach chat by an integer kind. Each
 * branch casts the incoming value and the three captured fields owner, cache and action to the
 * types it expects. Branches either forward to a captured callback or coroutine, update a captured
 * MutableState, or call CoachViewModel to change chat or insight state. The meal-pill branch
 * returns a Boolean telling whether the tap was handled, while the other working branches return
 * Unit. If a kind does not match its field types, the call fails with ClassCastException at invoke
 * time, not at construction.
 */
package progress.photo

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import coach.chat.ui.ChatBlockMessage
import coach.chat.ui.ChatUiState
import coach.chat.ui.GoalInsight
import coach.chat.ui.InsightsState
import coach.chat.ui.NutritionInsight
import coach.chat.ui.UserMessageItem
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import effects.ValueAnimationLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import meals.MealOption
import viewmodel.CoachViewModel
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

open class UiEventHandler : Function1<Any?, Any?> {
    val kind: Int

    val owner: Any?

    val cache: Any?

    val action: Any?

    constructor(kind: Int, action: MutableState<*>?, owner: Any?, cache: Any?) {
        this.kind = kind
        this.owner = owner
        this.action = action
        this.cache = cache
    }

    constructor(owner: Any?, cache: Any?, action: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.cache = cache
        this.action = action
    }


    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Long press. The Offset is only cast and not otherwise used. Owner is called with the
            // weight entry in cache and the current value of the action state.
            0 -> {
                p1 as Offset
                Log.d("PhotoBottomSheet", "OnLongPress")
                (owner as kotlin.jvm.functions.Function2<Any?, Any?, Any?>).invoke(
                    cache as WeightImmutable,
                    (action as MutableState<*>).value,
                )
                kotlin.Unit
            }
            // Kind 1 is kotlin-reflect library code: see UiEventHandlerPending.kt.
            1 -> throw IllegalArgumentException("UiEventHandler: kind $kind is in UiEventHandlerPending.kt")
            2 -> {
                // The number is converted to Float and handed to ValueAnimationLambda, along with
                // the action state and cache, in a new coroutine on the owner scope.
                val dragDelta_1 = (p1 as Number).toFloat()
                (owner as CoroutineScope).launch(
                    block = ValueAnimationLambda(dragDelta_1, null, action as MutableState<*>, cache),
                )
                kotlin.Unit
            }
            3 -> {
                val messageId = (p1 as Dp).value
                val messages = ((action as MutableState<*>).value as ChatUiState).items
                // Only the last user message in the chat gets its Dp recorded. For earlier user
                // messages the cache state is left unchanged.
                val prev = messages.toList().lastOrNull { it is UserMessageItem }
                if (prev?.id == (owner as UserMessageItem).id) {
                    (cache as MutableState<Any?>).value = Dp(messageId)
                }
                kotlin.Unit
            }
            4 -> {
                val photoId = p1 as Uri
                val viewModel = (owner as Ref.ObjectRef<*>).element as CoachViewModel
                val state = (action as MutableState<*>).value as ChatUiState
                val photoItem = cache as UserMessageItem
                // The whole chat state is replaced by a copy marking the tapped Uri and the owning
                // message id, so all other fields keep their current values.
                viewModel.updateChatState(
                    state.copy(
                        photoSelected = photoId,
                        photoId = photoItem.id,
                    ),
                )
                Log.d("AppCoach", "Photo tapped key: photo-$photoId-${photoItem.id}")
                kotlin.Unit
            }
            5 -> {
                val messageId_1 = (p1 as Dp).value
                val state = ((action as MutableState<*>).value as ChatUiState).items
                val prev_1 = state.toList().lastOrNull { it is ChatBlockMessage }
                if (prev_1?.id == (owner as ChatBlockMessage).id) {
                    (cache as MutableState<Any?>).value = Dp(messageId_1)
                }
                kotlin.Unit
            }
            6 -> {
                p1 as Boolean
                // The Boolean argument is not read. The new state is always the opposite of the
                // captured insight's isExpanded; for example, a collapsed insight becomes
                // expanded.
                val newState = !(owner as NutritionInsight).isExpanded
                val viewModelRef = cache as Ref.ObjectRef<*>
                (viewModelRef.element as CoachViewModel).setInsightExpanded("nutrition", newState)
                println("NEW STATE " + newState + " NUTRITION LEVEL")
                val insights = action as InsightsState
                (viewModelRef.element as CoachViewModel).updateInsights(
                    insights.copy(
                        nutritionInsight = insights.nutritionInsight!!.copy(isExpanded = newState),
                    ),
                )
                kotlin.Unit
            }
            7 -> {
                p1 as Boolean
                val newState_1 = !(owner as GoalInsight).isExpanded
                val viewModelRef = cache as Ref.ObjectRef<*>
                (viewModelRef.element as CoachViewModel).setInsightExpanded("goal", newState_1)
                println("NEW STATE " + newState_1 + " GOAL INSIGHT LEVEL")
                val insights = action as InsightsState
                (viewModelRef.element as CoachViewModel).updateInsights(
                    insights.copy(
                        goalInsight = insights.goalInsight!!.copy(isExpanded = newState_1),
                    ),
                )
                kotlin.Unit
            }
            else -> {
                // Meal-pill tap. Action is set true before any check, even when the tap is later
                // refused.
                val pillValue = p1 as MealOption
                (action as MutableState<Any?>).value = true
                val messagePills = owner as Ref.ObjectRef<*>
                val selectedPill = (messagePills.element as Iterable<MealOption>).firstOrNull { it.id == pillValue.id }
                var handled = false
                if (selectedPill != null) {
                    val selectedCount = (messagePills.element as Iterable<MealOption>).count { it.isSelected }
                    // Keeps at least one pill selected. With pill A selected and B not, tapping A
                    // returns false and changes nothing. Tapping B sets the cache flag, selects B
                    // and returns true.
                    if (selectedCount == 1 && selectedPill.isSelected) {
                        return false
                    }
                    ((cache as Ref.ObjectRef<*>).element as MutableState<Any?>).value = true

                    val index = (messagePills.element as List<MealOption>).indexOfFirst { it.id == pillValue.id }
                    if (index != -1) {
                        // The element is replaced with a new MealOption rather than mutated, so
                        // the SnapshotStateList records the change and its readers recompose.
                        val pill = (messagePills.element as SnapshotStateList<MealOption>)[index]
                        val newPill = MealOption(pill.name, pill.id, !pill.isSelected)
                        (messagePills.element as SnapshotStateList<MealOption>)[index] = newPill
                    }
                    handled = true
                }
                // Stays false when no pill in the list has the tapped id.
                handled
            }
        }
    }

}
