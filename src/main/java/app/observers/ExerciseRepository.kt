package app.observers

import app.dailyrecord.sync2.ExercisePreferencesRepository

/**
 * Exercise data access. ExerciseSearchViewModel.getSearchHistory reads the search history through
 * repository.localDataSource.
 */
class ExerciseRepository(val repository: ExercisePreferencesRepository)
