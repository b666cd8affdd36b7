package shared

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The activity-scoped view model the compose screens create on their activity
 * (`hiltViewModel<SharedViewModel>(activity)`) so that one instance lives as long as the activity
 * and is shared by its screens. The screens read nothing from it.
 */
@HiltViewModel
class SharedViewModel @Inject constructor() : ViewModel()
