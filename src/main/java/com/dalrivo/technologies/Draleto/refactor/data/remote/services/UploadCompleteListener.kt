package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.net.Uri

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

import kotlin.coroutines.Continuation

// Resumes with the download link only on success; failures are handled by UploadFailureListener.
 class UploadCompleteListener(private val cont: Continuation<Response<String>>) :
    OnCompleteListener<Any> {
    override  fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            // The task's result must be a Uri, such as the download link; any other result type
            // throws ClassCastException here.
            cont.resumeWith(Result.success(Response.Success((task.result as Uri).toString())))
        }
    }
}
