/*
 * Supplies pieces of the hosting activity by branch: branch 0 gives the ViewModelStore, branch 1
 * the default creation extras, and any other branch the default factory. requireActivity throws
 * while the fragment is not attached.
 */
package app.progress2

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog.ShowRecordsFragment
import kotlin.jvm.internal.Lambda

class ShowRecordsStoreProvider(val fragment: ShowRecordsFragment,val branch: Int) : Lambda<Any>(0), () -> Any {
    override operator fun invoke(): Any {
        return when(branch){
            0 -> {

                    fragment.requireActivity().viewModelStore
            }
            1 -> {

                fragment.requireActivity().defaultViewModelCreationExtras

            }

            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

}
