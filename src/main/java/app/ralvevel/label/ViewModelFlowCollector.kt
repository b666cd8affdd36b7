package app.ralvevel.label

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment

/**
 * Collects the view model's search results, passing each to a CreateFoodFlowCollector built with
 * index 0.
 */
suspend fun viewModelFlowCollector(fragment: CreateFoodWithPhotoFragment) {
    fragment.createFoodViewModel().searchResults.collect(CreateFoodFlowCollector(fragment, 0))
}
