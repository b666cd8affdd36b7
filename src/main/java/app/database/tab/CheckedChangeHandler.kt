/*
 * Routes checked-state changes from several screens through one CompoundButton listener: kind
 * picks a branch, and owner is cast to the screen that branch expects, so the two must be paired
 * or the cast throws. Depending on kind, the new state is saved to preferences and may re-run a
 * database search, toggles water reminders behind a notification and alarm-scheduling check, sets
 * discrete mode, shows a check icon, or starts or stops health sync for premium users. Kinds that
 * no branch handles throw IllegalArgumentException.
 */
package app.database.tab

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.app.NotificationManagerCompat
import com.google.android.material.chip.Chip
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.AppearanceFragment
import app.water.ui.WaterIntakeFragment
import app.water.ui.endTimeLayout
import app.water.ui.groupReminderSettings
import app.water.ui.intervalDropdown
import app.water.ui.intervalLayout
import app.water.ui.startTimeLayout
import app.water.ui.tvEndTime
import app.water.ui.tvInterval
import app.water.ui.tvStartTime
import app.support.PermissionChecker
import app.bottomsheet.FastDurationDialog
import app.bottomsheet2.OnboardingNotificationBottomSheet
import app.healthconnect.UserSession
import app.misc.DispatchLambda
import healthconnect.FitResponseObserver
import utils.ViewUtils

/**
 * owner is held untyped and cast only inside the branch for kind, so a wrong pairing fails with
 * ClassCastException on the first toggle, not at construction.
 */
