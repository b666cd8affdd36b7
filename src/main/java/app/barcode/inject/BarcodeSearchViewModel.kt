/*
 * Holds barcode search state: the last barcode set by callers, a result slot filled elsewhere, and
 * three state flows that updateState writes together. searchLiveData runs one repository search at
 * a time and emits its response.
 */
package app.barcode.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.auth.UserFetchUseCase
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import search.SearchUseCase

class BarcodeSearchViewModel(
    val repository: UserFetchUseCase,
    private val useCase: SearchUseCase
) : BaseViewModel() {

    // Set while a barcode search is running, so overlapping searches are skipped
    var searching = false
    val liveResult = MutableLiveData<Any?>()

    @JvmField
    var barcode = ""

    private val _responseState = kotlinx.coroutines.flow.MutableStateFlow<Boolean?>(null)
    val responseState = _responseState
    private val _loadingState = kotlinx.coroutines.flow.MutableStateFlow(false)
    private val _errorState = kotlinx.coroutines.flow.MutableStateFlow<Boolean?>(null)
    val errorState = _errorState

    fun setBarcode(value: String) {
        barcode = value
    }

    /**
     * A call made while another search is running emits nothing. The finally resets the flag even
     * when search throws, and the exception then propagates.
     */
    fun  searchLiveData(code: String, clear: Boolean) = liveData(coroutineContext) {
        if (searching) return@liveData
        searching = true
        val response = try {
            useCase.repository.search(code)
        } finally {
            searching = false
        }
        emit(response)
    }

    /**
     * Each call overwrites all three states, so an omitted loading or error argument falls back to
     * false.
     */
    fun updateState(
        value: Boolean?,
        loading: Boolean = false,
        error: Boolean = false
    ) {
        _loadingState.value = loading
        _responseState.value = value
        _errorState.value = error
    }
}
