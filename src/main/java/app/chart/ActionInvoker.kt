/*
 * Bundles several UI click actions into one function object: the integer kind picks the branch in
 * invoke, and the four untyped slots are cast to what that branch needs, so callers must pass them
 * in the matching order and types or invoke fails with ClassCastException. Kind 1 applies
 * water-container defaults, kind 2 opens the meal plan builder or the premium screen, kind 3 opens
 * the bug-report dialog or observes the menu view model, and any other kind forwards podcast ids
 * to a callback. The enabled flag changes what each branch does.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.chart

import app.navigation.ComposeNavigation
import app.plan.PlanViewModel
import app.premium.PremiumNavigator
import app.water.ContainerType
import app.water.WaterState
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.ReportBugEnum
import kotlin.math.roundToInt
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.NavOptions

class ActionInvoker(
	val kind: Int,
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val fourth: Any?,
	val enabled: Boolean
) : () -> Any {

	/**
	 * Takes the MutableState second but stores it in the fourth slot, which is where kinds 1 and 2
	 * read their state holder.
	 */
	constructor(
		kind: Int,
		fourth: MutableState<*>,
		first: Any?,
		second: Any?,
		third: Any?,
		enabled: Boolean
	) : this(kind, first, second, third, fourth, enabled)

	/**
	 * Podcast form: kind is fixed at 4, so invoke takes the else branch.
	 */
	constructor(
		first: String,
		enabled: Boolean,
		second: String,
		third: String,
		fourth: ((String?, String?) -> Any?)?
	) : this(4, first, second, third, fourth, enabled)

	@Suppress("UNCHECKED_CAST")
	override fun invoke(): Any {
		when (kind) {
			// Kind 0 (material3 rememberSheetState's SheetState factory) is in ActionInvokerPending.kt.
			0 -> throw IllegalArgumentException("ActionInvoker: kind $kind is in ActionInvokerPending.kt")
			1 -> {
				val viewModel = first as PlanViewModel
				val createdPreference = second as WaterPreferences
				val updatedPreferences = third as State<WaterState>
				val expanded = fourth as MutableState<Boolean>
				val preference = updatedPreferences.value
				// Enabled picks 5 or 150; after roundToInt the volume is stored as the string "5"
				// or "150".
				val volume = if (enabled) 5.0 else 150.0
				val containerType = ContainerType.fromValue(createdPreference.defaultContainerType)
				val numberOfContainers = createdPreference.defaultNumberOfContainers.toString()
				val updatedPreference = preference.copy(
					containerType = containerType,
					volume = volume.roundToInt().toString(),
					numberOfContainers = numberOfContainers
				)
				viewModel.updateWaterState(updatedPreference)
				// Collapses the menu only after the new state has been handed to the view model.
				expanded.value = false
			}
			2 -> {
				val composeParams = first as ComposeParams
				val context = second as Context
				val activityLauncher = third as ActivityResultLauncher<Intent>
				val onProfileOpen = fourth as MutableState<User?>
				// Deactivates the profile view model on every call, before the premium check.
				composeParams.profileViewModel?.setActive(false)
				// The state must hold a user here; null throws NullPointerException.
				val current = onProfileOpen.value!!
				if (current.isPremium) {
					val optionsBuilder = hd.d_2.w(
						2130772053,
						2130772064,
						composeParams.fragment!!.requireActivity()
					)
					val intent = Intent(context, MealPlanBuilderActivity::class.java)
					intent.putExtra("IS_FROM_MENU_ACTIVITY", true)
					// Analytics is logged for premium users even when enabled is false and nothing
					// is launched.
					composeParams.draletoAnalyticsmanager?.logMealPlanBuilderOpened("settings")
					if (enabled) {
						activityLauncher.launch(intent, optionsBuilder)
					}
				} else {
					// Non-premium users go to the premium screen with the entry tag
					// "MealPlanBuilder".
					PremiumNavigator.open(composeParams.fragment!!, null, null, "MealPlanBuilder", 7)
				}
			}
			3 -> {
				val composeParams = first as ComposeParams
				val context = second as Context
				val isProfileOpen = third as MutableState<User?>
				val title = fourth as String
				Log.d("ISSAFEFRAGMENT", enabled.toString())
				// Same precondition as kind 2: a null user throws.
				val current = isProfileOpen.value!!
				// A non-empty email routes to the report-bug dialog; an empty one falls back to
				// observing the menu view model, and only when enabled.
				if (current.email.isNotEmpty()) {
					if (enabled) {
						val navController = ComposeNavigation.navController(composeParams)
						val bundle = Bundle().apply {
							putString("openView", title)
							putInt("ARGS_TYPE", ReportBugEnum.REPORT_BUG.type)
						}
						val navOptions = NavOptions(
							false,
							false,
							-1,
							false,
							false,
							2130772053,
							2130772064,
							2130772052,
							2130772065
						)
						navController.navigate(R.id.dialog_report_bug, bundle, navOptions)
					}
				} else if (enabled) {
					// A missing view model or fragment ends up in the error toast below.
					try {
						val menuSharedViewModel =
							composeParams.menuSharedViewModel!!.liveData()
						val lifecycleOwner = composeParams.fragment!!.viewLifecycleOwner
						menuSharedViewModel.observe(
							lifecycleOwner,
							fi.t0_2(composeParams, context, 0)
						)
					} catch (e: Exception) {
						// Duration 0 is Toast.LENGTH_SHORT.
						Toast.makeText(
							context,
							context.getString(2132018416),
							0
						).show()
					}
				}
			}
			else -> {
				// Reached by kind 4 and by any other kind not listed above.
				val podcastSource = first as String
				val podcastId = second as String
				val track = third as String
				val onOpenEpisode = fourth as ((String?, String?) -> Any?)?
				val safePodcastId = if (podcastSource.isNotEmpty() && enabled) {
					F3.I_2.n(podcastId, "/", podcastSource)
				} else if (podcastId.isEmpty() || !enabled) {
					null
				} else {
					podcastId
				}
				val safeTrackId = track.takeIf { it.isNotEmpty() && enabled }
				// Example: source "", id "42", track "", enabled true calls the callback with
				// ("42", null); with enabled false it gets (null, null) whatever the strings hold.
				// A null callback makes this a no-op.
				onOpenEpisode?.invoke(safePodcastId, safeTrackId)
			}
		}
		// Every branch that does not throw ends here with Unit, which satisfies the () -> Any
		// return type; the callback's result in the last branch is dropped.
		return Unit
	}
}
