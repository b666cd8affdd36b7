/*
 * Listens to an androidx Transition and acts by flag: with flag 0 it sets the fragment's
 * isSearchAnimationDisabled to true at start and back to false at end, and only logs cancel, pause
 * and resume.
 */
package app.database.tab

import android.util.Log
import androidx.transition.Transition
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

/**
 * With flag 0 the target is a [DatabaseFragment]; with any other flag the target
 * is a [Runnable] that is run when the transition ends.
 */
 class FragmentTransitionCallback(
    private val target: Any,
    private val flag: Int
) : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
        when (flag) {
            0 -> {
                // The cast throws ClassCastException if flag 0 is paired with a target that is not
                // a DatabaseFragment.
                val f = target as DatabaseFragment
                f.isSearchAnimationDisabled = true
            }
        }
    }

    override fun onTransitionEnd(transition: Transition) {
        when (flag) {
            0 -> {
                val f = target as DatabaseFragment
                f.isSearchAnimationDisabled = false
            }
            else -> (target as Runnable).run()
        }
    }

    override fun onTransitionCancel(transition: Transition) {
        when (flag) {
            0 -> Log.d("Transition", "onTransitionCancel")
        }
    }

    override fun onTransitionResume(transition: Transition) {
        when (flag) {
            0 -> Log.d("Transition", "onTransitionResume")
        }
    }

    override fun onTransitionPause(transition: Transition) {
        when (flag) {
            0 -> Log.d("Transition", "onTransitionPause")
        }
    }
}
