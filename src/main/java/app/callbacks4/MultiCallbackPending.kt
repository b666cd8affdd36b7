/*
 * Members of app.callbacks4.MultiCallback that are library code R8 merged into the class, moved here
 * verbatim so that MultiCallback can compile (the build uses the real libraries for them). The app
 * constructs MultiCallback only with kinds 1, 4, 11, 12, 14 and 15 (insets and activity-result
 * callbacks); nothing in the app calls apply or d.
 *  - apply(o), kind 19: Firebase encoders, com.google.firebase.encoders.proto.ProtobufEncoder.encode
 *    (encode into a ByteArrayOutputStream, IOException ignored, return the bytes) used as a
 *    datatransport Function; kinds 21, 22, 24, 26 and else: CameraX camera2 capture-result and
 *    future-transform lambdas (androidx.camera.camera2.internal, TotalCaptureResult).
 *  - d(bundle): ExoPlayer ColorInfo's Bundleable creator (fromBundle: colour space, range, transfer
 *    and HDR static info under base-36 keys 0 to 3).
 */
package app.callbacks4

import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import java.io.ByteArrayOutputStream
import java.io.IOException

class MultiCallbackPending(val kind: Int) {

    /**
     * Every branch casts `o`, so a non-null argument of the wrong type throws ClassCastException.
     */
    fun apply(o: Any?): Any? = when (kind) {
        19 -> {
            val r = o as wc.e_2
            val encoder = vc.n_2.a
            val outStream = ByteArrayOutputStream()
            try {
                encoder.g(r, outStream)
            } catch (e: IOException) {
                // Encoding errors are ignored; whatever was written is returned.
            }
            // After an IOException this holds only the bytes written before the failure, possibly
            // none.
            outStream.toByteArray()
        }
        21 -> {
            o as Void?
            true
        }
        22 -> {
            o as TotalCaptureResult?
            null
        }
        24 -> {
            (o as List<*>).contains(true)
        }
        26 -> {
            o as TotalCaptureResult?
            w.J_2.g
            false
        }
        else -> {
            o as TotalCaptureResult?
            w.L.h
            false
        }
    }

    fun d(bundle: Bundle): r8.f_2 {
        // Keys are base-36 digits, "0" to "3". A missing int reads as -1, and a missing byte array
        // arrives as null.
        val first = bundle.getInt(Integer.toString(0, 36), -1)
        val second = bundle.getInt(Integer.toString(1, 36), -1)
        val third = bundle.getInt(Integer.toString(2, 36), -1)
        val bytes = bundle.getByteArray(Integer.toString(3, 36))
        return s9.b_2(first, bytes, second, third)
    }

}
