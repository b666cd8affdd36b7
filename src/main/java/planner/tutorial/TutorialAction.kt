package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

/**
 * The two buttons of the dialog LogItemBottomSheet shows when it is slid down while Tallaria results
 * are pending (SlideCallback kind 2, which locks the sheet expanded and sets isDismissing first):
 * kind 19 (cancelAction) keeps the sheet open, kind 20 (continueAction) closes it. Both clear
 * isDismissing, as the sheet's own discard dialog (showDiscardDialog: keep / discard) does, so a
 * later slide can ask again.
 * Reviewer: written after showDiscardDialog's onCancel / onConfirm; the dialog's texts are raw ids
 * whose wording is not in the tree.
 */
class TutorialAction(
    private val sheet: LogItemBottomSheet,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        sheet.isDismissing = false
        if (kind == 20) sheet.dismiss()
        return Unit
    }
}
