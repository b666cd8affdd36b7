/*
 * Handles values from three view-model flows for a TallariaLogItemsBottomSheet, with the branch
 * fixed at construction choosing the handling. Branch 0 turns a submit request into a paywall, a
 * toast, a spinner-backed fetch or a results fragment. Branch 1 saves meal logs on a focus signal.
 * Other branches show a continue-editing dialog. Each branch writes a reset value back to the flow
 * it serves, and that value comes back through this collector without starting other work.
 */
package app.planner.tallaria

import android.util.Log
import app.dialogs.SpinnerDialogFragment
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaResultsFragment
import kotlinx.coroutines.flow.FlowCollector
import navigation.NavigationHelper
import utils.ViewUtils

/**
 * One collector serves three flows. Branch 0 handles tallariaTrigger, 1 handles focusState, and any
 * other value handles expandedState.
 */
class TallariaStateCollector(
    private val sheet: TallariaLogItemsBottomSheet,
    private val branch: Int
) : FlowCollector<Any?> {
    /**
     * The branch, not the value, picks the handling, so a collector only suits the flow its branch
     * was written for.
     */
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
        // A value that is not a Boolean throws ClassCastException; null means the request was
        // already consumed and only rewrites null.
        val it = value as Boolean?
        if (it == null) {
            sheet.mPlanViewmodel.tallariaTrigger.value = null
        }
        // Both true and false start processing; only null is skipped.
        it?.let {
            // Free uses exhausted and no premium: show the paywall instead
            if (sheet.mSharedPreferences.remainingFreeUses() <= 0 && !sheet.mUserViewModel!!
                    .isPremium()
            ) {
                // Reached when remainingFreeUses() is 0 or below and the user is not premium;
                // mUserViewModel is dereferenced only once no free uses remain.
                ViewUtils.showPaywall(sheet, tallariaType = "TALLARIA_TEXT")
                sheet.mPlanViewmodel.tallariaTrigger.value = null
            } else {
                // In recipe mode, content in tallariaData().a2 counts too, so a recipe can proceed
                // with every bullet draft empty.
                val hasTextContent =
                    if (!sheet.isRecipeMode()) {
                        // Outside recipe mode, at least one meal log needs a bullet draft that
                        // formats to non-empty text.
                        sheet
                            .mealLogs()
                            .any {
                                TallariaLogItemsBottomSheet
                                    .formatBulletText(it.draftItemWithBulletFormat)
                                    .isNotEmpty()
                            }
                    } else {
                        // Example: two logs whose drafts format to empty strings, with text in
                        // tallariaData().a2, still yield true.
                        sheet.mealLogs().any {
                            TallariaLogItemsBottomSheet
                                .formatBulletText(it.draftItemWithBulletFormat)
                                .isNotEmpty()
                        } || sheet.tallariaData().a2.isNotEmpty()
                    }

                if (hasTextContent) {
                    sheet.mealLogs().forEach { mealLog ->
                        Log.d("bulletContentBefore", mealLog.draftItemWithBulletFormat)
                        // Empty drafts stay unconverted; each non-empty one is converted in place
                        // before the save, fetch or results step below reads the logs.
                        if (mealLog.draftItemWithBulletFormat.isNotEmpty()) {
                            mealLog.convertBulletFormatToProcessedFormat()
                        }
                    }
                    ViewUtils.setBusy(sheet, true)
                    ViewUtils.setBusy(sheet, false)
                    // Saves directly only outside recipe mode and save flow with voice mode off,
                    // and dailyRecord must then be non-null.
                    if (!sheet.isRecipeMode() && !sheet.isSaveFlow() && !sheet.voiceModeState.value) {
                        TallariaLogItemsBottomSheet.saveMealLogs(
                            sheet.mealLogs(),
                            sheet.viewModel().dailyRecord!!
                        )
                    }

                    if (sheet.isSaveFlow()) {
                        // The spinner is shown before the attachment check, and both paths below
                        // dismiss it.
                        val spinner = SpinnerDialogFragment.newInstance()
                        spinner.show(sheet.parentFragmentManager, "")
                        // viewLifecycleOwner is read only while attached; the spinner closes
                        // whenever the fetch delivers a value, while the trigger is reset at once.
                        if (ViewUtils.isFragmentAttached(sheet)) {
                            (sheet.viewModel().fetchMealLogs(tallariaData = sheet.tallariaData().b2, sharedPlanState = sheet.sharedPlanState.value)).observe(
                                sheet.viewLifecycleOwner
                            ) {
                                spinner.dismiss()
                            }
                            sheet.mPlanViewmodel.tallariaTrigger.value = null
                        } else {
                            // Detached: no fetch runs, the spinner closes immediately and a toast
                            // reports it.
                            spinner.dismiss()
                            ViewUtils.showToast(sheet, sheet.getString(R.string.tallaria))
                            sheet.mPlanViewmodel.tallariaTrigger.value = null
                        }
                    } else {
                        ViewUtils.clearFocus(sheet)
                        // The results fragment gets the tutorial and from-plan flags, recipe mode,
                        // a false voice flag and fragment mode, and is handed over through
                        // errorState.
                        sheet.viewModel().errorState.value =
                            NavigationHelper.buildResultsBundle("ARGS_IS_TUTORIAL_PLANNER", "ARGS_IS_FROM_PLAN_FRAGMENT", sheet.tutorialState.value, sheet.fromPlanState.value).apply {
                                putBoolean("ADD_FOOD_TO_RECIPE", sheet.isRecipeMode())
                                putBoolean("ARGS_IS_FROM_TALLARIA_VOICE", false)
                                putBoolean("IS_FRAGMENT", sheet.isFragmentMode())
                            }.let {
                                TallariaResultsFragment().apply { arguments = it }
                            }

                        sheet.mPlanViewmodel.tallariaTrigger.value = null
                    }
                } else {
                    // No text in any draft or recipe data: the user is asked to enter a meal and
                    // the request is consumed.
                    ViewUtils.showToast(sheet, sheet.getString(R.string.enter_your_meal))
                    sheet.mPlanViewmodel.tallariaTrigger.value = null
                }
            }
        }
            }
            1 -> {
        val it = value as Boolean?

        it?.let {
            // Any non-null value, true or false, saves outside recipe mode and save flow; checking
            // dailyRecord first keeps the later !! from throwing.
            if (!sheet.isRecipeMode() && !sheet.isSaveFlow() && sheet.viewModel().dailyRecord != null) {
                TallariaLogItemsBottomSheet.saveMealLogs(
                    sheet.mealLogs(),
                    sheet.viewModel().dailyRecord!!
                )
            }
            // The null written here is skipped by the null check above.
            sheet.viewModel().focusState.value = null
        }
            }
            else -> {
        // This branch needs a non-null Boolean; null throws.
        val it = value as Boolean

        if (it) {
            // Saving is disabled before the dialog asks the user whether to keep editing.
            sheet.viewModel().setSaveEnabled(false)
            val alertDialobObject = AlertDialobOject(
                title = sheet.getString(R.string.continue_editing_q),
                message = sheet.getString(R.string.if_you_close_times_without_saving),
                image = -1,
                button1Text = sheet.getString(R.string.ok),
                isShowDialog = true
            )
            ViewUtils.showDialog(
                sheet,
                alertDialobObject
            )
            // Writing false consumes the signal; the false that follows skips the if block.
            sheet.viewModel().expandedState.value = false
        }
            }
        }
    }
}
