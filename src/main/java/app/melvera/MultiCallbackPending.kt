/*
 * Cases of app.melvera.MultiCallback that are library code R8 merged into the class, moved here
 * verbatim so that MultiCallback can compile (the build keeps the library's own copy):
 * - invoke, kinds 7 and 8: media3-exoplayer, androidx.media3.exoplayer.ExoPlayerImpl (the listener
 *   events of ExoPlayer): 7 is release()'s timeout error sent to Player.Listener.onPlayerError
 *   (ExoPlaybackException.createForUnexpected(ExoTimeoutException(TIMEOUT_OPERATION_RELEASE),
 *   PlaybackException.ERROR_CODE_TIMEOUT = 1003), message "Player release timed out."), 8 is
 *   Player.Listener.onRenderedFirstFrame.
 * - then, kind 5: firebase-firestore, com.google.firebase.firestore.util.Util's void error
 *   transformer (a Task Continuation: io.grpc StatusException / StatusRuntimeException are turned
 *   into FirebaseFirestoreException through Util.exceptionFromStatus, anything else is wrapped with
 *   Code.UNKNOWN).
 * No app code constructs MultiCallback with kind 5, 7 or 8 (the app builds kinds 1, 4, 11 in
 * BottomSheetAttachDialog and 13 in SuccessFastingBottomSheet). Never compiled.
 */
package app.melvera

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestoreException

class MultiCallbackPending(private val mode: Int) {

    fun invoke(o: Any?) {
        when (mode) {
            7 -> {
                (o as c4.I_2).f(j4.n_2(2, 1003, Ab.p_2("Player release timed out.")))
            }
            8 -> {
                (o as c4.I_2).onRenderedFirstFrame()
            }
            else -> throw IllegalArgumentException("MultiCallbackPending: kind $mode")
        }
    }

    fun then(task: Task<Any?>): Any? = when (mode) {
        5 -> {
            if (task.isSuccessful) {
                // The result is cast to Void?, so a successful task always yields null.
                task.result as Void?
            } else {
                val exception: Exception? = task.exception
                // The two wrapper types are replaced by what ic.r_2.f makes of their d field.
                val exceptionToHandle: Exception? =
                    if (exception is Uj.n0_2) {
                        ic.r_2.f(exception.d)
                    } else if (exception is Uj.o0_2) {
                        ic.r_2.f(exception.d)
                    } else {
                        exception
                    }
                // A failure always throws: a Zb.w_2 is rethrown as is, and anything else is
                // wrapped with code UNKNOWN and kept as the cause.
                if (exceptionToHandle is FirebaseFirestoreException) {
                    throw exceptionToHandle
                } else {
                    throw FirebaseFirestoreException(exceptionToHandle!!.message, FirebaseFirestoreException.Code.UNKNOWN, exceptionToHandle)
                }
            }

        }
        else -> throw IllegalArgumentException("MultiCallbackPending: kind $mode")
    }
}
