/*
 * Case of progress.photo.UiEventHandler that is library code R8 merged into the class, moved here
 * verbatim so that UiEventHandler can compile (the build uses the real library for it): kind 1 is
 * kotlin-reflect's kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager.MapBasedMemoizedFunction
 * (its invoke: the ConcurrentHashMap memo with the COMPUTING / RECURSION_WAS_DETECTED markers, the
 * storage manager's lock, and its error builders raceCondition / recursionDetected messages; the
 * class name is spelled out in throwNullArgumentError). Nl.l = LockBasedStorageManager, Nl.j_2 =
 * its NotValue enum, Xl.l / Xl.k_2 = WrappedValues and its ThrowableWrapper. Moved with it: the
 * constructor that builds only kind 1 (storageManager, map, compute), and the error builders
 * inconsistentKeyError / raceConditionError / removeFailedError with the companion's
 * throwNullArgumentError, which only kind 1 uses. No app code constructs UiEventHandler with kind 1
 * (no construction site of UiEventHandler exists in the app at all).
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

open class UiEventHandlerPending : Function1<Any?, Any?> {
    val kind: Int

    val owner: Any?

    val cache: Any?

    val action: Any?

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
            else -> throw IllegalArgumentException("UiEventHandlerPending: kind $kind is in UiEventHandler.kt")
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
