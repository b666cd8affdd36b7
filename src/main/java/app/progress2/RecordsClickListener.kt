/*
 * Handles clicks on the check-in records screen, with the action chosen by actionId. The branches
 * switch view modes, navigate, delete a check-in after confirmation, finish the activity, open a
 * share menu or open a switch popup.
 */
package app.progress2

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuSwitchItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShareMenuFunctionalities
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog.ShowRecordsFragment
import extensions.showAlertDialog
import extensions.showMessage
import extensions.showShareMenu
import extensions.showSwitchPopupMenu
import kotlinx.coroutines.launch

class RecordsClickListener(
    val fragment: ShowRecordsFragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {

            0 -> fragment.showListMode()

            1 -> fragment.showFullScreenMode()

            // Ids 2 and 3 both navigate to the same global check-in destination.
            2 -> {
                val action = ActionOnlyNavDirections(R.id.action_global_checkinSpecific)
                fragment.findNavController().navigate(action)
            }

            3 -> {
                val action = ActionOnlyNavDirections(R.id.action_global_checkinSpecific)
                fragment.findNavController().navigate(action)
            }

            4 -> {
                // When no check-in is selected, the click is ignored.
                val checkIn = fragment.selectedCheckIn ?: return

                // Keeps entries whose weight is not 0.0. An entry with null weightData also
                // passes, because null != 0.0.
                val filtered = fragment.items.filter {
                    it.weightData?.value != 0.0
                }

                // Example: with weights [70.0, 0.0], selecting the 70.0 entry gives filtered.size
                // 1, so the message is shown. Selecting the 0.0 entry opens the delete dialog
                // instead.
                if (filtered.size == 1 &&
                    checkIn.weightData?.value != 0.0
                ) {
                    // Cannot delete only eligible entry
                    fragment.getString(R.string.need_one_checkin)
                        .let { fragment.showMessage(it) }
                } else {
                    // Delete confirmation dialog
                    val dialog = AlertDialobOject(
                        title = fragment.getString(R.string.delete),
                        description = "",
                        button1 = fragment.getString(R.string.delete_message),
                        button2 = fragment.getString(R.string.cancel),
                        buttonProvider = {},
                        runOnOk = { fragment.deleteCheckIn(checkIn) },
                        isAlert = false
                    )
                    // deleteCheckIn runs only from the dialog's OK callback.
                    fragment.showAlertDialog(dialog, false)
                }
            }

            5 -> {
                // Close activity
                fragment.activity?.finish()
            }

            6 -> {
                // Share menu
                val vm = fragment.viewModel
                // Notifies the view model in a coroutine that is not awaited, so the menu opens
                // without waiting for it.
                vm.viewModelScope.launch {
                    vm.onShareMenuOpened()
                }
                // The clicked view serves as the menu anchor, and footerView must be a ViewPager2
                // or the cast fails.
                val anchor = v!!
                val pager = fragment.binding!!.footerView as ViewPager2
                val restartApp = "com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.CheckInsActivity"

                // Each menu entry is a ShareMenuAction on the same fragment, told apart by ids 0
                // to 5.
                fragment.showShareMenu(
                    ShareMenuFunctionalities(
                        view = anchor,
                        pager = pager,
                        shareAction = ShareMenuAction(fragment, 0),
                        dowloadAction = ShareMenuAction(fragment, 1),
                        deleteAction = ShareMenuAction(fragment, 2),
                        addActionCalendar = ShareMenuAction(fragment, 3),
                        showCalendarAction = ShareMenuAction(fragment, 4),
                        holdBlockProgressDate = ShareMenuAction(fragment, 5),
                        restartApp = restartApp,
                        showButtons = false
                    ),
                    true
                )
            }

            else -> {
                // Popup menu (hide inactives, sort by date)
                val list = listOf(
                    PopupMenuSwitchItem(
                        0,
                        fragment.getString(R.string.hide_inactives),
                        PopupSwitchAction(fragment, 2),
                        true,
                        fragment.viewModel.isLoading,
                        false
                    ),
                    PopupMenuSwitchItem(
                        0,
                        fragment.getString(R.string.sort_date),
                        PopupSwitchAction(fragment, 3),
                        true,
                        fragment.viewModel.isActive,
                        false
                    )
                )

                val ctx = fragment.requireContext()
                // The two switch items call PopupSwitchAction with ids 2 and 3, and the menu is
                // anchored to the clicked view.
                fragment.showSwitchPopupMenu(ctx, list, v!!)
            }
        }
    }
}
