package app.dailyrecord.sync2

import app.database.migrations.AppPreferences

/**
 * Repository whose local side is the app's SharedPreferences store. The exercise search keeps its
 * search history there ("HISTORY_EXERCISE_SECTION_SEARCH"), reached as repository.localDataSource.
 */
class ExercisePreferencesRepository(val localDataSource: AppPreferences)
