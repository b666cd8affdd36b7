/*
 * Shared ViewModel base that sends errors to observers and to crash reporting. changeStateFailure
 * puts UserNotAuthenticatedException on its own LiveData and every other value on the failure
 * LiveData. The deactivate methods reset each one after handling, so observers do not react again.
 * Values are posted, so any thread may call these methods.
 */
package com.dalrivo.technologies.Draleto.refactor.core.bases

import android.security.keystore.UserNotAuthenticatedException
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import support.util.MiscUtils
import app.tasks.failure.CrashReporter
import kotlin.coroutines.CoroutineContext

open class BaseViewModel: ViewModel() {

    var _failureLiveData = MutableLiveData<Throwable>()
    var _authenticationErrorLiveData = MutableLiveData<Boolean>()

    val failureLiveData: LiveData<Throwable>
        get() = _failureLiveData

    val authenticationErrorLiveData: LiveData<Boolean>
        get() = _authenticationErrorLiveData

    /**
     * Null is accepted here and posted to the failure LiveData like any other value that is not an
     * authentication error.
     */
    fun changeStateFailure(failure: Throwable?){

        Log.e("failure", failure.toString())

        if (failure is UserNotAuthenticatedException) {
            MiscUtils
                .logError(message = "Authentication error detected: ",
                throwable = failure.message,
                tag = "BaseViewModel")
            // Post a special value to indicate authentication error
            _authenticationErrorLiveData.postValue(true)
        } else {
            _failureLiveData.postValue(failure)
        }

    }

    /**
     * Posting null clears the last failure, so an observer that subscribes again does not receive
     * it a second time.
     */
    fun deactivateFailureObserver(){
        _failureLiveData.postValue(null)
    }

    fun deactivateAuthenticationErrorObserver() {
        _authenticationErrorLiveData.postValue(false)
    }

    /**
     * Authentication errors are skipped here, as in changeStateFailure. The custom key is attached
     * only when it is non-empty, before the exception is recorded.
     */
    fun registerFailureInCrashlytics(failure: Throwable, key: String = "", message: String = "") {
        if (failure is UserNotAuthenticatedException) {
            Log.d("BaseViewModel", "Skipping Crashlytics for authentication error")
            return
        }

        CrashReporter.getInstance().apply {
            if (key.isNotEmpty())
                setCustomKey(key, message)
            recordException(failure)
        }
    }

    /**
     * Combines viewModelScope's job with the IO dispatcher, so coroutines launched with this
     * context run off the main thread and are cancelled when the ViewModel is cleared.
     */
    val coroutineContext: CoroutineContext = viewModelScope.coroutineContext + Dispatchers.IO

    fun setAuthentificationErrorLiveDate(value: Boolean) {
        Log.e("BaseViewModel", "Authentication error detected: $value")
        _authenticationErrorLiveData.postValue(value)
    }

}
