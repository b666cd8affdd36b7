/*
 * Loads check-in data from the two photo lists held in the view model and emits the result into a
 * LiveData builder scope. A list that has no value yet is replaced by an empty one, and a failed
 * load emits an empty list, so the LiveData still receives a value.
 */
package app.nutrition.progress

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.util.ArrayList

class CheckInsLiveDataLoader(
    private val viewModel: ProgressTrackerViewModel2,
    private val context: Context,
) {
    suspend fun run(liveDataScope: LiveDataScope<Any?>) {
        val cameraList = viewModel.photosLiveData.value ?: ArrayList()
        val photosList = viewModel.photoListLiveData.value ?: ArrayList()
        when (val response = viewModel.photoUseCase.load(context, cameraList, photosList)) {
            is Response.Success<*> -> {
                liveDataScope.emit(response.data)
            }
            is Response.Error -> {
                Log.e("setupcheckins", "fail", response.failure)
                liveDataScope.emit(ArrayList<Any?>())
            }
        }
    }
}
