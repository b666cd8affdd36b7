/*
 * Three zero-argument providers each read one ViewModel value from the activity hosting a
 * ReportBugDialog: its store, its default creation extras or its default factory. Each one looks
 * up the activity only when it is invoked.
 */
package reportbug

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dialog.ReportBugDialog

internal class ActivityViewModelSource(private val dialog: ReportBugDialog) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // requireActivity throws if the dialog is not attached to an activity yet, so this and the
        // two providers below must only be invoked after attachment.
        return dialog.requireActivity().viewModelStore
    }
}

internal class ActivityCreationExtrasSource(private val dialog: ReportBugDialog) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return dialog.requireActivity().defaultViewModelCreationExtras
    }
}

internal class ActivityViewModelFactorySource(private val dialog: ReportBugDialog) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return dialog.requireActivity().defaultViewModelProviderFactory
    }
}
