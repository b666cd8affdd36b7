/*
 * Handles window insets and the microphone permission result for the log item bottom sheet. The
 * kind given at construction picks one of two inset layouts: the default one publishes the
 * navigation bar height and pads the top, while kind 1 offsets the top container from the inset.
 * The permission callback either opens the voice dialog or prepares the audio permission request
 * and launches it again.
 */
package planner.tutorial

import android.Manifest
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import app.nutrition.progress.CommonHelpers
import tallaria.voice.TallariaVoiceDialog
import utils.ViewUtils

    class LogItemSheetCallbacks(
        val sheet: LogItemBottomSheet,
        val kind: Int,
    ) : OnApplyWindowInsetsListener, ActivityResultCallback<Any> {
        override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            when {
                kind != 1 -> {
                    val bottomSheet = sheet
                    val systemBars = insets.getInsets(519) // system bars
                    val navigationBars = insets.getInsets(2)  // navigation bars

                    val plannerViewModel = bottomSheet.getPlannerViewModel()
                    val navigationBarBottom = navigationBars.bottom
                    val heightFlow = plannerViewModel.navigationBarHeight
                    // Writes the navigation bar's bottom inset into the planner view model's
                    // height flow, replacing the earlier value on each inset pass.
                    heightFlow.value = navigationBarBottom
                    val isFragmentMode = bottomSheet.isFragmentMode()
                    // In fragment mode the top container gets a fixed 20dp top margin rather than
                    // one based on the insets.
                    if (isFragmentMode) {
                        val binding = bottomSheet.binding!!
                        val layoutParams = binding.topContainer.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.topMargin = ViewUtils.dpToPx(20f)
                        binding.topContainer.layoutParams = layoutParams
                    }
                    val top = systemBars.top
                    // Top padding follows the system bar inset, and bottom padding is set to 0
                    // whatever it was before.
                    view.setPadding(view.paddingLeft, top, view.paddingRight, 0)
                    return insets
                }
                else -> {
                    val bottomSheet = sheet
                    val systemBars = insets.getInsets(519) // system bars
                    val binding = bottomSheet.binding!!
                    val layoutParams = binding.topContainer.layoutParams as ConstraintLayout.LayoutParams
                    // Here the top margin is derived from 5 and the system bar top inset through
                    // CommonHelpers, and the existing bottom padding is kept below.
                    val dp5 = CommonHelpers.roundAndAdd(5.0f, systemBars.top) // top inset
                    layoutParams.topMargin = dp5
                    binding.topContainer.layoutParams = layoutParams
                    view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, view.paddingBottom)
                    return insets
                }
            }
        }

        /**
         * The result is cast to Boolean, so any other value throws; a denied result does nothing.
         */
        override fun onActivityResult(granted: Any) {
            val isGranted = granted as Boolean
            val bottomSheet = sheet
            if (isGranted) {
                // Even after a grant, the permissions manager is checked again before the voice
                // dialog opens.
                if (bottomSheet.permissionsManager.hasRecordAudio()) {
                    bottomSheet.getLogViewModel().voiceDialogOpened.value = true
                    val isFromPlanFragment = bottomSheet.isFromPlanFragmentFlag()
                    // The meal may be null and is only put into the dialog arguments when present;
                    // the tutorial, adding-button and ingredients flags are always false here.
                    val meal = bottomSheet.mealArgument.value as Meal?
                    val isFragment = bottomSheet.isFragmentMode()
                    val dlg = TallariaVoiceDialog().apply {
                        arguments = BaseUtils.bundleBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", isFromPlanFragment).apply {
                            if (meal != null) putSerializable("ARGS_MEAL", meal)
                            putBoolean("ARGS_IS_FROM_PLANNER_TUTORIL", false)
                            putBoolean("ARGS_IS_FROM_ADDING_BUTTON_TALLARIA", false)
                            putBoolean("ARGS_ADD_INGRIDIENTS_TO_RECIPE", false)
                            putBoolean("IS_FRAGMENT", isFragment)
                        }
                    }
                    dlg.show(bottomSheet.parentFragmentManager, "")
                    return
                }
                // When the permissions manager does not report the grant, the request is prepared
                // with the stored audio permission flag and launched again.
                ViewUtils.prepareAudioPermissionRequest(bottomSheet, bottomSheet.getSharedPreferences().getAudioPermissionFlag())
                bottomSheet.activityLauncher.launch(Manifest.permission.RECORD_AUDIO, null)
            }
        }
    }
