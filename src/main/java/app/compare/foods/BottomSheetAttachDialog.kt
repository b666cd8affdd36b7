/*
 * Configures a Material bottom-sheet dialog when its window attaches, with one setup chosen by an
 * integer variant for each kind of owning sheet fragment. The single override first lets the base
 * dialog attach. In most branches it then passes false to
 * EdgeToEdgeUtils.setDecorFitsSystemWindows, clears fitsSystemWindows on container_login and
 * root_container, and gives container_login a sheet-specific window-insets listener. Many branches
 * also wrap the design_bottom_sheet frame in BottomSheetBehavior.from and store that behavior in
 * the fragment's mBottomSheetBehavior field, so the fragment holds the behavior attached to this
 * dialog's sheet view. The variant must match the runtime type of instance, because each branch
 * casts it.
 */
package app.compare.foods

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.account.changeprovider.ValueFactory
import app.bottomsheet.FastDurationDialog
import app.content.ContentBottomSheet
import app.content.ContentInsetsListener
import app.database.tab.DatabaseFragmentCallback
import app.database.tab.SlideCallback
import app.dialogs.ComposeBottomSheetFragment
import app.dialogs.ComposeDialogFragment
import app.dialogs.DialogFragmentA
import app.edgetoedge.EdgeToEdgeUtils
import app.food.detail.CoachComponent
import app.food.detail.FoodDetailFragment
import app.insets.InsetsCallback
import app.listeners.ApplyInsetsListener
import app.login.callbacks.LoginEmailBottomSheet
import app.login.callbacks.LoginOptionsInsetsListener
import app.melvera.MealBottomSheetFragment
import app.melvera.MultiCallback
import app.melvera.RechangeBottomSheet
import app.meal.listeners.QuickItemSheet
import app.overlay.OverlayBottomSheet
import app.plan3.PlanDialogFragment
import app.recipe.RecipeBottomSheetFragment
import app.recipe.RecipeDescriptionBottomSheet
import app.referral.ui.ReferralBottomSheetFragment
import app.referral.ui.ReferralInsetsListener
import app.runner.ModeHandler
import app.dispatch4.DispatchWrapper
import app.ui.listeners2.MultiListener
import app.ui.sheet.AgePickerBottomSheet
import app.ui.sheet.GenderPickerBottomSheet
import app.ui.sheet.InjectedSheet
import app.ui.sheet.WeightPickerFragment
import tallaria.voice.TallariaVoiceDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodsFragment
import kotlin.jvm.internal.u_2
import planner.tutorial.BottomSheetSlideCallback
import planner.tutorial.LogItemSheetCallbacks
import reportbug.HourPickerBottomSheet
import reportbug.ReportBugFragment
import ui.bottomsheet.LottieFragment

 /**
  * The constructor forwards context and themeResId unchanged to BottomSheetDialog. instance is the
  * fragment this dialog configures, and variant selects its branch in onAttachedToWindow, so the
  * two must be chosen together. For example, variant 1 needs a DatabaseFragment, and any value
  * outside 0 to 28 needs a FastDurationDialog; otherwise the cast there throws ClassCastException.
  */
 class BottomSheetAttachDialog(
    val instance: BottomSheetDialogFragment,
    context: Context,
    themeResId: Int,
    val variant: Int
) : BottomSheetDialog(context, themeResId) {

    /**
     * Every branch calls super.onAttachedToWindow() before anything else, so the window and
     * fitsSystemWindows values written afterwards replace those the base dialog sets while
     * attaching. Lookups go through ?., so a missing container_login, root_container or
     * design_bottom_sheet skips only that step. Variants 3 and 25 are the exception: they use !!
     * and throw NullPointerException when the sheet frame is absent.
     */
    override fun onAttachedToWindow() {
        // Each variant configures the dialog for a different owning bottom sheet.
        when (variant) {
            // Variant 0 casts to CountdownTimer inside the design_bottom_sheet lookup, so the cast
            // runs, and can fail, only when that frame exists.
            0 -> {
                super.onAttachedToWindow()
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    // ModeHandler(20) becomes the apply-insets listener of container_login.
                    // ViewCompat.setOnApplyWindowInsetsListener replaces any listener set earlier
                    // on that view, and with fitsSystemWindows cleared the view does not pad
                    // itself for system bars.
                    val handleInsets = ModeHandler(20)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                // root_container's flag is cleared separately from container_login, so either view
                // may be missing without affecting the other step.
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
                findViewById<FrameLayout>(R.id.design_bottom_sheet)?.apply {
                    // BottomSheetBehavior.from reads the behavior from the frame's
                    // CoordinatorLayout.LayoutParams and throws IllegalArgumentException if there
                    // is none. This relies on design_bottom_sheet being a CoordinatorLayout child
                    // that carries a bottom-sheet behavior.
                    val behavior = BottomSheetBehavior.from(this)
                    val sheet = instance as CountdownTimer
                    sheet.mBottomSheetBehavior = behavior
                    // STATE_EXPANDED goes to K right after the behavior is stored. The same call
                    // follows the assignment in every branch that stores a behavior, except
                    // variant 20, which sets the state property directly.
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = true
                    val displayMetrics = this@BottomSheetAttachDialog.context?.resources?.displayMetrics
                }
            }
            // Variant 1 casts to DatabaseFragment before any lookup, so a wrong instance type
            // throws even when none of the views exist. The same fragment is passed, together with
            // the code 4, into DatabaseFragmentCallback.
            1 -> {
                super.onAttachedToWindow()
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }

                val container = findViewById<View>(R.id.container_login)
                val sheet = instance as DatabaseFragment
                container?.apply {
                    fitsSystemWindows = false
                    // Debug log under the tag SettinListener, written only when container_login
                    // exists.
                    Log.d("SettinListener", "setting inset dialog")
                    val handleInsets = DatabaseFragmentCallback(sheet, 4)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }

                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false

                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    sheet.mBottomSheetBehavior = BottomSheetBehavior.from(it)
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = true
                    // Display metrics are read from the dialog's context. If anything in the chain
                    // is null, J is not called. On a 2400-pixel-tall screen, J receives 2400.
                    val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
                    displayMetrics?.let {
                        sheet.mBottomSheetBehavior.J(it.heightPixels)
                    }
                }
            }
            // In variant 2 the height comes from the fragment's getScreenHeight rather than the
            // dialog's metrics. requireContext throws IllegalStateException if the fragment has no
            // context at this point.
            2 -> {
                super.onAttachedToWindow()
                val sheet = instance as BarcodeAndDraletoBelderiaFragment
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                val containerLogin = findViewById<View>(R.id.container_login)

                containerLogin?.fitsSystemWindows = false
                containerLogin?.let {
                    val handleInsets = ModeHandler(26)
                    ViewCompat.setOnApplyWindowInsetsListener(it, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {

                    val behavior = BottomSheetBehavior.from(it)
                    sheet.mBottomSheetBehavior = behavior
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    val context = sheet.requireContext()
                    behavior.J(sheet.getScreenHeight(context))
                    // clipToOutline makes the frame clip its children to its outline, so content
                    // drawn inside follows that outline's shape, such as rounded corners from its
                    // background.
                    it.clipToOutline = true
                    sheet.mBottomSheetBehavior.N0 = true

                    // SlideCallback is registered through w only after the behavior is stored and
                    // configured. Its last argument is 1 here and 3 in variant 12, which registers
                    // the same way with its own sheet.
                    sheet.mBottomSheetBehavior.w(
                        SlideCallback(
                            u_2(0),
                            sheet,
                            1
                        )
                    )
                }



            }
            // In variant 3 the frame lookup uses !!, so a dialog layout without
            // design_bottom_sheet throws NullPointerException here. This branch makes no
            // EdgeToEdgeUtils call and no fitsSystemWindows change.
            3 -> {
                super.onAttachedToWindow()

                val view = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                val bottomSheetBehavior = BottomSheetBehavior.from(view)
                val sheet =  instance as TallariaVoiceDialog
                sheet.mBottomSheetBehavior = bottomSheetBehavior

                // Metrics come from the fragment's activity. requireActivity throws
                // IllegalStateException if the fragment is not attached to one.
                val displayMetrics = sheet.requireActivity().resources.displayMetrics
                // The frame's height is set to the full screen height, for example 2400 pixels. If
                // layoutParams is null, the ?. skips the assignment.
                view.layoutParams?.height = displayMetrics.heightPixels
                // Assigning the same params object back goes through View.setLayoutParams, which
                // requests a new layout. Changing the height field alone would not trigger one.
                view.layoutParams = view.layoutParams

                sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                // o receives 99 percent of the screen height, truncated: 2400 × 0.99 = 2376.0
                // becomes 2376. That same number is then passed to J.
                sheet.mBottomSheetBehavior.o = (displayMetrics.heightPixels * 0.99).toInt()
                sheet.mBottomSheetBehavior.J((sheet.mBottomSheetBehavior.o))
                sheet.mBottomSheetBehavior.N0 = true


            }
            // Variant 4 follows variant 1's sequence, but InsetsCallback(9) is built without the
            // sheet, and the LoginEmailBottomSheet cast runs only when design_bottom_sheet exists.
            4 -> {
                super.onAttachedToWindow()
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = InsetsCallback(9)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false

                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val sheet = instance as LoginEmailBottomSheet
                    sheet.mBottomSheetBehavior = behavior
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = true
                    // Inside let the receiver does not change, so context here is the dialog's own
                    // Context. A null anywhere in the chain skips the J call.
                    val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
                    displayMetrics?.let {
                        sheet.mBottomSheetBehavior.J(it.heightPixels)
                    }
                }
            }
            // Variant 5 sets only the window and container flags plus the insets listener, and
            // never looks up design_bottom_sheet, so the LoginOptionsFragment gets no behavior
            // from this dialog. Its cast runs only when container_login exists.
            5 -> {
                super.onAttachedToWindow()
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.let { containerLogin ->
                    containerLogin.fitsSystemWindows = false
                    val loginInsets = LoginOptionsInsetsListener(instance as LoginOptionsFragment)
                    ViewCompat.setOnApplyWindowInsetsListener(containerLogin, loginInsets)
                }
                findViewById<View>(R.id.root_container)
                    ?.fitsSystemWindows = false
            }
            // Variant 6 casts to LogItemBottomSheet up front and passes it, with 2, to
            // LogItemSheetCallbacks.
            6 -> {
                super.onAttachedToWindow()
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }

                val containerLogin = findViewById<View>(R.id.container_login)
                val sheet = instance as LogItemBottomSheet

                containerLogin?.fitsSystemWindows = false
                containerLogin?.let {
                    val handleInsets = LogItemSheetCallbacks(sheet, 2)
                    ViewCompat.setOnApplyWindowInsetsListener(it, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    sheet.mBottomSheetBehavior = BottomSheetBehavior.from(it)
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = true
                }

                // This registration sits outside the design_bottom_sheet block. It runs whether or
                // not the frame was found, against whatever behavior the sheet holds at that
                // moment.
                sheet.mBottomSheetBehavior.w(BottomSheetSlideCallback(sheet,0))

            }

            // Variants 7 through 11 do only the window and container setup and differ in the
            // listener put on container_login. Variant 7 casts to LottieFragment before any
            // lookup. In 8 to 11 the cast sits inside the listener's constructor call, so it runs
            // only when container_login exists.
            7 -> {
                super.onAttachedToWindow()
                val sheet = instance as LottieFragment
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = InsetsCallback(25)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
            }
            8 -> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    // MultiListener receives the sheet and a code: 6 here, 7, 8 and 9 in the next
                    // three variants, and 26 in variant 14. One listener class thus serves five
                    // variants.
                    val handleInsets = MultiListener(instance as AgePickerBottomSheet,6)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
            }
            9 -> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = MultiListener(instance as InjectedSheet,7)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
            }
            10 -> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = MultiListener(instance as GenderPickerBottomSheet,8)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
            }
            11 -> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = MultiListener(instance as WeightPickerFragment,9)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
            }

            12 -> {
                super.onAttachedToWindow()

                val sheet = instance as FoodDetailFragment
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }

                // Both lookups return the same view. The first clears fitsSystemWindows, and the
                // second passes it to ViewCompat.setOnApplyWindowInsetsListener.
                findViewById<View>(R.id.container_login)?.fitsSystemWindows = false
                findViewById<View>(R.id.container_login)?.let {
                    // ApplyInsetsListener is built from a code alone: 25 here, 26 in variant 15
                    // and 28 in variant 16.
                    val handleInsets = ApplyInsetsListener(25)
                    ViewCompat.setOnApplyWindowInsetsListener(it, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false

                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    sheet.mBottomSheetBehavior = behavior
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    val context = sheet.requireContext()
                    behavior.J(sheet.getScreenHeight(context))
                    it.clipToOutline = true
                    sheet.mBottomSheetBehavior.N0 = true
                    sheet.mBottomSheetBehavior.I(true)

                    sheet.mBottomSheetBehavior.w(
                        SlideCallback(
                            u_2(0),
                            sheet,
                            3
                        )
                    )
                }
            }


            // In variant 13 the CoachComponent cast runs only when design_bottom_sheet exists.
            13 -> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                // Branch 13 passes nothing to ViewCompat.setOnApplyWindowInsetsListener. Only root_container and the sheet behavior are
                // adjusted.
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val sheet = instance as CoachComponent
                    sheet.mBottomSheetBehavior = behavior
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = true
                }
            }
            // Variant 14 puts MultiListener with code 26 on container_login. It leaves
            // root_container's fitsSystemWindows as the base dialog set it and configures no
            // behavior.
            14 -> {
                super.onAttachedToWindow()
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = MultiListener(instance as FoodsFragment,26)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }

            }
            // Variant 15 has the same shape as variant 4, but N0 is set to false. Variants 16, 17,
            // 25 and 27 also set false, while the other variants that store a behavior, apart from
            // 20, set true.
            15 -> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = ApplyInsetsListener(26)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false

                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val sheet = instance as DialogFragmentA
                    sheet.mBottomSheetBehavior = behavior
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = false
                    val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
                    displayMetrics?.let {
                        sheet.mBottomSheetBehavior.J(it.heightPixels)
                    }
                }
            }
            16 -> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = ApplyInsetsListener(28)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false

                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val sheet = instance as ComposeDialogFragment
                    sheet.mBottomSheetBehavior = behavior
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = false
                    val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
                    displayMetrics?.let {
                        sheet.mBottomSheetBehavior.J(it.heightPixels)
                        // STATE_EXPANDED goes to K a second time, after J, and only when display
                        // metrics are available.
                        sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }
            }
            // In variant 17, container_login only has fitsSystemWindows cleared. No insets
            // listener is attached here, so that view keeps whatever listener it already had.
            17 -> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.fitsSystemWindows = false
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false

                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val sheet = instance as ComposeBottomSheetFragment
                    sheet.mBottomSheetBehavior = behavior
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = false
                    val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
                    displayMetrics?.let {
                        sheet.mBottomSheetBehavior.J(it.heightPixels)
                    }
                }
            }
            // Variants 18 to 21 install a listener built by l, with codes 20, 21, 25 and 26.
            // Variant 18 stores the behavior but passes no height to J.
            18 -> {
                super.onAttachedToWindow()
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = com.facebook.appevents.l(20)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val sheet = instance as QuickItemSheet
                    sheet.mBottomSheetBehavior = behavior
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = true

                    context?.resources?.displayMetrics?.let {  }
                }


            }
            19 -> {
                super.onAttachedToWindow()
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = com.facebook.appevents.l(21)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    // PlanDialogFragment gets variant 4's sequence, with the full screen height
                    // passed to J when metrics are available.
                    val sheet = instance as PlanDialogFragment
                    sheet.mBottomSheetBehavior = behavior
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = true
                    val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
                    displayMetrics?.let {
                        sheet.mBottomSheetBehavior.J(it.heightPixels)
                    }
                }
            }

            // Variant 20 sets the public BottomSheetBehavior properties instead of K and N0: state
            // expanded, dragging enabled, and peekHeight equal to the screen height.
            20 -> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets =  com.facebook.appevents.l(25)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {

                    val sheet = instance as RecipeBottomSheetFragment

                    // Metrics come from the RecipeBottomSheetFragment's own context.
                    // requireContext throws IllegalStateException if the fragment has none.
                    val displayMetrics: DisplayMetrics? = sheet.requireContext().getResources()?.displayMetrics
                    val heightPixels = displayMetrics?.let { displayMetrics.heightPixels }

                    sheet.mBottomSheetBehavior = BottomSheetBehavior.from(it)
                    sheet.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    sheet.mBottomSheetBehavior.isDraggable = true
                    heightPixels?.let {
                        // peekHeight becomes the whole screen height, so a 2400-pixel screen gives
                        // a 2400-pixel peek height. The collapsed sheet may therefore be as tall
                        // as the screen.
                        sheet.mBottomSheetBehavior.peekHeight = it
                    }

                    // let does not change the receiver, so this passes the dialog itself, not the
                    // frame, to SlideCallback, along with the sheet and the code 5.
                    sheet.mBottomSheetBehavior.addBottomSheetCallback(SlideCallback(sheet, this, 5))
                }
            }
            // Variant 21 casts to RecipeDescriptionBottomSheet before any lookup, so a mismatched
            // instance throws even when no views are found. The listener comes from l with code
            // 26.
            21 -> {
                super.onAttachedToWindow()

                val sheet = instance as RecipeDescriptionBottomSheet
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }

                findViewById<View>(R.id.container_login)?.fitsSystemWindows = false
                findViewById<View>(R.id.container_login)?.let {
                    val handleInsets = com.facebook.appevents.l(26)
                    ViewCompat.setOnApplyWindowInsetsListener(it, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false

            }

            // Variant 22 uses MultiCallback(1) for insets. Variants 25 and 26 use the same class
            // with 4 and 11.
            22 -> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = MultiCallback(1)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {

                    val sheet = instance as MealBottomSheetFragment
                    val context: Context? = this@BottomSheetAttachDialog.context
                    val displayMetrics = context?.resources?.displayMetrics
                    val heightPixels = displayMetrics?.let { it.heightPixels }

                    sheet.mBottomSheetBehavior = BottomSheetBehavior.from(it)
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = true
                    heightPixels?.let {
                       // The height is 98 percent of the screen, truncated: 2400 × 0.98 = 2352.0,
                       // so 2352 goes to J and is also stored in o, as variant 3 does with 99
                       // percent.
                       val maxHeight = (it * 0.98).toInt()
                        sheet.mBottomSheetBehavior.J(maxHeight)
                        sheet.mBottomSheetBehavior.o = maxHeight

                    }
                }

            }


            // Variant 23 skips the window and container steps, so those keep what
            // super.onAttachedToWindow left. It only stores the behavior, passes STATE_EXPANDED to
            // K, sets N0 to true and passes the screen height to J.
            23 -> {
                super.onAttachedToWindow()
                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {

                    val sheet = instance as RechangeBottomSheet
                    val context: Context? = this@BottomSheetAttachDialog.context
                    val displayMetrics = context?.resources?.displayMetrics
                    val heightPixels = displayMetrics?.let { it.heightPixels }

                    sheet.mBottomSheetBehavior = BottomSheetBehavior.from(it)
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = true
                    heightPixels?.let {
                        sheet.mBottomSheetBehavior.J(it)
                    }
                }
            }
            // Variant 24 hands the HourPickerBottomSheet and 26 to ValueFactory for insets. The
            // cast runs only when container_login exists.
            24-> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = ValueFactory(instance as HourPickerBottomSheet,26)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
            }

            25-> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = MultiCallback(4)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false

                // !! makes design_bottom_sheet mandatory for variant 25. Without it, the branch
                // throws NullPointerException after container_login and root_container are already
                // set up.
                findViewById<FrameLayout>(R.id.design_bottom_sheet)!!.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val sheet = instance as ReportBugFragment
                    sheet.mBottomSheetBehavior = behavior
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = false
                    val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
                    displayMetrics?.let {
                        sheet.mBottomSheetBehavior.J(it.heightPixels)
                    }
                }
            }

            26-> {
                super.onAttachedToWindow()
                // This cast is a bare expression that stores nothing. It still throws
                // ClassCastException if instance is not an OverlayBottomSheet, before any view is
                // touched.
                instance as OverlayBottomSheet
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }

                findViewById<View>(R.id.container_login)?.fitsSystemWindows = false
                findViewById<View>(R.id.container_login)?.let {
                    val handleInsets = MultiCallback(11)
                    ViewCompat.setOnApplyWindowInsetsListener(it, handleInsets)
                }

                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
            }

            // Variant 27 casts first and passes the ReferralBottomSheetFragment, with 1, to
            // ReferralInsetsListener. It then stores the behavior with N0 false and passes the
            // screen height to J.
            27 -> {
                super.onAttachedToWindow()

                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }

                val containerLogin = findViewById<View>(R.id.container_login)
                val sheet = instance as ReferralBottomSheetFragment

                containerLogin?.fitsSystemWindows = false
                containerLogin?.let {
                    val handleInsets = ReferralInsetsListener(sheet, 1)
                    ViewCompat.setOnApplyWindowInsetsListener(it, handleInsets)
                }

                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false

                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    sheet.mBottomSheetBehavior = BottomSheetBehavior.from(it)
                    sheet.mBottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED)
                    sheet.mBottomSheetBehavior.N0 = false
                    val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
                    displayMetrics?.let {
                        sheet.mBottomSheetBehavior.J(it.heightPixels)
                    }
                }
            }

            // Variant 28 does only the window and container setup, giving ContentInsetsListener
            // the ContentBottomSheet and 4. The cast runs only if container_login exists.
            28-> {
                super.onAttachedToWindow()
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }

                findViewById<View>(R.id.container_login)?.fitsSystemWindows = false
                findViewById<View>(R.id.container_login)?.let {
                    val handleInsets = ContentInsetsListener(instance as ContentBottomSheet,4)
                    ViewCompat.setOnApplyWindowInsetsListener(it, handleInsets)
                }

                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
            }



            else -> {
                // Any variant outside 0 to 28, negative values included, lands here and expects a
                // FastDurationDialog. That dialog, with 23, is wrapped in DispatchWrapper as
                // container_login's insets listener.
                super.onAttachedToWindow()
                window?.let { EdgeToEdgeUtils.setDecorFitsSystemWindows(it, false) }
                findViewById<View>(R.id.container_login)?.apply {
                    fitsSystemWindows = false
                    val handleInsets = DispatchWrapper(instance as FastDurationDialog,23)
                    ViewCompat.setOnApplyWindowInsetsListener(this, handleInsets)
                }
                findViewById<View>(R.id.root_container)?.fitsSystemWindows = false
            }
        }

    }
 }
