/*
 * Routes touch events to per-screen behaviour, with kind choosing both the cast of target and the
 * reaction. The behaviours are marking user touches on a row sheet, forwarding touches to a scale
 * detector, and switching search UI on tap in the database, recipes and exercise screens. They
 * also lock the onboarding scroll view while pressed, drive the premium and referral banners, and
 * invoke a StaticValueSupplier on release. A true result consumes the event and false lets the
 * view handle it too, so search taps still reach the field.
 */
package app.ui.listeners

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import app.ui.compose.StaticValueSupplier
import app.exercise.ExerciseSearchFragment
import app.plan.actions.PlanActions
import app.plan.banners.PremiumBannerFragment
import app.plan.banners.ReferralBannerFragment
import app.referral.ReferralBottomSheet
import utils.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingResumeDataFragment
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment

/**
 * The target must match the kind's type, or the cast throws ClassCastException. Kinds 3, 5 and 10
 * always throw.
 */
public class TouchHandler(private val target: Any, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return when (kind) {
            0 -> {
                (target as InjectedSheet).isUserInteraction = true
                // False lets the field take the touch and focus. FocusChangeHandler then sees
                // isUserInteraction set.
                false
            }
            1 -> {
                (target as ScaleGestureDetector).also {
                    // The event is consumed, so performClick is called here to keep click and
                    // accessibility handling. A null view or event throws at the !!.
                    view!!.performClick()
                    it.onTouchEvent(event!!)
                }
                true
            }
            2 -> {
                (target as DatabaseFragment)
                .run{
                    // Kinds 2, 4 and 9 read event?.action, so a null event simply returns false.
                    // On ACTION_UP with the first tab selected, searchFlags(false, false, false)
                    // always runs. The search container opens and searchMode becomes 3 only if the
                    // cursor is hidden or the keyboard is hidden.
                    if (event?.action == MotionEvent.ACTION_UP) {
                        if (binding!!.tabLayout.selectedTabPosition == 0) {
                            if (!binding!!.searchEditText.isCursorVisible || isKeyboardHidden) {
                                ViewUtils.setVisible(binding!!.searchContainer, true)
                                ViewUtils.setVisible(binding!!.contentContainer, false)
                                databaseViewModel.updateSearchState(false)
                                searchMode = 3
                            }
                            searchFlags(false, false, false)
                        }
                    }
                    false
                }
            }
            4 -> {
                (target as RecipesFragment)
                .run{
                    if (event?.action == MotionEvent.ACTION_UP) {
                        if (binding!!.tabLayout.selectedTabPosition == 0) {
                            // On tab 0 with the cursor hidden, the recipe group is hidden and the
                            // search list shown via showTab(3). On any other tab the tap only
                            // turns the cursor on.
                            if (!binding!!.searchEditText.isCursorVisible) {
                                ViewUtils.setVisible(binding!!.groupRecipeSearch, false)
                                ViewUtils.setVisible(binding!!.rvSearchView, true)
                                showTab(3)
                            }
                        } else {
                            binding!!.searchEditText.isCursorVisible = true
                        }
                    }
                    false
                }
            }
            6 -> {
                (target as InitialOnBoardingResumeDataFragment)
                .run{
                    // The scroll view is disabled on DOWN and MOVE and re-enabled on UP and CANCEL.
                    when (event!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            (binding!!.scrollView as ScrollView).isEnabled = false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            (binding!!.scrollView as ScrollView).isEnabled = false
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            (binding!!.scrollView as ScrollView).isEnabled = true
                        }
                    }
                    // run is inline, so this return exits onTouch itself with true.
                    return true
                }
            }
            7 -> {
                (target as PremiumBannerFragment)
                .run{
                    when (event!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            Log.d("BANNER_REFERRAL", "actionDown")
                            // A press clears the banner state through mPlanViewmodel when it is
                            // non-null. Release opens premium with PlanActions kind 20. A
                            // cancelled gesture only logs, so the banner state stays false with no
                            // navigation.
                            mPlanViewmodel?.updateBannerState(false)
                        }
                        MotionEvent.ACTION_UP -> {
                            Log.d("BANNER_REFERRAL", "actionUp")
                            ViewUtils.navigateToPremium(
                                this, null, PlanActions(this, 20),
                                "BANNER_GET_PREMIUM_FROM_PLAN", 3
                            )
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            Log.d("BANNER_REFERRAL", "actioncancel")
                        }
                    }
                    return true
                }
            }
            8 -> {
                (target as ReferralBannerFragment)
                .run{
                    when (event!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            Log.d("BANNER_REFERRAL", "actionDown")
                            mPlanViewmodel?.updateBannerState(false)
                        }
                        MotionEvent.ACTION_UP -> {
                            Log.d("BANNER_REFERRAL", "actionUp")
                            // On release the referral sheet opens with ARGS_SOURCE "MANUAL", shown
                            // in the parent fragment manager under an empty tag.
                            val bottomSheetFragment = ReferralBottomSheet()
                            val arguments = Bundle().apply {
                                putString("ARGS_SOURCE", "MANUAL")
                            }
                            bottomSheetFragment.setArguments(arguments)
                            bottomSheetFragment.show(parentFragmentManager, "")
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            Log.d("BANNER_REFERRAL", "actioncancel")
                        }
                    }
                    return true
                }
            }
            9 -> {
                (target as ExerciseSearchFragment)
                .run{
                    if (event?.action == MotionEvent.ACTION_UP) {
                        // The block ends by turning the cursor on, so a second tap finds it
                        // visible and leaves the layout alone. Before that, the search list is
                        // shown, results and pager are hidden, and both tabs are deselected with a
                        // neutral indicator.
                        if (!binding!!.searchEditText.isCursorVisible) {
                            ViewUtils.setVisible(binding!!.rvSearchView, true)
                            ViewUtils.setVisible(binding!!.rvSearchResults, false)
                            val colorNeutral = ContextCompat.getColor(requireContext(), R.color.colorNeutral7)
                            (binding!!.tabLayout as TabLayout).setSelectedTabIndicatorColor(colorNeutral)
                            (binding!!.tabLayout as TabLayout).getTabAt(0)?.view?.isSelected = false
                            (binding!!.tabLayout as TabLayout).getTabAt(1)?.view?.isSelected = false
                            ViewUtils.setVisible(binding!!.exerciseViewPager, false)
                            binding!!.searchEditText.isCursorVisible = true
                        }
                    }
                    false
                }
            }
            // Library kinds (Material SearchView content, Material exposed-dropdown end icon, Crisp chat).
            3, 5, 10 ->
                throw IllegalArgumentException("TouchHandler: kind $kind is in TouchHandlerPending.kt")
            else -> {
                (target as StaticValueSupplier)
                .run{
                    when (event!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            println("MAINDASHBOARD action down")
                        }

                        MotionEvent.ACTION_UP -> {
                            // invoke runs only on release, and its result is discarded.
                            invoke()
                        }

                        MotionEvent.ACTION_MOVE -> {
                            println("MAINDASHBOARD action_move")
                        }

                        MotionEvent.ACTION_SCROLL -> {
                            println("MAINDASHBOARD ACTION_SCROLL")
                        }
                    }

                    // Every action is consumed here, including ones that match no case.
                    true

                }
            }
        }
    }

}
