/*
 * Reacts to a Material bottom sheet's drag offset and state changes for several screens; kind
 * picks the screen and decides what target and extra must be. Kinds 1, 3 and any kind above 5
 * share a Ref.BooleanRef: onSlide sets it when the sheet is pulled well below its collapsed
 * position, and onStateChanged dismisses the owning fragment once the sheet starts settling while
 * it is set. Kinds 0, 2, 5 and those above 5 instead lock the sheet expanded and ask for
 * confirmation past a threshold. Kinds 2 and 4 also hide the keyboard and change the dialog window
 * background as the sheet goes down.
 */
package app.database.tab

import android.util.Log
import android.view.View
import app.compare.foods.BottomSheetAttachDialog
import app.food.detail.FoodDetailFragment
import app.listeners.ActionRunner
import app.plan3.PlanDialogFragment
import app.profile.callbacks.SwitchingFunction0
import app.recipe.RecipeArgumentProvider
import app.recipe.RecipeBottomSheetFragment
import app.recipe.RecipeBottomSheetFragment2
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import navigation.NavigationHelper
import kotlin.jvm.internal.Ref
import planner.tutorial.TutorialAction
import support.util.MiscUtils
import utils.ViewUtils

/**
 * The negative thresholds below depend on BottomSheetBehavior reporting offsets from -1 (hidden)
 * to 0 (collapsed) while the sheet is below its collapsed height.
 */
class SlideCallback : BottomSheetBehavior.BottomSheetCallback {
    private val kind: Int
    /**
     * target and extra are cast per kind, so a mismatched pair throws ClassCastException when a
     * branch casts them. For example, kind 1 needs a Ref.BooleanRef target and a
     * BarcodeAndDraletoBelderiaFragment extra.
     */
    private val target: Any?
    private val extra: Any?

