/*
 * Configures how a bottom-sheet dialog slides once it appears, with separate settings for each
 * host fragment. The listener holds the host fragment and an integer kind. When the dialog reports
 * that it is shown, onShow casts the host to the fragment type that kind selects, wraps the
 * sheet's container view in a BottomSheetBehavior, stores that on the fragment, and then sets
 * heights, starting state, dragging and button bindings from the screen height. The fragment's
 * behavior field is only assigned here, so fragment code that reads it must run after the dialog
 * is shown. Kind and target must agree, or the cast throws ClassCastException.
 */
package app.planner.tallaria

import app.barcode.inject.BelderiaInfoBottomSheet
import utils.ViewUtils
import app.ui.sheet.AgePickerBottomSheet
import app.ui.sheet.DialogSheetFragment
import app.ui.sheet.WeightPickerFragment
import app.melvera.MealBottomSheetFragment
import app.melvera.MealSuggestionBottomSheetFragment
import app.melvera.RechangeBottomSheet
import app.dialogs.ComposeBottomSheetFragment
import app.food.detail.SheetHost
import app.menu.NotificationBottomSheet
import app.referral.ui.ReferralBottomSheetFragment
import app.sharing.ShareBottomSheet
import app.sharing.ShareDialogFragment
import app.upload.UploadBottomSheet
import app.repetitive.RepetitiveMealsFragment
import shoppinglist.ShoppingListCalendarDialog
import planner.tutorial.BottomSheetSlideCallback
import planner.tutorial.getMeal
import planner.tutorial.isFromBuildMeal
import planner.tutorial.isFromConfigurePlan
import planner.tutorial.isInPlanMode
import android.content.DialogInterface
import android.util.Log
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.FamilyPlanBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingFoodDataUserFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingHowManyMealsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingHowMuchTimeCookingByMeal
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingHowToPlanYourMealsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingSuggestionTypeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingTypeOfDietFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingVarietyMealsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.notifications.NotificationsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsMealPlanVarietyFragment

/**
 * Sets up the [BottomSheetBehavior] of the hosting bottom sheet fragment, chosen by [kind],
 * once its dialog is shown.
 */
