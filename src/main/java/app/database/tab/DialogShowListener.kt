/*
 * Configures the material bottom sheet inside a dialog once the dialog is shown, for one of
 * several screens picked by an integer code. Each branch casts owner and argument to the types
 * that code expects and finds the design_bottom_sheet view. It then stores a BottomSheetBehavior
 * for that view on the owning fragment, sets height and expanded state and, in most branches,
 * attaches a slide callback. The caller must pass types that match the code, since a mismatch
 * throws ClassCastException. Branches that use !! also throw if the dialog has no
 * design_bottom_sheet view.
 */
package app.database.tab

import android.content.DialogInterface
import android.util.Log
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.bottomsheet.BottomSheetDialogWrapper
import app.compare.foods.BottomSheetAttachDialog
import app.plan3.PlanDialogFragment
import app.recipe.FoodSheetCallback
import app.recipe.RecipeBottomSheetFragment2
import app.recipe.RecipeDescriptionBottomSheet
import app.sharing.SharingBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import app.utils.DataUtils
import utils.ViewUtils
import kotlin.jvm.internal.Ref
import planner.tutorial.BottomSheetSlideCallback
import sheets.ExpandableSheetFragment
import ui.bottomsheet.LottieFragment

// Sets up the bottom sheet behavior once the dialog is shown; `kind` selects which screen owns the sheet.
class DialogShowListener(private val owner: Any, private val argument: Any, private val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // Any kind outside 0 to 6, negatives included, falls through to the sharing sheet branch.
        when (kind) {
            0 -> {
                val fragment = owner as DatabaseFragment
                val sheet = argument as BottomSheetAttachDialog
                
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet)!!
                fragment.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                val displayMetrics = fragment.context?.resources?.displayMetrics
                if (displayMetrics != null) {
                    // Peek height is 88% of the screen height, e.g. 2000 px gives 1760. It is
                    // skipped when the fragment has no context.
                    val height = (Integer.valueOf(displayMetrics.heightPixels).toDouble() * 0.88).toInt()
                    fragment.mBottomSheetBehavior.peekHeight = height
                }
                fragment.mBottomSheetBehavior.addBottomSheetCallback(SlideCallback(fragment, sheet, 0))
            }
            1 -> {
                val sheet = owner as LogItemBottomSheet
                val bottomSheetAttachDialog = argument as BottomSheetAttachDialog
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )!!

                sheet.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                
                // Sizing runs only while the fragment is active; otherwise the behavior is stored
                // but left as it is.
                if (ViewUtils.isFragmentActive(sheet, sheet)) {
                    val displayHeight = sheet.requireContext().resources.displayMetrics.heightPixels
                    Log.d("height", displayHeight.toString())
                    val screenMode = sheet.sharedPreferences.getScreenMode()
                    // In any screen mode except "scanner" the sheet peeks at 98% of the height,
                    // e.g. 2400 px gives 2352. In scanner mode it uses the full height.
                    val bottomSheetHeight = if (screenMode != "scanner") (displayHeight.toDouble() * 0.98).toInt() else displayHeight
                    sheet.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    sheet.mBottomSheetBehavior.peekHeight = bottomSheetHeight
                    // SlideCallback receives its own code, 2, which differs from this branch's
                    // kind of 1.
                    sheet.mBottomSheetBehavior.addBottomSheetCallback(SlideCallback(sheet, bottomSheetAttachDialog, 2))
                }
            }
            2 -> {
                // A dialog that is not a BottomSheetDialog cannot host the sheet, so the owner,
                // which must then be a BottomSheetAttachDialog, is dismissed instead.
                if (dialog as? BottomSheetDialog != null) {
                    val bottomSheetInternal = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                        com.google.android.material.R.id.design_bottom_sheet
                    )
                    // A missing sheet view leaves everything untouched, with no dismiss.
                    if (bottomSheetInternal != null) {
                        // Here the sheet comes from argument, while owner is used only for the
                        // dismiss fallback.
                        val sheet = argument as LottieFragment
                        sheet.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                        // Both an active fragment and an attached activity are needed, because
                        // requireContext below throws when the fragment is detached; otherwise the
                        // sheet is dismissed.
                        if (ViewUtils.isFragmentActive(sheet, sheet) && sheet.activity != null) {
                            val screenHeight = sheet.getScreenHeight(sheet.requireContext())
                            sheet.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            // Max and peek height both equal getScreenHeight, so the sheet can
                            // open to the full height that method returns.
                            sheet.mBottomSheetBehavior.maxHeight = screenHeight
                            sheet.mBottomSheetBehavior.peekHeight = screenHeight
                        } else {
                            sheet.dismiss()
                        }
                    }
                } else {
                    (owner as BottomSheetAttachDialog).dismiss()
                }
            }
            3 -> {
                val sheet = owner as PlanDialogFragment
                val sheet2 = argument as BottomSheetAttachDialog
                val bottomSheetInternal = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )!!

                // Unlike the other branches, no peek or max height is set, so apart from being
                // expanded the behavior keeps its defaults.
                sheet.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                if (ViewUtils.isFragmentActive(sheet, sheet)) {
                    Log.d("height", sheet.requireContext().resources.displayMetrics.heightPixels.toString())
                    sheet.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    sheet.mBottomSheetBehavior.addBottomSheetCallback(SlideCallback(sheet, sheet2, 4))
                }
            }
            4 -> {
                // Same fallback as kind 2: a non-BottomSheetDialog dismisses the owner, and a
                // missing sheet view does nothing.
                if (dialog as? BottomSheetDialog != null) {
                    val bottomSheetInternal = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                        com.google.android.material.R.id.design_bottom_sheet
                    )
                    if (bottomSheetInternal != null) {
                        val sheet = argument as RecipeDescriptionBottomSheet
                        sheet.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                        if (ViewUtils.isFragmentActive(sheet, sheet) && sheet.activity != null) {
                            val screenHeight = sheet.getScreenHeight(sheet.requireContext())
                            sheet.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            sheet.mBottomSheetBehavior.peekHeight = screenHeight
                            // The sheet can be swiped away, and clipToOutline makes the sheet view
                            // clip its content to its outline.
                            sheet.mBottomSheetBehavior.isHideable = true
                            bottomSheetInternal.setClipToOutline(true)
                            // A new BooleanRef is created on each show, so its flag starts false
                            // and is shared only with this callback.
                            sheet.mBottomSheetBehavior.addBottomSheetCallback(FoodSheetCallback(kotlin.jvm.internal.Ref.BooleanRef(), sheet, dialog))
                        } else {
                            sheet.dismiss()
                        }
                    }
                } else {
                    (owner as BottomSheetAttachDialog).dismiss()
                }
            }
            5 -> {
                val fragment = owner as RecipeBottomSheetFragment2
                // This BooleanRef is passed on to SlideCallback, so whatever it holds is shared
                // between the caller and the callback.
                val ref = argument as Ref.BooleanRef
                
                val bottomSheetInternal = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )!!
                fragment.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)

                val displayMetrics = fragment.context?.applicationContext?.resources?.displayMetrics
                val insetsListener = com.facebook.appevents.l(28)

                ViewCompat.setOnApplyWindowInsetsListener(bottomSheetInternal, insetsListener)

                // The sheet is sized, expanded and given its callback only if display metrics can
                // be reached through the fragment's application context. Otherwise only the
                // behavior and the insets listener are set.
                if (displayMetrics != null) {
                    fragment.mBottomSheetBehavior.peekHeight = fragment.getScreenHeight(fragment.requireContext())
                    fragment.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Here the ref comes first and the fragment second, the reverse of the other
                    // SlideCallback calls.
                    fragment.mBottomSheetBehavior.addBottomSheetCallback(SlideCallback(ref, fragment, 6))
                }
            }
            6 -> {
                if (dialog as? BottomSheetDialog != null) {
                    val bottomSheetInternal = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                        com.google.android.material.R.id.design_bottom_sheet
                    )
                    if (bottomSheetInternal != null) {
                        // Same fallback as kind 2, but max and peek height use the raw display
                        // height in pixels rather than getScreenHeight.
                        val sheet = argument as ExpandableSheetFragment
                        sheet.mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                        if (ViewUtils.isFragmentActive(sheet, sheet) && sheet.activity != null) {
                            val displayHeight = sheet.requireContext().resources.displayMetrics.heightPixels
                            sheet.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            sheet.mBottomSheetBehavior.maxHeight = displayHeight
                            sheet.mBottomSheetBehavior.peekHeight = displayHeight
                        } else {
                            sheet.dismiss()
                        }
                    }
                } else {
                    (owner as BottomSheetAttachDialog).dismiss()
                }
            }
            else -> {
                val sheet = owner as SharingBottomSheet
                // argument is a BottomSheetDialogWrapper, whose window is changed below.
                val dialog2 = argument as BottomSheetDialogWrapper
                val bottomSheetInternal = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )!!
                
                sheet.sheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                if (ViewUtils.isFragmentActive(sheet, sheet)) {
                    // Max height is set 1000 px past the display height, e.g. 2400 px gives 3400.
                    val displayHeight = sheet.requireContext().resources.displayMetrics.heightPixels + 1000
                    val window = dialog2.window
                    if (window != null) {
                        // Skipped when the wrapper has no window yet.
                        DataUtils.setDecorFitsSystemWindows(window, false)
                    }

                    // sheetBehavior is nullable here, so each use is guarded even though it was
                    // assigned just above.
                    val behavior = sheet.sheetBehavior
                    if (behavior != null) {
                        behavior.maxHeight = displayHeight
                    }
                    if (behavior != null) {
                        behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
                    }

                    val behavior2 = sheet.sheetBehavior
                    if (behavior2 != null) {
                        // Dragging is turned off, so the user cannot drag the sheet down.
                        behavior2.isDraggable = false
                    }
                    if (behavior2 != null) {
                        behavior2.addBottomSheetCallback(BottomSheetSlideCallback(sheet, 5))
                    }
                }
            }
        }
    }
}