    constructor(target: Any?, extra: Any?, kind: Int) : super() {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    /**
     * This is called on every frame of a drag, so each dialog branch checks a flag to avoid
     * opening a dialog on every call.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when (kind) {
            0 -> {
                println(MiscUtils.concatFloat("SLIDE... -> ", slideOffset))

                val fragment = target as DatabaseFragment

                // Kind 0 only acts while the fragment is adding food to a recipe; otherwise it
                // just logs.
                if (fragment.isAddingFoodToRecipe) {
                    // Which list counts as data to lose depends on the entry point: the tallaria
                    // items for the tallaria add button or plan search, otherwise the search
                    // history.
                    val hasSearchData = if (fragment.isFromTallariaAddingButton() || fragment.isFromPlanSearch()) {
                        fragment.tallariaMealItems.isNotEmpty()
                    } else {
                        fragment.databaseViewModel.searchHistory.isNotEmpty()
                    }

                    // Dragged far enough down: lock the sheet and ask before leaving
                    if (hasSearchData && slideOffset < -0.6 && !fragment.bottomSheetHandled) {
                        fragment.mBottomSheetBehavior.isHideable = false
                        fragment.bottomSheetHandled = true
                        fragment.mBottomSheetBehavior.isDraggable = false
                        // State 3 is STATE_EXPANDED, so the sheet snaps back up, and with hiding
                        // and dragging off it stays there while the dialog is open.
                        fragment.mBottomSheetBehavior.state = 3
                        // The cancel action undoes this lock and clears bottomSheetHandled, so a
                        // later drag past -0.6 can show the dialog again.
                        val cancelAction = BottomSheetAction(fragment, 0)
                        val continueAction = ActionRunner(extra as BottomSheetAttachDialog, 22)
                        ViewUtils.showDialog(
                            fragment,
                            AlertDialobOject(
                                title = fragment.getString(2132017338),
                                message = fragment.getString(2132019415),
                                cancelButton = fragment.getString(2132017217),
                                continueButton = fragment.getString(2132017596),
                                isCancelable = false,
                                cancelAction = cancelAction,
                                continueAction = continueAction,
                            )
                        )
                    }
                }
            }
            1 -> {
                Log.d("slideOffset_food", slideOffset.toString())
                // With an offset of -0.5 the flag is set and with -0.1 it is cleared. Exactly -0.2
                // or any positive offset leaves it unchanged.
                val wasExpanded = target as Ref.BooleanRef
                if (slideOffset < -0.2f && slideOffset >= -1f) {
                    wasExpanded.element = true
                } else if (slideOffset > -0.2f && slideOffset <= 0f) {
                    wasExpanded.element = false
                }
            }
            2 -> {
                println(MiscUtils.concatFloat("onSlide ", slideOffset))
                val fragment = target as LogItemBottomSheet
                // Below -0.1 the keyboard is hidden, but only once the fragment reports it is
                // initialized.
                if (slideOffset < -0.1f && fragment.isInitialized) {
                    ViewUtils.hideKeyboard(fragment)
                }
                // Past -0.35 the dialog window background is set to 0 if a window exists, and
                // nothing here restores it when the sheet moves back up.
                if (slideOffset < -0.35f) {
                    val windowAttached = (extra as BottomSheetAttachDialog).window
                    if (windowAttached != null) {
                        BaseUtils.setWindowBackgroundColor(0, windowAttached)
                    }
                }
                // isDismissing is set before the dialog opens, so further callbacks past -0.5 do
                // not open another one.
                if (fragment.hasTallariaResultsBackPending && !fragment.isDismissing && slideOffset < -0.5f) {
                    fragment.isDismissing = true
                    fragment.mBottomSheetBehavior.isHideable = false
                    fragment.mBottomSheetBehavior.isDraggable = false
                    fragment.mBottomSheetBehavior.state = 3
                    ViewUtils.showDialog(
                        fragment,
                        AlertDialobOject(
                            title = fragment.getString(2132017342),
                            message = "",
                            image = -1,
                            cancelButton = fragment.getString(2132022683),
                            continueButton = fragment.getString(2132020116),
                            isCancelable = false,
                            cancelAction = TutorialAction(fragment, 19),
                            continueAction = TutorialAction(fragment, 20)
                        )
                    )
                }
            }
            3 -> {
                Log.d("slideOffset_food", slideOffset.toString())
                val wasExpanded = target as Ref.BooleanRef
                if (slideOffset < -0.2f && slideOffset >= -1f) {
                    wasExpanded.element = true
                } else if (slideOffset > -0.2f && slideOffset <= 0f) {
                    wasExpanded.element = false
                }
            }
            // Kind 4 repeats kind 2's keyboard and background steps, without the initialization
            // check and without any dialog.
            4 -> {
                println(MiscUtils.concatFloat("onSlide ", slideOffset))
                if (slideOffset < -0.1f) {
                    ViewUtils.hideKeyboard(target as PlanDialogFragment)
                }
                if (slideOffset < -0.35f) {
                    val windowAttached = (extra as BottomSheetAttachDialog).window
                    if (windowAttached != null) {
                        BaseUtils.setWindowBackgroundColor(0, windowAttached)
                    }
                }
            }
            5 -> {
                println(MiscUtils.concatFloat("SLIDE... -> ", slideOffset))
                if (slideOffset < -0.6) {
                    val fragment = target as RecipeBottomSheetFragment
                    // exitWarningShown is set and never cleared here, so this warning appears at
                    // most once while it stays true.
                    if (!fragment.exitWarningShown) {
                        fragment.exitWarningShown = true
                        fragment.mBottomSheetBehavior.isHideable = false
                        fragment.mBottomSheetBehavior.isDraggable = false
                        fragment.mBottomSheetBehavior.state = 3
                        ViewUtils.showDialog(
                            fragment,
                            AlertDialobOject(
                                title = fragment.getString(2132018870),
                                message = fragment.getString(2132018869),
                                cancelButton = fragment.getString(2132018862),
                                continueButton = fragment.getString(2132017596),
                                isCancelable = false,
                                cancelAction = RecipeArgumentProvider(fragment, 1),
                                continueAction = SwitchingFunction0(extra as BottomSheetAttachDialog, 8)
                            )
                        )
                    }
                }
            }
            else -> {
                // The flag is set first so that onStateChanged would dismiss. It is cleared again
                // if the exit warning is shown instead, which needs no earlier warning, portion
                // type disabled and insightsEnabled true.
                if (slideOffset < -0.2f && slideOffset >= -1f) {
                    val wasExpanded = target as Ref.BooleanRef
                    wasExpanded.element = true
                    val fragment = extra as RecipeBottomSheetFragment2
                    if (!fragment.exitWarningShown && !fragment.isPortionTypeEnabled() && fragment.insightsEnabled.value!!) {
                        wasExpanded.element = false
                        fragment.mBottomSheetBehavior.isHideable = false
                        fragment.exitWarningShown = true
                        fragment.mBottomSheetBehavior.isDraggable = false
                        fragment.mBottomSheetBehavior.state = 3
                        fragment.showExitWarning()
                    }
                }
            }
        }
    }

    /**
     * Kinds 0, 2, 4 and 5 only log the new state; the other kinds may dismiss their fragment.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (kind) {
            0 -> {
                println(NavigationHelper.describeState(newState, "STATE_CHANGE -> "))
            }
            1 -> {
                DateUtils.logStateChange(newState, "newState ", "slideOffset_food")
                val wasExpanded = target as Ref.BooleanRef
                // State 2 is STATE_SETTLING, so a sheet released after being dragged below -0.2
                // dismisses the fragment passed as extra.
                if (newState == 2 && wasExpanded.element) {
                    (extra as BarcodeAndDraletoBelderiaFragment).dismiss()
                }
            }
            2 -> {
                println(NavigationHelper.describeState(newState, "stateChanged "))
            }
            3 -> {
                DateUtils.logStateChange(newState, "newState ", "slideOffset_food")
                val wasExpanded = target as Ref.BooleanRef
                if (newState == 2 && wasExpanded.element) {
                    (extra as FoodDetailFragment).dismiss()
                }
            }
            4 -> {
                println(NavigationHelper.describeState(newState, "stateChanged "))
            }
            5 -> {
                println(NavigationHelper.describeState(newState, "STATE_CHANGE -> "))
            }
            else -> {
                // When onSlide showed the exit warning it cleared the flag, so settling then does
                // not dismiss the fragment.
                val wasExpanded = target as Ref.BooleanRef
                if (newState == 2 && wasExpanded.element) {
                    (extra as RecipeBottomSheetFragment2).dismiss()
                }
            }
        }
    }
}
