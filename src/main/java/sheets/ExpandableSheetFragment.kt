package sheets

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet

/**
 * A bottom sheet that DialogShowListener (kind 6) opens at the full display height once its dialog
 * shows, through the inherited mBottomSheetBehavior; an inactive or detached sheet is dismissed.
 * Reviewer (s11e8): written from that one caller; the sheet's content is not known.
 */
class ExpandableSheetFragment : BaseBottomSheet() {

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}
