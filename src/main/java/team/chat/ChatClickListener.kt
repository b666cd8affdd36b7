/*
 * Handles clicks on the team chat screen by kind: kind 0 goes back by popping the navigation back
 * stack, and any other kind acts as the send button. In SEND mode the typed text is sent from a
 * liveData block that runs in the view model's coroutine context, and its result is observed for
 * the view's lifetime. In IMAGE mode the keyboard is hidden first and a runnable is posted after a
 * short delay.
 */
package team.chat

import androidx.navigation.fragment.NavHostFragment
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.liveData
import app.dispatch2.DispatchRunnable
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.TeamChatFragment

internal class ChatClickListener(
    private val fragment: TeamChatFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> NavHostFragment.findNavController(fragment).popBackStack()
            else -> {
                // Deshabilitar el botón mientras se procesa
                fragment.binding!!.sendButton.isEnabled = false
                // A mode other than SEND or IMAGE does nothing more here, so the button stays
                // disabled.
                when (fragment.messageMode) {
                    "SEND" -> {
                        val vm = fragment.chatViewModel()
                        // The text is captured in a local, so clearing the input afterwards does
                        // not change what the block sends.
                        val text = fragment.binding!!.messageInput.text.toString()
                        (liveData<Any?>(vm.coroutineContext) { sendMessage(vm, text) }).observe(
                            fragment.viewLifecycleOwner,
                            FragmentOwner(fragment, 2)
                        )
                        fragment.binding!!.messageInput.setText("")
                    }

                    "IMAGE" -> {
                        // Cerrar el teclado
                        val imm = fragment.requireContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(fragment.binding!!.root.windowToken, 0)

                        // The runnable is posted to the main looper 100 ms after the keyboard is
                        // asked to hide.
                        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(fragment, 22), 100L)
                    }
                }
            }
        }
    }
}
