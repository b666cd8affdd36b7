/*
 * Drives the onboarding screen's back handling and its toolbar progress header from observed
 * values. Mode 0 receives a view and acts only while that view is visible. It then finishes the
 * activity, opens MenuActivity, returns a result, steps the view model back a page or calls p() on
 * the nav controller. The choice depends on the purchase state and on which fixed id k of g()
 * holds. Every other mode receives a nullable Int: null hides the toolbar, -101 and -100 hide the
 * progress bar under a recoloured toolbar, 1003 hides the toolbar, and any other number animates
 * the progress bar to that value.
 */
package app.onboarding.handlers

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import app.ui2.UiHelpers
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.databinding.DialogBinding

/**
 * The mode chosen at construction fixes which branch every call takes. Only 0 is special; every
 * other value selects the Int branch.
 */
internal class OnBoardingStateHandler(
    private val activity: OnBoardingActivity,
    private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val suggestionsCardView = value as View
                // Visibility 0 is View.VISIBLE. When the view is gone or invisible, the call does
                // nothing.
                val isVisible = suggestionsCardView.visibility == 0
                if (isVisible) {
                    val navController = UiHelpers.findNavController(activity, 2131364806)
                    // Purchase counts as complete only for an explicit true, so a null LiveData
                    // value counts as false.
                    val isPremium = activity.onBoardingViewModel.purchaseCompleted.value == true
                    if (isPremium) {
                        if (activity.shouldAutoSignIn.value && navController.g()?.k == 2131364024 && activity.isRedoingDiet) {
                            activity.finish()
                        } else {
                            val intent1 = Intent(activity.applicationContext, MenuActivity::class.java)
                            // NEW_TASK combined with CLEAR_TASK drops the existing task, so
                            // MenuActivity starts as the only activity in it.
                            intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            intent1.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN", true)
                            activity.startActivity(intent1)
                            activity.finish()
                        }
                    }

                    val currentDestination2 = navController.g()
                    // Each destination check calls g() again and null-checks the result. A null
                    // result skips that check rather than throwing.
                    if (currentDestination2 != null && currentDestination2.k == 2131364024 && activity.isRedoingDiet) {
                        if (activity.shouldAutoSignIn.value) {
                            activity.finish()
                        } else {
                            // finish() only schedules the end of the activity, so the
                            // startActivity call after it still launches MenuActivity.
                            activity.finish()
                            activity.startActivity(Intent(activity.applicationContext, MenuActivity::class.java))
                        }
                    } else {
                        val currentDestination3 = navController.g()
                        if (currentDestination3 != null && currentDestination3.k == 2131364022 && activity.isCompleteFlow.value == true) {
                            if (activity.isPremiumFlag.value) {
                                val resultIntent = Intent()
                                resultIntent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_CLOSE", true)
                                // -1 is Activity.RESULT_OK, and the caller receives the close
                                // extra with it. The non-premium path finishes with no result set.
                                activity.setResult(-1, resultIntent)
                                activity.finish()
                            } else {
                                activity.finish()
                            }
                        } else {
                            val currentDestination4 = navController.g()
                            if (currentDestination4 != null && currentDestination4.k == 2131364011) {
                                // When pageIndex is not 0, the back press is posted to the view
                                // model as an event. Only on page 0 is p() called on the nav
                                // controller.
                                if (activity.onBoardingViewModel.pageIndex != 0) {
                                    activity.onBoardingViewModel.backPressedEvent.postValue(true)
                                } else {
                                    UiHelpers.findNavController(activity, 2131364806).p()
                                }
                            } else {
                                UiHelpers.findNavController(activity, 2131364806).p()
                            }
                        }
                    }
                }
            }

            else -> {
                // This is a nullable cast, so null is accepted and handled by the final else,
                // which hides the toolbar.
                val number = value as Int?
                if (number != null) {
                    // -101, -100 and 1003 are matched as control codes. Every other number,
                    // including 0 and other negatives, is taken as a progress value.
                    when (number) {
                        -101 -> {
                            (activity.binding.toolbarLayout as DialogBinding).toolbar.setBackgroundColor(
                                ContextCompat.getColor(activity.applicationContext, 2131100541)
                            )

                            val privacyCheckBoxView = (activity.binding.toolbarLayout as DialogBinding).progressBar as ProgressBar
                            // The hide is animated only from full opacity with animations enabled.
                            // Otherwise visibility is set to 4 (View.INVISIBLE) at once, which
                            // keeps the bar's layout space.
                            if (privacyCheckBoxView.alpha == 1.0f && !activity.onBoardingViewModel.animationsDisabled) {
                                ViewUtils.animateHide(
                                    privacyCheckBoxView,
                                    activity.delayDuration,
                                    HiltBaseBottomSheetHost(activity, 4),
                                    2
                                )
                            } else {
                                (activity.binding.toolbarLayout as DialogBinding).progressBar.visibility = 4
                            }

                            ViewUtils.setVisible((activity.binding.toolbarLayout as DialogBinding).icon, true)
                            ViewUtils.setVisible((activity.binding.toolbarLayout as DialogBinding).toolbar, true)
                        }
                        -100 -> {
                            (activity.binding.toolbarLayout as DialogBinding).toolbar.setBackgroundColor(
                                ContextCompat.getColor(activity.applicationContext, 2131099753)
                            )

                            // Same as -101 except for the toolbar colour and the mode passed to
                            // HiltBaseBottomSheetHost.
                            val termsCheckBoxView = (activity.binding.toolbarLayout as DialogBinding).progressBar as ProgressBar
                            if (termsCheckBoxView.alpha == 1.0f && !activity.onBoardingViewModel.animationsDisabled) {
                                ViewUtils.animateHide(
                                    termsCheckBoxView,
                                    activity.delayDuration,
                                    HiltBaseBottomSheetHost(activity, 3),
                                    2
                                )
                            } else {
                                (activity.binding.toolbarLayout as DialogBinding).progressBar.visibility = 4
                            }

                            ViewUtils.setVisible((activity.binding.toolbarLayout as DialogBinding).icon, true)
                            ViewUtils.setVisible((activity.binding.toolbarLayout as DialogBinding).toolbar, true)
                        }
                        // Unlike -101 and -100, 1003 hides the toolbar itself and leaves the icon
                        // and the progress bar as they are.
                        1003 -> {
                            val healthPointsContainer = (activity.binding.toolbarLayout as DialogBinding).toolbar
                            val canAnimate = healthPointsContainer.alpha == 1.0f && !activity.onBoardingViewModel.animationsDisabled
                            if (canAnimate) {
                                ViewUtils.animateHide(
                                    (activity.binding.toolbarLayout as DialogBinding).toolbar,
                                    activity.delayDuration,
                                    HiltBaseBottomSheetHost(activity, 5),
                                    2
                                )
                            } else {
                                (activity.binding.toolbarLayout as DialogBinding).toolbar.visibility = 4
                            }
                        }
                        else -> {
                            // Animates the progress property from its current value to number over
                            // 350 ms. For example, 40 slides the bar to 40.
                            val dietingCardView = ObjectAnimator.ofInt(
                                (activity.binding.toolbarLayout as DialogBinding).progressBar as ProgressBar,
                                "progress",
                                *intArrayOf(number)
                            )
                            dietingCardView.setDuration(350L).start()

                            val currentDestination5 = UiHelpers.findNavController(activity, 2131364806).g()
                            val isTargetDestination = currentDestination5 != null && currentDestination5.k == 2131366870
                            // The progress bar is shown again unless it is already visible and the toolbar or the destination keep it as is
                            val keepsProgressBar = ((activity.binding.toolbarLayout as DialogBinding).progressBar.visibility == 0
                                    && ((activity.binding.toolbarLayout as DialogBinding).toolbar.visibility == 0
                                    || !isTargetDestination
                                    || activity.onBoardingViewModel.animationsDisabled))
                            // Example: with the progress bar visible, the toolbar invisible, the
                            // target destination current and animations on, keepsProgressBar is
                            // false, so animateShow runs. With the toolbar visible it is true, and
                            // nothing is animated.
                            if (!keepsProgressBar) {
                                ViewUtils.animateShow(
                                    (activity.binding.toolbarLayout as DialogBinding).progressBar as ProgressBar,
                                    activity.animationDuration,
                                    6
                                )
                            }

                            (activity.binding.toolbarLayout as DialogBinding).toolbar.setBackgroundColor(
                                ContextCompat.getColor(activity.applicationContext, 2131099753)
                            )
                            // These calls run after any animateShow has started, so all three
                            // views end up set visible whichever branch ran above.
                            ViewUtils.setVisible((activity.binding.toolbarLayout as DialogBinding).progressBar, true)
                            ViewUtils.setVisible((activity.binding.toolbarLayout as DialogBinding).icon, true)
                            ViewUtils.setVisible((activity.binding.toolbarLayout as DialogBinding).toolbar, true)
                        }
                    }
                } else {
                    val searchCardView = (activity.binding.toolbarLayout as DialogBinding).toolbar
                    // A null number hides only the toolbar. The progress bar and the icon keep
                    // their current state.
                    ViewUtils.setVisible(searchCardView, false)
                }
            }
        }
    }
}
