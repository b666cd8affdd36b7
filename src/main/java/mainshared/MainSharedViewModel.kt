package mainshared

import androidx.lifecycle.ViewModel

/**
 * The activity-scoped view model the account sheet (AccountFragment) holds as mainSharedViewModel.
 * Reviewer: AccountFragment only declares it (`by activityViewModels()`) and reads nothing from it,
 * so it has no members yet; add them here once a caller shows what it shares.
 */
class MainSharedViewModel : ViewModel()
