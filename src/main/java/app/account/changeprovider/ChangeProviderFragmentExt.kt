package app.account.changeprovider

import app.dialogs.SpinnerDialogFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderFragment

/**
 * The provider-change listener calls the fragment's spinner dialog "loadingDialog"; it is the same
 * dialog [ChangeProviderResultObserver] dismisses when the result arrives (spinnerDialog).
 */
var ChangeProviderFragment.loadingDialog: SpinnerDialogFragment?
    get() = spinnerDialog
    set(value) { spinnerDialog = value }
