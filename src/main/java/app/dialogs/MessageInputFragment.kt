/*
 * Sends a typed message through getResponse on the activity-scoped PlanViewModel, together with a
 * character limit, and closes when a response arrives. Send disables its button and shows the
 * loading overlay before making the request. Cancel shows a toast, sends an empty message and
 * closes at once. The view model is scoped to the activity, so it outlives this fragment.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalrivo.technologies.Draleto.R
import extensions.setVisible
import extensions.showToast
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.databinding.CircularProgressBinding

class MessageInputFragment : BaseFragment() {

    var binding: CircularProgressBinding? = null
    val messageViewModel: PlanViewModel by activityViewModels()
    /**
     * Falls back to DEFAULT_MODE (0) when the context is not a ChatActivity; being lazy, it is
     * read once, on first use.
     */
    val characterLimit by lazy {(context as? ChatActivity)?.getCharacterLimit() ?: DEFAULT_MODE}

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.circular_progress, null)
        binding = CircularProgressBinding.bind(dialogView)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.sendButton.setOnClickListener {

            // trim drops surrounding whitespace, so input made only of spaces is sent as an empty
            // string.
            val messageText = binding!!.messageInput.text!!.trim()

            binding!!.sendButton.isEnabled = false
            binding!!.sendButton.alpha = 0.5f
            binding!!.loadingOverlay.root.setVisible(true)

            messageViewModel.getResponse(messageText.toString(), characterLimit).observe(
                viewLifecycleOwner
            ) {
                dismiss()
            }
        }

        // Listener para cancelar
        binding!!.cancelText.setOnClickListener {
            showToast(getString(R.string.cancel_alert))
            messageViewModel.getResponse("", characterLimit).observe(
                viewLifecycleOwner
            ) {
            }
            // Runs without waiting for the empty request, whose observer is tied to this view's
            // lifecycle.
            dismiss()
        }
    }

    override fun setupObservers() {
    }


    override fun setupViews() {
    }

    override fun setupListeners() {
    }

}
