/*
 * Closes the analysed camera frame when its task completes, whether the task succeeded, failed or
 * was cancelled, so the frame's buffer is released.
 */
package app.barcode.inject

import androidx.camera.core.ImageProxy as BarcodeFrame // the analysed camera frame; closing it releases the buffer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class CloseOnCompleteListener(private val resource: BarcodeFrame, private val i: Int) :
    OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        when (i) {
            0 -> resource.close()
            1 -> resource.close()
            else -> {resource.close()}
        }

    }
}
