/*
 * Saves repetitive meals for a date on the IO dispatcher, then logs success or prints and logs the
 * failure; nothing is returned or rethrown.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateRepetitiveMealsCoroutine(viewModel: PlanViewModel, date: Date) {
    // The raw result is cast to Response, so a result of any other type throws a
    // ClassCastException here.
    when (val result = withContext(Dispatchers.IO) { saveRepetitiveMealsCoroutine(viewModel, date) } as Response<*>) {
        is Response.Success -> Log.d("Firebasado","SUCCESS UPDATING NEW REPETITIVE MEALS IN FRIEBASE")
        is Response.Error -> {
            result.failure.printStackTrace()
            Log.e("Firebasado",result.failure.toString())
        }
    }
}
