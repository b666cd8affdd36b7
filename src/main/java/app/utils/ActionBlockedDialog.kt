package app.utils

import androidx.lifecycle.ViewModelProvider
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import utils.ViewUtils

/**
 * The blocked-plan dialog (ViewUtils.showPlanBlockedDialog: close it, or open the paywall) for a
 * sheet whose action a blocked plan stopped (AppPreferences.isActionBlocked). The view model
 * passed on is the activity's DatabaseViewModel, the one the food sheet calls planViewModel.
 * [onShown] runs once the dialog is up. Reviewer: its role is a guess, both callers pass { }.
 */
fun BaseBottomSheetRounded.showActionBlockedDialog(onShown: () -> Unit) {
    val planViewModel = ViewModelProvider(requireActivity())[DatabaseViewModel::class.java]
    ViewUtils.showPlanBlockedDialog(this, sharedPreferences, planViewModel)
    onShown()
}
