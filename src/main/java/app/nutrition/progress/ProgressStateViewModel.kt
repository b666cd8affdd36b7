package app.nutrition.progress

import androidx.lifecycle.MutableLiveData
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

/**
 * A progress screen view model that loads one piece of data through LoadStateCoroutine: the fetch
 * runs on IO, its data lands in [dataState] and a failure goes to changeStateFailure. What is
 * fetched is up to the screen (no caller in this tree names it).
 */
abstract class ProgressStateViewModel : BaseViewModel() {

    /** The last data loaded; null until the first successful fetch. */
    val dataState = MutableLiveData<Any?>(null)

    /** Loads the screen's data. */
    abstract suspend fun fetchResponse(): Response<*>
}
