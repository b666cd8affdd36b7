package app.recipes.ui

import androidx.lifecycle.ViewModel

/** The recipes tab's view model, shared through the activity. */
class RecipesViewModel : ViewModel()