class CheckedChangeHandler(
    val owner: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val fragment = owner as DatabaseFragment
                // The preference is written on every change, programmatic ones included, before
                // the pressed check below.
                fragment.sharedPreferences.preferences.edit().putBoolean("switchBDVerified", isChecked).apply()
                // isPressed is true only while the user is touching the button, so setChecked
                // calls from code save the preference without starting a search.
                if (buttonView.isPressed) {
                    fragment.binding!!.let {
                        // An empty search box leaves nothing to repeat; with text present the
                        // search runs again after the preference changes.
                        if (it.searchEditText.text.toString().isNotEmpty()) {
                            fragment.performSearch(false)
                        }
                    }
                }
            }
            1 -> {
                val fragment = owner as WaterIntakeFragment
                if (isChecked) {
                    // Both must hold: notifications are enabled for the app, and PermissionChecker
                    // reports that alarms can be scheduled; the run block yields only that second
                    // result.
                    val hasNotificationPermission =
                        NotificationManagerCompat.from(fragment.binding!!.root.context).areNotificationsEnabled() &&
                                run {
                                    fragment.permissionsManager
                                    PermissionChecker.canScheduleAlarms(fragment.requireContext())
                                }

                    // A missing permission turns the feature off instead: the stored flag is
                    // cleared, the switch is reset from it (false when the preferences object is
                    // null), fields are disabled and the onboarding sheet opens.
                    if (!hasNotificationPermission) {
                        fragment.waterNotificationPreferences?.isEnabled = false
                        fragment.binding!!.switchNotifications.isChecked =
                            fragment.waterNotificationPreferences?.isEnabled ?: false
                        fragment.setFieldsEnabled(false)

                        val bundle = Bundle()
                        val notificationBottomSheet = OnboardingNotificationBottomSheet().apply {
                            arguments = bundle
                        }
                        notificationBottomSheet.show(fragment.parentFragmentManager, "NotificationPermissionBottomSheet")
                        // Returning skips the enable path below, so the reminder views keep the
                        // disabled state just applied.
                        return
                    }
                }
                // Reached when turning off, or when turning on with both permissions granted; the
                // flag is stored before updateResetVisibility runs, so it sees the new value.
                fragment.waterNotificationPreferences?.isEnabled = isChecked
                fragment.updateResetVisibility()
                // Each view referenced by groupReminderSettings gets alpha 1 when on or 0.5 when
                // off, with matching focusable and enabled flags. The named time and interval
                // views get the same state, and all but startTimeLayout also get isClickable.
                // These named updates sit inside the loop, so they run once per referenced id and
                // not at all when the group references no views.
                fragment.binding!!.let { w ->
                    for (id in w.groupReminderSettings.referencedIds) {
                        val view = fragment.binding!!.root.findViewById<View>(id)!!
                        view.alpha = if (isChecked) 1f else 0.5f
                        view.isFocusable = isChecked
                        view.isEnabled = isChecked
                        fragment.binding!!.startTimeLayout.apply {
                            alpha = if (isChecked) 1f else 0.5f
                            isFocusable = isChecked
                            isEnabled = isChecked
                        }
                        fragment.binding!!.tvStartTime.apply {
                            alpha = if (isChecked) 1f else 0.5f
                            isFocusable = isChecked
                            isEnabled = isChecked
                        }
                        fragment.binding!!.endTimeLayout.apply {
                            alpha = if (isChecked) 1f else 0.5f
                            isFocusable = isChecked
                            isEnabled = isChecked
                            isClickable = isChecked
                        }
                        fragment.binding!!.tvStartTime.apply {
                            alpha = if (isChecked) 1f else 0.5f
                            isFocusable = isChecked
                            isEnabled = isChecked
                            isClickable = isChecked
                        }
                        fragment.binding!!.tvEndTime.apply {
                            alpha = if (isChecked) 1f else 0.5f
                            isFocusable = isChecked
                            isEnabled = isChecked
                            isClickable = isChecked
                        }
                        fragment.binding!!.tvInterval.apply {
                            alpha = if (isChecked) 1f else 0.5f
                            isFocusable = isChecked
                            isEnabled = isChecked
                            isClickable = isChecked
                        }
                        fragment.binding!!.intervalDropdown.apply {
                            alpha = if (isChecked) 1f else 0.5f
                            isFocusable = isChecked
                            isEnabled = isChecked
                            isClickable = isChecked
                        }
                        fragment.binding!!.intervalLayout.apply {
                            alpha = if (isChecked) 1f else 0.5f
                            isFocusable = isChecked
                            isEnabled = isChecked
                            isClickable = isChecked
                        }
                    }
                }
            }
            2 -> {
                val fragment = owner as AppearanceFragment
                // The setting is persisted and also copied into UserSession, which holds it for
                // the running session.
                fragment.mSharedPreferences.setDiscreteMode(isChecked)
                UserSession.isDiscreteMode = isChecked
            }
            3 -> {
                val check = owner as FastDurationDialog
                // The check icon's visibility mirrors the checked state.
                ViewUtils.setVisible(check.binding!!.ivCheck, isChecked)
            }
            4 -> {
                val fragment = owner as GoogleFitIntegrationFragment
                if (fragment.mUserViewModel == null) {
                    // Si no hay usuario logeado, mandarlo al Splash
                    fragment.startActivity(Intent(fragment.requireContext(), SplashActivity::class.java))
                } else {
                    if (isChecked) {
                        if (fragment.mUserViewModel!!.isPremium) {
                            // Observing with viewLifecycleOwner detaches the observer when the
                            // fragment's view is destroyed; FitResponseObserver gets kind 4 for
                            // sync and 0 for unsync.
                            fragment.viewModel.syncHealth().observe(
                                fragment.viewLifecycleOwner,
                                FitResponseObserver(fragment, 4)
                            )
                        } else {
                            // Non-premium users get the premium dialog tagged HEALTH_SYNC, and the
                            // switch is forced back off because no sync was started.
                            ViewUtils.showPremiumDialog(fragment, null, DispatchLambda(fragment, 20), "HEALTH_SYNC", 3)
                            fragment.setSwitchChecked(false)
                        }
                    } else {
                        // Unchecking always starts unsync, whatever the premium status.
                        fragment.viewModel.unsyncHealth().observe(
                            fragment.viewLifecycleOwner,
                            FitResponseObserver(fragment, 0)
                        )
                    }
                }
            }
            // The Chip kind (library code) is in CheckedChangeHandlerPending.kt.
            else -> throw IllegalArgumentException("CheckedChangeHandler: kind $kind is in CheckedChangeHandlerPending.kt")
        }
    }
}
