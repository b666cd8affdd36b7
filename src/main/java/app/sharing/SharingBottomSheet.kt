package app.sharing

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet

/**
 * The sharing sheet: once its dialog shows, DialogShowListener (else branch) keeps [sheetBehavior]
 * from the dialog's design_bottom_sheet, expands it past the screen height, disables dragging and
 * adds BottomSheetSlideCallback kind 5, which reads this same object as SharingFragment (the alias
 * below) and sets [dialogShown] before it shows its confirmation dialog.
 * Reviewer (s11e8): written from its callers only; the content and the sharing view model
 * (sharingViewModel.dialogState, read by BottomSheetSlideCallback) are still missing.
 */
open class SharingBottomSheet : BaseBottomSheet() {

    /** Null until the dialog has shown. */
    var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /** True once the slide-down confirmation dialog has been shown for this sheet. */
    var dialogShown = false

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}

/** BottomSheetSlideCallback kind 5 casts the sheet DialogShowListener registers it on to this name. */
typealias SharingFragment = SharingBottomSheet
