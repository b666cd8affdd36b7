package app.lambdas

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

/**
 * The completion handler of a background photo download (MealPhotoBox kind 4): a job that ended
 * with a throwable (the download was cancelled with its error) reports it to [onError]; a job that
 * ended normally hands the downloaded bitmap, when one was set, to [onSuccess].
 */
class LoadCompletionHandler(
    private val downloaded: Ref.ObjectRef<Bitmap?>,
    private val onError: (Any?) -> Any?,
    private val onSuccess: (Any?) -> Any?,
    private val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            onError(cause)
            return
        }
        val bitmap = downloaded.element
        if (bitmap != null) {
            onSuccess(bitmap)
        }
    }
}
