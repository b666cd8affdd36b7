/*
 * Adapts one object to many callback interfaces, and the constructor's kind decides which branch
 * each kind-aware method takes. Window-inset callbacks adjust a view's padding or bottom margin.
 * apply maps an input to a byte array, a Boolean or null. d rebuilds a value from four bundle
 * entries. then returns a fixed code. b throws in every branch, and accept and onActivityResult
 * ignore kind.
 */
package app.callbacks4

import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import app.nutrition.progress.CommonHelpers
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * kind is read by onApplyWindowInsets, apply and then. b branches on it, but every branch throws
 * the same failure.
 */
class MultiCallback(val kind: Int) : r9.e_2, r8.e_2, f4.f_2,
    OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult>, Continuation<Any?, Any?>,
    Yb.a_2, d8.f_2, s.a_2 {

    /**
     * Only kind 13 consumes the insets. Every other kind returns them unchanged, so dispatch
     * continues to child views.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
        12 -> {
            insets.getInsets(519)
            // Kind 12 zeroes the top and bottom padding and keeps the side padding.
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
            insets
        }
        13 ->{
            val w1 = insets.getInsets(2)
            insets.getInsets(519)
            System.out.println("insetsBtttomNavigation $w1")
            // This cast throws ClassCastException if the view's layout params are not
            // MarginLayoutParams.
            val params = view.getLayoutParams() as ViewGroup.MarginLayoutParams
            // The margin tracks the bottom of mask 2's insets. For example, a 48 px bottom inset
            // gives bottomMargin 48.
            params.bottomMargin = w1.bottom
            view.setLayoutParams(params)
            WindowInsetsCompat.CONSUMED
        }
        15 ->{
            val w1 = insets.getInsets(519)
            // Apply the insets paddings to the view.
            view.setPadding(view.getPaddingLeft(), w1.top, view.getPaddingRight(), view.getPaddingBottom());
            insets
        }
        else -> {
            val w1 = insets.getInsets(519)
            insets.getInsets(2)
            // The default branch matches kind 15's top padding but also zeroes the bottom padding.
            view.setPadding(view.getPaddingLeft(), w1.top, view.getPaddingRight(), 0);
            insets
        }
    }

    /**
     * Any input other than an ExecutorService makes this cast throw. shutdown lets queued tasks
     * finish but refuses new ones.
     */
    override fun accept(o: Any?) {
        (o as ExecutorService).shutdown()
    }

    override fun apply(o: Any?): Any? = when (kind) {
        19 -> {
            val r = o as wc.e_2
            val encoder = vc.n_2.a
            val outStream = ByteArrayOutputStream()
            try {
                // The encoder writes r into the in-memory stream, which is never closed or flushed
                // before its bytes are read.
                encoder.g(r, outStream)
            } catch (e: IOException) {
                // Encoding errors are ignored; whatever was written is returned.
            }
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

    override fun b(e0: r8.e0_2) {
        when (kind) {
            // Each listed kind and the default all throw the failure built from e0, so this method
            // never returns normally.
            0 -> throw CommonHelpers.failureOf(e0)
            1 -> throw CommonHelpers.failureOf(e0)
            2 -> throw CommonHelpers.failureOf(e0)
            3 -> throw CommonHelpers.failureOf(e0)
            4 -> throw CommonHelpers.failureOf(e0)
            5 -> throw CommonHelpers.failureOf(e0)
            6 -> throw CommonHelpers.failureOf(e0)
            7 -> throw CommonHelpers.failureOf(e0)
            8 -> throw CommonHelpers.failureOf(e0)
            else -> throw CommonHelpers.failureOf(e0)
        }
    }

    override fun d(bundle: Bundle): r8.f_2 {
        // The keys are the base-36 strings "0" to "3". A missing int reads as -1, and a missing
        // byte array reads as null.
        val first = bundle.getInt(Integer.toString(0, 36), -1)
        val second = bundle.getInt(Integer.toString(1, 36), -1)
        val third = bundle.getInt(Integer.toString(2, 36), -1)
        val bytes = bundle.getByteArray(Integer.toString(3, 36))
        // The arguments are passed in the order first, bytes, second, third, which is not the key
        // order.
        return s9.b_2(first, bytes, second, third)
    }

    override fun onActivityResult(response: ActivityResult) {
        // The result is not used.
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            // The task is never read. Kind 16 yields 403, and every other kind yields -1.
            16 -> 403
            else -> -1
        }
    }
}
