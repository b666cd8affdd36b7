/*
 * Handles the two buttons of UserSelectionDialog: id 0 just closes the dialog, and any other id
 * saves the selected user on the IO dispatcher and then closes it.
 */
package app.progress2

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogClickListener(
    val dialog: UserSelectionDialog,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {

            0 -> {
                dialog.dismiss()
            }

            else -> { // Saves the selected user in the background, then closes
                val user = dialog.selectedUser
                // With no user selected, nothing happens and the dialog stays open.
                if (user != null) {
                    val vm = dialog.viewModel.value
                    vm.viewModelScope.launch(Dispatchers.IO) {
                        vm.saveUserAction(user)
                    }
                    // Dismisses right away without waiting for the save to finish.
                    dialog.dismiss()
                }
            }
        }
    }
}
