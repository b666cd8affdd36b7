/*
 * Listens for animation events and acts only when an animation ends: kind 0 clears the chat list's
 * layout animation, and any other kind runs the target as a no-argument function.
 */
package team.chat

import android.view.animation.Animation
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.TeamChatFragment

internal class ChatAnimationListener(
    private val target: Any,
    private val kind: Int
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        when (kind) {
            // The target must match the kind, or this cast throws ClassCastException.
            0 -> (target as TeamChatFragment).binding!!.recyclerView.layoutAnimation = null
            else -> (target as kotlin.jvm.functions.Function0<*>).invoke()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
