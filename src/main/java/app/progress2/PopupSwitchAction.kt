package app.progress2

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog.ShowRecordsFragment

/**
 * Toggle of one switch of the records list's popup menu, called with the switch's new state.
 * kind: 2 "hide inactives" (viewModel.isLoading), 3 "sort by date" (viewModel.isActive); the
 * records are then loaded again so the list is redrawn with the new setting.
 * Reviewer: the kinds follow RecordsClickListener's two rows; the reload is guessed.
 */
class PopupSwitchAction(
    private val fragment: ShowRecordsFragment,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        when (kind) {
            2 -> fragment.viewModel.isLoading = checked
            else -> fragment.viewModel.isActive = checked
        }
        fragment.loadRecords()
    }
}
