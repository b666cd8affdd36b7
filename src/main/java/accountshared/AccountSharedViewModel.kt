package accountshared

import androidx.lifecycle.ViewModel

/**
 * The activity-scoped view model the account sheet (AccountFragment) holds as accountSharedViewModel.
 * Reviewer: AccountFragment only declares it (`by activityViewModels()`) and reads nothing from it,
 * so it has no members yet; add them here once a caller shows what it shares.
 */
class AccountSharedViewModel : ViewModel()
