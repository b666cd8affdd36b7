/*
 * Turns a failed Firebase task into an error value for a suspended upload call.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import com.google.android.gms.tasks.OnFailureListener
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

import kotlin.coroutines.Continuation

 class UploadFailureListener(private val cont: Continuation<Response<String>>) :
    OnFailureListener {
    override  fun onFailure(it: Exception) {
        // This resumes normally instead of with the exception, so the caller gets a generic
        // FirebaseError and loses the original cause.
        cont.resumeWith(Result.success(Response.Error(Failure.FirebaseError())))
    }
}