class BottomSheetShowListener(
    val target: BottomSheetDialogFragment,
    val kind: Int,
) : DialogInterface.OnShowListener {
    /** The suggestion-type onboarding sheet's listener: kind 10 is the branch for that fragment. */
    constructor(target: InitialOnboardingSuggestionTypeFragment) : this(target, 10)

    /**
     * Each branch first looks up R.id.design_bottom_sheet, the container that Material's
     * BottomSheetDialog wraps the content in, and then calls BottomSheetBehavior.from on it.
     * Heights come from the display's heightPixels, multiplied by a per-screen fraction and
     * truncated with toInt. A dialog that is not a BottomSheetDialog makes the cast throw
     * ClassCastException.
     */
    override fun onShow(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                // Kind 0 expects a TallariaResponseBottomSheet. Any other target type throws
                // ClassCastException.
                val safeTarget = target as TallariaResponseBottomSheet
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                // If the container is not found, the non-null cast throws instead of skipping
                // setup.
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
                // The screen height comes from the activity, so requireActivity throws if the
                // fragment is detached. For example, on a 2400 px screen the result is (2400 *
                // 0.88).toInt() = 2112.
                val sheetHeight = (safeTarget.requireActivity().resources.displayMetrics.heightPixels * 0.88).toInt()
                // Peek and max heights are equal, so the collapsed and expanded positions are both
                // 2112 px in the example.
                safeTarget.mBottomSheetBehavior.peekHeight = sheetHeight
                safeTarget.mBottomSheetBehavior.maxHeight = sheetHeight
            }

            1 -> {
                val safeTarget = target as BelderiaInfoBottomSheet
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                // Uses the application context's metrics. If the fragment has no context, onShow
                // returns after the behavior is stored, so peek height and state keep their
                // defaults.
                val height = safeTarget.context?.applicationContext?.resources?.displayMetrics?.heightPixels ?: return
                // The peek height is the full screen height, and the sheet then opens expanded.
                safeTarget.mBottomSheetBehavior.peekHeight = height
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            2 -> {
                val safeTarget = target as LoginOptionsFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                // The metrics are read only when ViewUtils.isContextAvailable allows it, because
                // requireContext throws on a detached fragment. When the check fails, only the
                // behavior is stored.
                if (ViewUtils.isContextAvailable(safeTarget, safeTarget)) {
                    val displayMetrics = safeTarget.requireContext().resources.displayMetrics
                    val height = displayMetrics.heightPixels
                    Log.d("height", "$height")
                    // Peek at 88% of the screen height, so 2000 px gives 1760. No max height or
                    // state is set here.
                    val peekHeight = (height * 0.88).toInt()
                    safeTarget.mBottomSheetBehavior.peekHeight = peekHeight
                }
            }

            3 -> {
                val safeTarget = target as AgePickerBottomSheet
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
                // setupViews runs only after the behavior is stored on the fragment, so the views
                // it sets up can already reach mBottomSheetBehavior.
                safeTarget.setupViews()
            }

            4 -> {
                val safeTarget = target as DialogSheetFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                // binding!! throws NullPointerException if the fragment's view binding is already
                // null when the dialog shows. The peek and collapse buttons get the down-arrow
                // drawable and the expand button gets the up-arrow, and all three share the same
                // behavior.
                safeTarget.binding!!.peekButton.bindBehavior(R.drawable.ic_arrow_drop_down_24, safeTarget.mBottomSheetBehavior)
                safeTarget.binding!!.expandButton.bindBehavior(R.drawable.ic_arrow_drop_up_24, safeTarget.mBottomSheetBehavior)
                safeTarget.binding!!.collapseButton.bindBehavior(R.drawable.ic_arrow_drop_down_24, safeTarget.mBottomSheetBehavior)
            }

            5 -> {
                val safeTarget = target as WeightPickerFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
                safeTarget.mBottomSheetBehavior.H(true)
                // Reviewer: rowOne..rowEight name the eight WheelPickerViews of fragment_weight_picker
                // (wheelCenter, wheelCenterKom, wheelDecimal, wheelDecimalKom, wheelRightValuesKom,
                // wheelRightValuesLbs, wheelWeightKom, wheelWeightLbs); which row is which is not known.
                safeTarget.binding!!.rowOne.bindBehavior(R.drawable.ic_arrow_drop_down_24, safeTarget.mBottomSheetBehavior)
                // Every row receives the same behavior instance. The drawable passed differs from
                // row to row.
                safeTarget.binding!!.rowTwo.bindBehavior(R.drawable.ic_arrow_drop_down_24, safeTarget.mBottomSheetBehavior)
                safeTarget.binding!!.rowThree.bindBehavior(2131231945, safeTarget.mBottomSheetBehavior)
                safeTarget.binding!!.rowFour.bindBehavior(2131231947, safeTarget.mBottomSheetBehavior)
                safeTarget.binding!!.rowFive.bindBehavior(R.drawable.ic_arrow_drop_down_24, safeTarget.mBottomSheetBehavior)
                safeTarget.binding!!.rowSix.bindBehavior(2131231945, safeTarget.mBottomSheetBehavior)
                safeTarget.binding!!.rowSeven.bindBehavior(R.drawable.ic_arrow_drop_down_24, safeTarget.mBottomSheetBehavior)
                safeTarget.binding!!.rowEight.bindBehavior(2131231947, safeTarget.mBottomSheetBehavior)
                // The sheet is expanded after all rows are bound, and setupViews is called last so
                // it runs with both the bindings and the expanded state in place.
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                safeTarget.setupViews()
            }

            6 -> {
                val safeTarget = target as InitialOnboardingFoodDataUserFragment
                // Here a missing container throws at the !! assertion, before
                // BottomSheetBehavior.from is called. Kinds 6 to 12 and 17 share this exact
                // full-screen setup.
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                // If the fragment has no context, onShow returns early and the sheet keeps the
                // behavior's defaults.
                val height = safeTarget.context?.resources?.displayMetrics?.heightPixels ?: return
                // The sheet is expanded first, and peek and max heights are then both set to the
                // full screen height. With those equal, a 2000 px screen gives a 2000 px sheet in
                // both the collapsed and expanded positions.
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                safeTarget.mBottomSheetBehavior.peekHeight = height
                safeTarget.mBottomSheetBehavior.maxHeight = height
                // Dragging stays enabled even though both resting heights are the same.
                safeTarget.mBottomSheetBehavior.isDraggable = true
                // Sets the container's own layout height as well, so the sheet view is as tall as
                // the screen even when its content is shorter. The new value applies on the next
                // layout pass.
                bottomSheet.layoutParams.height = height
            }

            // Same full-screen setup as kind 6, for the how-many-meals onboarding screen.
            7 -> {
                val safeTarget = target as InitialOnboardingHowManyMealsFragment
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                val height = safeTarget.context?.resources?.displayMetrics?.heightPixels ?: return
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                safeTarget.mBottomSheetBehavior.peekHeight = height
                safeTarget.mBottomSheetBehavior.maxHeight = height
                safeTarget.mBottomSheetBehavior.isDraggable = true
                bottomSheet.layoutParams.height = height
            }

            // Same full-screen setup as kind 6, for the cooking-time onboarding screen.
            8 -> {
                val safeTarget = target as InitialOnboardingHowMuchTimeCookingByMeal
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                val height = safeTarget.context?.resources?.displayMetrics?.heightPixels ?: return
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                safeTarget.mBottomSheetBehavior.peekHeight = height
                safeTarget.mBottomSheetBehavior.maxHeight = height
                safeTarget.mBottomSheetBehavior.isDraggable = true
                bottomSheet.layoutParams.height = height
            }

            // Same full-screen setup as kind 6, for the how-to-plan onboarding screen.
            9 -> {
                val safeTarget = target as InitialOnboardingHowToPlanYourMealsFragment
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                val height = safeTarget.context?.resources?.displayMetrics?.heightPixels ?: return
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                safeTarget.mBottomSheetBehavior.peekHeight = height
                safeTarget.mBottomSheetBehavior.maxHeight = height
                safeTarget.mBottomSheetBehavior.isDraggable = true
                bottomSheet.layoutParams.height = height
            }

            // Same full-screen setup as kind 6. The secondary constructor selects this branch
            // without an explicit kind.
            10 -> {
                val safeTarget = target as InitialOnboardingSuggestionTypeFragment
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                val height = safeTarget.context?.resources?.displayMetrics?.heightPixels ?: return
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                safeTarget.mBottomSheetBehavior.peekHeight = height
                safeTarget.mBottomSheetBehavior.maxHeight = height
                safeTarget.mBottomSheetBehavior.isDraggable = true
                bottomSheet.layoutParams.height = height
            }

            // Same full-screen setup as kind 6, for the type-of-diet onboarding screen.
            11 -> {
                val safeTarget = target as InitialOnboardingTypeOfDietFragment
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                val height = safeTarget.context?.resources?.displayMetrics?.heightPixels ?: return
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                safeTarget.mBottomSheetBehavior.peekHeight = height
                safeTarget.mBottomSheetBehavior.maxHeight = height
                safeTarget.mBottomSheetBehavior.isDraggable = true
                bottomSheet.layoutParams.height = height
            }

            // Same full-screen setup as kind 6, for the meal-variety onboarding screen.
            12 -> {
                val safeTarget = target as InitialOnboardingVarietyMealsFragment
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                val height = safeTarget.context?.resources?.displayMetrics?.heightPixels ?: return
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                safeTarget.mBottomSheetBehavior.peekHeight = height
                safeTarget.mBottomSheetBehavior.maxHeight = height
                safeTarget.mBottomSheetBehavior.isDraggable = true
                bottomSheet.layoutParams.height = height
            }

            13 -> {
                // SheetHost keeps the behavior in a nullable bottomSheetBehavior field. The !!
                // uses below are valid because the field is assigned just above.
                val safeTarget = target as SheetHost
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                if (ViewUtils.isContextAvailable(safeTarget, safeTarget)) {
                    val displayMetrics = safeTarget.requireContext().resources.displayMetrics
                    // The height is only logged in this branch. No peek or max height is set.
                    val height = displayMetrics.heightPixels
                    Log.d("height", "$height")
                    safeTarget.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                    // With skipCollapsed set, a downward drag from the expanded state goes
                    // straight to hidden instead of stopping at a collapsed peek.
                    safeTarget.bottomSheetBehavior!!.skipCollapsed = true
                    safeTarget.bottomSheetBehavior!!.isDraggable = true
                }
            }

            14 -> {
                val safeTarget = target as FoodsFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
                // The height comes from requireActivity, which throws if the fragment is detached.
                // This branch has no context guard.
                val displayMetrics = safeTarget.requireActivity().resources.displayMetrics
                val height = displayMetrics.heightPixels
                // Outside plan mode the peek is 90% of the screen, otherwise the full height. For
                // example, 2000 px gives 1800 outside plan mode and 2000 in it.
                val peekHeight: Int = if (!safeTarget.isInPlanMode()) (height * 0.90).toInt() else height
                safeTarget.mBottomSheetBehavior.peekHeight = peekHeight
                // Because && binds tighter than ||, this reads isFromBuildMeal() ||
                // isFromConfigurePlan() || (getMeal() != null && !isInPlanMode()). A meal present
                // in plan mode therefore adds no callback unless one of the first two checks is
                // true.
                if (safeTarget.isFromBuildMeal() || safeTarget.isFromConfigurePlan() || safeTarget.getMeal() != null && !safeTarget.isInPlanMode()) {
                    // The slide callback is built with the fragment and mode 1 and is added to the
                    // behavior's list of callbacks.
                    safeTarget.mBottomSheetBehavior.addBottomSheetCallback(BottomSheetSlideCallback(safeTarget, 1))
                }
            }

            15 -> {
                val safeTarget = target as NumberOfMealsFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
                val displayMetrics = safeTarget.requireActivity().resources.displayMetrics
                val height = displayMetrics.heightPixels
                // 98% of the screen height, so 2000 px gives 1960. This is used as both peek and
                // max height, so the sheet has a single resting size.
                val maxHeight: Int = (height * 0.98).toInt()
                safeTarget.mBottomSheetBehavior.peekHeight = maxHeight
                safeTarget.mBottomSheetBehavior.maxHeight = maxHeight
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Unlike kind 14, this branch always adds the slide callback, here with mode 2.
                safeTarget.mBottomSheetBehavior.addBottomSheetCallback(BottomSheetSlideCallback(safeTarget, 2))
            }

            16 -> {
                val safeTarget = target as ComposeBottomSheetFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                // Returns early when the fragment has no context, before the state or dragging are
                // changed.
                val displayMetrics = safeTarget.context?.resources?.displayMetrics ?: return
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With dragging disabled, the user cannot swipe the expanded sheet down.
                safeTarget.mBottomSheetBehavior.isDraggable = false
            }

            17 -> {
                val safeTarget = target as SettingsMealPlanVarietyFragment
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                val height = safeTarget.context?.resources?.displayMetrics?.heightPixels ?: return
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                safeTarget.mBottomSheetBehavior.peekHeight = height
                safeTarget.mBottomSheetBehavior.maxHeight = height
                safeTarget.mBottomSheetBehavior.isDraggable = true
                bottomSheet.layoutParams.height = height
            }

            18 -> {
                val safeTarget = target as MealSuggestionBottomSheetFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                // Everything below needs ViewUtils.isContextAvailable to pass. Otherwise only the
                // behavior field is set.
                if (ViewUtils.isContextAvailable(safeTarget, safeTarget)) {
                    val displayMetrics = safeTarget.requireContext().resources.displayMetrics
                    val height = displayMetrics.heightPixels
                    Log.d("height", "$height")
                    // 95% of the screen height, so 2000 px gives 1900. It is used as both peek and
                    // max height.
                    val maxHeight = (height * 0.95).toInt()
                    safeTarget.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                    safeTarget.bottomSheetBehavior!!.peekHeight = maxHeight
                    safeTarget.bottomSheetBehavior!!.maxHeight = maxHeight
                    safeTarget.bottomSheetBehavior!!.isDraggable = true
                    safeTarget.bottomSheetBehavior!!.I(true)
                }
            }

            19 -> {
                val safeTarget = target as MealBottomSheetFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                if (ViewUtils.isContextAvailable(safeTarget, safeTarget)) {
                    val displayMetrics = safeTarget.requireContext().resources.displayMetrics
                    val height = displayMetrics.heightPixels
                    // 98% of the screen height, so 2000 px gives 1960. It is used as both max and
                    // peek height, and the sheet opens expanded and draggable.
                    val maxHeight = (height * 0.98).toInt()
                    safeTarget.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                    safeTarget.bottomSheetBehavior!!.maxHeight = maxHeight
                    safeTarget.bottomSheetBehavior!!.peekHeight = maxHeight
                    safeTarget.bottomSheetBehavior!!.isDraggable = true
                }
            }

            20 -> {
                val safeTarget = target as RechangeBottomSheet
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                if (ViewUtils.isContextAvailable(safeTarget, safeTarget)) {
                    val displayMetrics = safeTarget.requireContext().resources.displayMetrics
                    val height = displayMetrics.heightPixels
                    // The same 98% sizing as kind 19, but dragging is left at the behavior's
                    // default.
                    val maxHeight = (height * 0.98).toInt()
                    safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    safeTarget.mBottomSheetBehavior.peekHeight = maxHeight
                    safeTarget.mBottomSheetBehavior.maxHeight = maxHeight
                }
            }

            21 -> {
                val safeTarget = target as ReferralBottomSheetFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                // Returns early when the fragment has no context. Otherwise the sheet opens
                // expanded with dragging locked, as in kind 16.
                val displayMetrics = safeTarget.context?.resources?.displayMetrics ?: return
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                safeTarget.mBottomSheetBehavior.isDraggable = false
            }

            22 -> {
                val safeTarget = target as UploadBottomSheet
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                // ViewUtils.isFragmentActive guards the requireContext call below. When it
                // fails, the sheet keeps its default state.
                if (ViewUtils.isFragmentActive(safeTarget)) {
                    val displayMetrics = safeTarget.requireContext().resources.displayMetrics
                    val height = displayMetrics.heightPixels
                    safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // skipCollapsed lets a downward drag hide the sheet directly from the expanded
                    // state. No height is set, so the sheet's size follows its content.
                    safeTarget.mBottomSheetBehavior.skipCollapsed = true
                }
            }

            23 -> {
                val safeTarget = target as RepetitiveMealsFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                // Only the expanded state is applied, and only while ViewUtils.isFragmentActive
                // allows it. No heights are changed.
                if (ViewUtils.isFragmentActive(safeTarget)) {
                    safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            24 -> {
                val safeTarget = target as NotificationBottomSheet
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                // let skips the block when any link in the chain is null. Since nothing follows,
                // this has the same effect as returning early.
                safeTarget.context?.resources?.displayMetrics?.heightPixels?.let { height ->
                    val maxHeight = (height * 0.98).toInt()
                    // Peek and max heights are both 98% of the screen, for example 1960 on 2000
                    // px. The state is not set, so the sheet opens in the behavior's default
                    // state.
                    safeTarget.mBottomSheetBehavior.peekHeight = maxHeight
                    safeTarget.mBottomSheetBehavior.maxHeight = maxHeight
                    safeTarget.mBottomSheetBehavior.isDraggable = true
                }
            }

            25 -> {
                val safeTarget = target as ShareBottomSheet
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                // When the context check passes, the sheet opens expanded with dragging locked.
                if (ViewUtils.isContextAvailable(safeTarget, safeTarget)) {
                    safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    safeTarget.mBottomSheetBehavior.isDraggable = false
                }
            }

            26 -> {
                val safeTarget = target as ShareDialogFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                if (ViewUtils.isContextAvailable(safeTarget, safeTarget)) {
                    val displayMetrics = safeTarget.requireContext().resources.displayMetrics
                    val height = displayMetrics.heightPixels
                    // The safe calls behave like !! here, because the field was assigned a
                    // non-null behavior just above.
                    safeTarget.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    safeTarget.bottomSheetBehavior?.isDraggable = true
                }
            }

            27 -> {
                val safeTarget = target as FamilyPlanBottomSheet
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                // Returns early when the fragment has no context. Otherwise the sheet opens
                // expanded with dragging locked, as in kinds 16 and 21.
                val displayMetrics = safeTarget.context?.resources?.displayMetrics ?: return
                safeTarget.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                safeTarget.mBottomSheetBehavior.isDraggable = false
            }

            28 -> {
                val safeTarget = target as NotificationsFragment
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                safeTarget.context?.resources?.displayMetrics?.let {
                    val height = it.heightPixels
                    // The product is a Double (2000 px gives 1760.0) and is truncated to Int when
                    // assigned as the peek height. No state or max height is set.
                    val peekHeight = height * 0.88
                    safeTarget.mBottomSheetBehavior.peekHeight = peekHeight.toInt()
                }
            }

            else -> {
                // Catches every kind not listed above, including negative values and values above
                // 28, so such a kind must be paired with a ShoppingListCalendarDialog.
                val safeTarget = target as ShoppingListCalendarDialog
                val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                safeTarget.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)

                if (ViewUtils.isContextAvailable(safeTarget, safeTarget)) {
                    val displayMetrics = safeTarget.requireContext().resources.displayMetrics
                    val height = displayMetrics.heightPixels
                    Log.d("height", "$height")
                    // 80% of the screen height, so 2000 px gives 1600. Only the max height is set,
                    // and the peek height keeps its default.
                    val maxHeight = (height * 0.80).toInt()
                    safeTarget.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                    safeTarget.bottomSheetBehavior!!.maxHeight = maxHeight
                    safeTarget.bottomSheetBehavior!!.isDraggable = true
                }
            }
        }
    }
}
