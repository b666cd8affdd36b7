package app.dailyrecord.sync2

/**
 * Exercise search data access. ExerciseSearchViewModel.saveSearchHistory writes the search history
 * through repository.localDataSource.
 */
class ExerciseSearchRepository(val repository: ExercisePreferencesRepository)
