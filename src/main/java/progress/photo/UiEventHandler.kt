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

/**
 * kind selects the behaviour, and the meaning of owner, cache and action changes with it.
 */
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

    /**
     * This constructor always builds kind 1, the memoized lookup. A null owner fails at once with
     * IllegalArgumentException.
     */
    constructor(
        owner: Nl.l?,
        cache: ConcurrentHashMap<*, *>?,
        action: Function1<*, *>?,
    ) {
        kind = 1
        if (owner == null) {
            throwNullArgumentError(0)
        }
        this.owner = owner
        this.cache = cache
        this.action = action
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as Offset
                Log.d("PhotoBottomSheet", "OnLongPress")
                (owner as kotlin.jvm.functions.Function2<Any?, Any?, Any?>).invoke(
                    cache as WeightImmutable,
                    (action as MutableState<*>).value,
                )
                kotlin.Unit
            }
            1 -> {
                // Memoized lookup: missing or in-progress keys are resolved under the storage manager's lock.
                val map = cache as ConcurrentHashMap<Any?, Any?>
                // This is the fast path without the lock: a present value that is not COMPUTING is
                // passed to Xl.l.j and then returned.
                var prevValue: Any? = map[p1]
                val computing = Nl.j_2.COMPUTING
                val nullValue = Xl.l.a
                var error: AssertionError? = null
                // The key is read again under the lock because another thread may have filled or
                // claimed it between the unlocked read and lock().
                if (prevValue == null || prevValue === computing) {
                    val storageManager = owner as Nl.l
                    storageManager.a.lock()
                    try {
                        prevValue = map[p1]
                        val recursionDetected = Nl.j_2.RECURSION_WAS_DETECTED
                        // When COMPUTING is found under the lock, storageManager.d decides the
                        // outcome: if its result's b is false, c is returned; otherwise the key is
                        // handled as recursion detected. A null result throws
                        // IllegalStateException.
                        if (prevValue === computing) {
                            val result = storageManager.d(p1, "") ?: throwNullArgumentError(3)
                            if (!result.b) {
                                return result.c
                            }
                            prevValue = recursionDetected
                        }
                        if (prevValue === recursionDetected) {
                            val result = storageManager.d(p1, "") ?: throwNullArgumentError(3)
                            if (!result.b) {
                                return result.c
                            }
                        }
                        // A stored value that is not a marker is returned. nullValue stands in for
                        // a computed null, because ConcurrentHashMap does not accept null values.
                        if (prevValue != null) {
                            Xl.l.j(prevValue)
                            return if (prevValue === nullValue) null else prevValue
                        }
                        try {
                            // The key is marked COMPUTING before action runs, so a lookup of the
                            // same key made during the computation finds the marker instead of
                            // starting a second computation.
                            map.put(p1, computing)
                            prevValue = (action as Function1<Any?, Any?>).invoke(p1)
                            val oldValue = map.put(p1, prevValue ?: nullValue)
                            // Anything other than COMPUTING in the slot after the computation
                            // means the entry changed during the call, which raises
                            // raceConditionError.
                            if (oldValue !== computing) {
                                error = raceConditionError(p1, oldValue)
                                throw error
                            }
                        } catch (p0: Throwable) {
                            // When Xl.l.h accepts the throwable, the marker is removed so a later
                            // call can compute again, and the exception is rethrown.
                            if (Xl.l.h(p0)) {
                                val oldValue =
                                    try {
                                        map.remove(p1)
                                    } catch (p0_: Throwable) {
                                        throw removeFailedError(p1, p0_)
                                    }
                                if (oldValue !== computing) {
                                    throw inconsistentKeyError(p1, oldValue)
                                }
                                throw p0 as RuntimeException
                            }
                            // Any other failure is stored in the key's slot through Xl.k_2,
                            // replacing the marker, and then rethrown.
                            if (p0 !== error) {
                                val oldValue = map.put(p1, Xl.k_2(p0))
                                if (oldValue !== computing) {
                                    throw raceConditionError(p1, oldValue)
                                }
                                throw p0
                            }
                            // The race error thrown inside the try arrives here; the key is
                            // removed and that error is rethrown.
                            try {
                                map.remove(p1)
                            } catch (p0_: Throwable) {
                                throw removeFailedError(p1, p0_)
                            }
                            throw p0
                        }
                        return prevValue
                    } finally {
                        // The unlock runs on every exit, including the early returns and throws
                        // above.
                        storageManager.a.unlock()
                    }
                }
                Xl.l.j(prevValue)
                if (prevValue === nullValue) null else prevValue
            }
            2 -> {
                val dragDelta_1 = (p1 as Number).toFloat()
                (owner as CoroutineScope).launch(
                    block = ValueAnimationLambda(dragDelta_1, null, action as MutableState<*>, cache),
                )
                kotlin.Unit
            }
            // Only the last UserMessageItem in items may update the stored Dp; for any earlier
            // item the Dp is left unchanged.
            3 -> {
                val messageId = (p1 as Dp).value
                val messages = ((action as MutableState<*>).value as ChatUiState).items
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
                viewModel.updateChatState(
                    state.copy(
                        photoSelected = photoId,
                        photoId = photoItem.id,
                    ),
                )
                Log.d("AppCoach", "Photo tapped key: photo-$photoId-${photoItem.id}")
                kotlin.Unit
            }
            // Only the last ChatBlockMessage in items may update the stored Dp.
            5 -> {
                val messageId_1 = (p1 as Dp).value
                val state = ((action as MutableState<*>).value as ChatUiState).items
                val prev_1 = state.toList().lastOrNull { it is ChatBlockMessage }
                if (prev_1?.id == (owner as ChatBlockMessage).id) {
                    (cache as MutableState<Any?>).value = Dp(messageId_1)
                }
                kotlin.Unit
            }
            // The toggle flips owner's isExpanded; p1 is only cast and not used. nutritionInsight
            // must be non-null, or !! throws NullPointerException.
            6 -> {
                p1 as Boolean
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
            // The toggle flips owner's isExpanded; p1 is only cast. goalInsight must be non-null,
            // or !! throws NullPointerException.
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
                // Returns a Boolean. It is false when p1's id is not in the list, or when p1 is
                // the only selected pill, so the last selection cannot be cleared. Otherwise the
                // pill is toggled and the result is true. action is set to true before any of
                // these checks.
                val pillValue = p1 as MealOption
                (action as MutableState<Any?>).value = true
                val messagePills = owner as Ref.ObjectRef<*>
                val selectedPill = (messagePills.element as Iterable<MealOption>).firstOrNull { it.id == pillValue.id }
                var handled = false
                if (selectedPill != null) {
                    val selectedCount = (messagePills.element as Iterable<MealOption>).count { it.isSelected }
                    if (selectedCount == 1 && selectedPill.isSelected) {
                        return false
                    }
                    ((cache as Ref.ObjectRef<*>).element as MutableState<Any?>).value = true

                    // A new MealOption is written back through set, which is the change
                    // SnapshotStateList records and reports to observers.
                    val index = (messagePills.element as List<MealOption>).indexOfFirst { it.id == pillValue.id }
                    if (index != -1) {
                        val pill = (messagePills.element as SnapshotStateList<MealOption>)[index]
                        val newPill = MealOption(pill.name, pill.id, !pill.isSelected)
                        (messagePills.element as SnapshotStateList<MealOption>)[index] = newPill
                    }
                    handled = true
                }
                handled
            }
        }
    }

    /**
     * This is used when removing a key after a failure finds something other than COMPUTING. Each
     * error builder passes the error to Nl.l.e and returns it for the caller to throw.
     */
    open fun inconsistentKeyError(
        input: Any?,
        currentValue: Any?,
    ): AssertionError {
        val err =
            AssertionError(
                "Inconsistent key detected. " + Nl.j_2.COMPUTING + " is expected, was: " +
                    currentValue + ", most probably race condition detected on input " + input +
                    " under " + owner as Nl.l,
            )
        Nl.l.e(err)
        return err
    }

    open fun raceConditionError(
        input: Any?,
        currentValue: Any?,
    ): AssertionError {
        val err =
            AssertionError(
                "Race condition detected on input " + input + ". Old value is " +
                    currentValue + " under " + owner as Nl.l,
            )
        Nl.l.e(err)
        return err
    }

    open fun removeFailedError(
        input: Any?,
        th: Throwable,
    ): AssertionError {
        val err = AssertionError("Unable to remove " + input + " under " + owner as Nl.l, th)
        Nl.l.e(err)
        return err
    }

    companion object {
        @JvmStatic
        fun throwNullArgumentError(i: Int): Nothing {
            val format =
                if (i != 3 && i != 4) {
                    "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                } else {
                    "@NotNull method %s.%s must not return null"
                }
            val args = arrayOfNulls<Any>(if (i != 3 && i != 4) 3 else 2)
            args[0] =
                when (i) {
                    1 -> "map"
                    2 -> "compute"
                    3, 4 -> "kotlin/reflect/jvm/internal/impl/storage/LockBasedStorageManager\$MapBasedMemoizedFunction"
                    else -> "storageManager"
                }
            args[1] =
                when (i) {
                    3 -> "recursionDetected"
                    4 -> "raceCondition"
                    else -> "kotlin/reflect/jvm/internal/impl/storage/LockBasedStorageManager\$MapBasedMemoizedFunction"
                }
            if (i != 3 && i != 4) {
                args[2] = "<init>"
            }
            val message = String.format(format, *args)
            throw if (i != 3 && i != 4) IllegalArgumentException(message) else IllegalStateException(message)
        }
    }
}
