/*
 * Runs a no-argument callback whose action is fixed by the branch given at construction. Branches
 * 0 and 1 switch checkInFullScreenAdapter's editing mode on and off and rebind its rows. Branches
 * 2, 3 and 4 pass mMenuSharedViewModels.restoreState a Bundle with "pantalla" 6 and "destino" 0, 1
 * or 2. Any other branch, including a negative one, sends "destino" 3.
 */
package app.progress2

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog.ShowRecordsFragment

class ShowRecordsClickHandler(val fragment: ShowRecordsFragment,val branch: Int) : () -> Unit {
    override operator fun invoke() {
        when(branch){
            0 -> {

                val checkInFullScreenAdapter = fragment.checkInFullScreenAdapter
                checkInFullScreenAdapter.isEditing = true
                // A full rebind is needed because isEditing is read by every row.
                checkInFullScreenAdapter.notifyDataSetChanged()
            }
            1 -> {

                val checkInFullScreenAdapter = fragment.checkInFullScreenAdapter
                checkInFullScreenAdapter.isEditing = false
                checkInFullScreenAdapter.notifyDataSetChanged()
            }
            2 -> {

                with(fragment) {
                    // A new Bundle is built on each click, so restoreState never receives the same
                    // instance twice.
                    mMenuSharedViewModels.restoreState(Bundle().apply {
                        putInt("pantalla", 6)
                        putInt("destino", 0)
                    })
                }
            }
            3 -> {


                with(fragment) {
                    mMenuSharedViewModels.restoreState(Bundle().apply {
                        putInt("pantalla", 6)
                        putInt("destino", 1)
                    })
                }
            }
            4 -> {


                with(fragment) {
                    mMenuSharedViewModels.restoreState(Bundle().apply {
                        putInt("pantalla", 6)
                        putInt("destino", 2)
                    })
                }
            }
            else -> {

                with(fragment) {
                    mMenuSharedViewModels.restoreState(Bundle().apply {
                        putInt("pantalla", 6)
                        putInt("destino", 3)
                    })
                }
            }

        }
    }

}
