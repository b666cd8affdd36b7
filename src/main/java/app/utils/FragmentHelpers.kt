package app.utils

import android.view.View
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import utils.ViewUtils

/** A snackbar with [message] (and [icon]) over [view]. */
fun Fragment.showSnackbar(view: View, message: String?, icon: Int? = null, showUndo: Boolean = false) =
    ViewUtils.showSnackbar(this, view, message, icon, showUndo)

/** A short vibration when the user has feedback [enabled]. */
fun Fragment.performFeedback(enabled: Boolean) = ViewUtils.performFeedback(this, enabled)

/** The meal for the current time of day, as ViewUtils.findCurrentMeal picks it. */
fun List<Meal>.getCurrentMeal(): Meal? = ViewUtils.findCurrentMeal(this)

fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

/** Runs [action] on a click of [view], at most once per [interval] ms, while [owner] is active. */
fun setOnClickDebounced(interval: Long, action: (View) -> Any?, view: View, owner: androidx.lifecycle.LifecycleOwner?) =
    ViewUtils.setOnDebouncedClickListener(interval, action, view, owner)
