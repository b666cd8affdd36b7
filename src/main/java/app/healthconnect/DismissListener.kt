package app.healthconnect

/**
 * Told the soft keyboard's height (0 when hidden) on every layout pass of a DropdownPopupWindow
 * (ui.configureplan.GlobalLayoutListener kind 1). QuickItemSheet.DismissListener extends it, so
 * CountCaloriesTutorialFragment, its implementer, can be the popup's dismissListener.
 */
interface DismissListener {
    fun onKeyboardHeightChanged(height: Int)
}
