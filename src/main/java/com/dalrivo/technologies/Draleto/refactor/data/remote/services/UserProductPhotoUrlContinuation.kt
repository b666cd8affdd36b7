/*
 * Chains a finished upload into a request for the download link on the same storage reference.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.net.Uri

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

// Rethrows the upload failure, otherwise asks the uploaded image for its download link.
 class UserProductPhotoUrlContinuation(private val imgRef: StorageReference) :
    com.google.android.gms.tasks.Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
    override  fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri> {
        if (!task.isSuccessful) {
            // Throwing here fails the chained task with this exception, so the download link is
            // never requested.
            task.exception?.let { throw it }
        }
        return imgRef.downloadUrl
    }
}
