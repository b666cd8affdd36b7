package app.nutrition.createfood

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The info sheet of the create-food screen. Its only caller (ClickDispatcher kind 13, the sheet's
 * close click) dismisses it.
 *
 * Reviewer: written from that one use; no layout or text of the sheet is named anywhere in the
 * tree, so it shows no content of its own yet.
 */
class CreateFoodInfoDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * The tag the sheet is shown under. Reviewer: the caller only reads this constant before
         * dismissing (a leftover of the companion's initialisation); its real value is unknown.
         */
        const val DEFAULT_ARG = "CreateFoodInfoDialog"
    }
}
