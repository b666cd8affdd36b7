/*
 * Decodes the image at the URI into bytes and compresses them on the calling thread, then starts
 * the nutrition-label upload in the given scope under measureServingID. The upload's Job goes into
 * pictureUploadJobs so the caller can wait on every upload, and the URL comes back through
 * labelUrl.
 */
package app.healthconnect2

import android.net.Uri
import app.images.BitmapBytes
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CompressAndUploadImage(
    scope: CoroutineScope,
    uri: Uri,
    MealRepository: MealRepository,
    pictureUploadJobs: ArrayList<Job>,
    measureServingID: String,
    labelUrl: Ref.ObjectRef<String>
): Boolean {

    // Decodificar y comprimir la imagen
    val originalBitmap =
        BitmapBytes.decode(MealRepository.context, uri)
    val compressedBitmap = BitmapBytes.compress(originalBitmap, 100)
    val job = scope.launch {
        UploadNutritionLabel(
            MealRepository,
            compressedBitmap,
            measureServingID,
            labelUrl
        )
    }

    // ArrayList.add always returns true, so the Boolean says nothing about the upload; read
    // labelUrl after joining the job.
    return pictureUploadJobs.add(job)
}
