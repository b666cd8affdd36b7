/*
 * Runs a country search through the search repository and hands the result to a LiveData builder
 * scope. The country is posted to countryLiveData before the search starts. On success the data is
 * emitted; on failure it is logged, reported to Crashlytics and, for an internal Cloud Functions
 * error, also signalled on internalErrorFlow.
 */
package app.database.tab

import android.util.Log
import androidx.lifecycle.LiveDataScope
import mappers.DailyRecordMapperContext
import com.google.firebase.functions.FirebaseFunctionsException as FunctionsException
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

internal suspend fun DatabaseViewModel.fetchMealItemsByCountry(
    scope: LiveDataScope<Any>,
    country: String,
    filter: DailyRecordMapperContext,
) {
    countryLiveData.postValue(country)
    val response = repositories.searchRepository.searchGeneral(country, filter)
    when (response) {
        is Response.Success<*> -> {
            scope.emit(response.data)
        }

        is Response.Error -> {
            Log.d("Error", "fail fetchMealItemsByCountry", response.failure)
            registerFailureInCrashlytics(
                response.failure,
                "Databaseviewmodel",
                "fail fetchAlgoliaProductsMealItems"
            )
            // Only a FunctionsException with code INTERNAL raises the flag; every other failure is
            // just logged and reported.
            if (response.failure is FunctionsException &&
                (response.failure as FunctionsException).code == FunctionsException.Code.INTERNAL
            )
                internalErrorFlow.emit(true)
        }
    }
}
