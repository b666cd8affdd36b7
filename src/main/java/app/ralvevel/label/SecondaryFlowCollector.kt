package app.ralvevel.label

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment

/**
 * Mirrors each loading-state value from the shared view model into the fragment, suspending until
 * the flow ends or its scope is cancelled.
 */
suspend fun secondaryFlowCollector(fragment: CreateFoodWithPhotoFragment) {
    fragment.sharedViewModel().loadingState.collect { isLoading: Boolean ->
        fragment.isShowOrHideLoading = isLoading
    }
}
