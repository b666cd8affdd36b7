package viewmodels

import androidx.activity.ComponentActivity
import androidx.hilt.lifecycle.viewmodel.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider

/**
 * The Hilt view-model factory for an activity-scoped view model: Hilt's factory wrapped around the
 * activity's default one (what hiltViewModel() builds for a ComponentActivity owner).
 */
fun hiltViewModelFactory(activity: ComponentActivity): ViewModelProvider.Factory =
    HiltViewModelFactory(activity, activity.defaultViewModelProviderFactory)
