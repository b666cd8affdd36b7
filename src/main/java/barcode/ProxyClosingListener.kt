package barcode

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Closes the analysed camera frame once its barcode scan task completes, after the success or
 * failure listener ran, so the analyser receives the next frame (kind 0: MultiAdapter's barcode
 * analyser). [proxy] is the camera ImageProxy, which is AutoCloseable.
 */
class ProxyClosingListener<T>(private val proxy: AutoCloseable, private val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        proxy.close()
    }
}
