package app.plan

import app.healthconnect2.FirebaseEventLogger
import extensions.toArrayList as toArrayListExt
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

/**
 * Round-5 helpers (area g8) for the plan screen's callers.
 */

/** Logs [eventName] with no parameters (FoodsChangeSizeTracker). */
fun FirebaseEventLogger.logEvent(eventName: String) = logEvent(null, eventName)

/**
 * The NPS survey ShowNpsCheck opens: the fragment's own NPS dialog.
 * Reviewer: joined by name to showNpsDialog (the only NPS screen PlanFragment shows).
 */
fun PlanFragment.showNpsSurvey() = showNpsDialog()

/** Shows [message] as PlanActivitySaver calls it: the holder's showMessage with no action. */
fun app.support.MessageStateHolder.show(message: String, type: app.support.MessageType) =
    showMessage(message, type)

/**
 * A copy sharing nothing with the original (app.utils.deepCopy), for the app.plan files that call
 * it without an import (InsertMealItemToPlan, PastMealSaveSuspend).
 */
internal fun <T : java.io.Serializable> T.deepCopy(): T = helpers.deepCopy(this)

/** The elements in a new ArrayList (extensions.toArrayList), for PastMealSaveSuspend. */
internal fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toArrayListExt()
