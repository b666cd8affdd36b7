/*
 * Implements many single-method callback interfaces in one class, with the behaviour of each
 * chosen by an integer mode fixed at construction. The inset handler sets or clears the view's top
 * padding and returns the same insets object. The task continuation turns a finished token task
 * into its token. The two secondary constructors only fix the mode, to 13 or 27, and keep none of
 * their arguments. Several handlers only cast their argument, so a value of the wrong type fails
 * with ClassCastException.
 */
package app.melvera

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet
import com.google.firebase.firestore.FirebaseFirestoreException

class MultiCallback(private val mode: Int) : OnApplyWindowInsetsListener, d8.i_2, Continuation<Any?, Any?>, gb.h_2, f4.j_2, xb.a_2, ActivityResultCallback<Any?>, f4.k_2 {

    constructor(sheet: SuccessFastingBottomSheet) : this(13)

    constructor(source: k4.a_2, target: hb.o0_2) : this(27)

    /**
     * Modes 0, 1, 2 and 11 set top padding from the queried insets, and mode 4 sets it to zero.
     * Each of these modes keeps left and right padding and sets the bottom to zero.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        return when (mode) {
            0 -> {
                val insets = windowInsets.getInsets(519)
                windowInsets.a(2)
                view.setPadding(view.paddingLeft, insets.top, view.paddingRight, 0)
                windowInsets
            }
            1 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(view.paddingLeft, insets.top, view.paddingRight, 0)
                windowInsets
            }
            2 -> {
                val insets = windowInsets.getInsets(519)
                windowInsets.a(2)
                view.setPadding(view.paddingLeft, insets.top, view.paddingRight, 0)
                windowInsets
            }
            4 -> {
                view.setPadding(view.paddingLeft, 0, view.paddingRight, 0)
                windowInsets
            }
            11 -> {
                val insets = windowInsets.getInsets(1)
                view.setPadding(view.paddingLeft, insets.top, view.paddingRight, 0)
                windowInsets
            }
            else -> {
                // Any other mode leaves the view's padding as it is and just returns the insets.
                val top = windowInsets.getInsets(1).top
                windowInsets
            }
        }
    }


    /**
     * Casts the argument to f4.s_2 and wraps it in a k4.e_2.
     */
    override fun apply_2(o: Any?): Any =
        k4.e_2(o as f4.s_2)

    override fun e(o: Any?, flags: c4.n_2) {
        o as k4.j_2
    }

    override fun invoke(o: Any?) {
        when (mode) {
            // Modes 7 and 8 throw IllegalArgumentException instead of casting.
            7, 8 -> throw IllegalArgumentException("MultiCallback: kind $mode is in MultiCallbackPending.kt")
            else -> {
                o as k4.j_2
            }
        }
    }

    override fun b(p0: vb.a_2) {
    }

    override fun c(p0: Exception) {
    }

    /**
     * Mode 12 expects an ActivityResult and every other mode expects a Boolean. A result of the
     * other type throws ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (mode) {
            12 -> {
                result as ActivityResult
            }
            else -> {
                result as Boolean
            }
        }
    }


    /**
     * Mode 5 throws IllegalArgumentException. Any other mode reads the finished task.
     */
    override fun then(task: Task<Any?>): Any? = when (mode) {
        5 -> throw IllegalArgumentException("MultiCallback: kind $mode is in MultiCallbackPending.kt")
        else -> {
            // On success the result is the token from GetTokenResult, which can itself be null.
            if (task.isSuccessful) {
                (task.result as GetTokenResult).token
            } else {
                val exception: Exception? = task.exception
                // A failure of type uc.a_2 becomes a null result, and any other failure's
                // exception is rethrown to the caller.
                if (exception is uc.a_2) {
                    null
                } else {
                    throw exception!!
                }
            }
        }
    }


}
