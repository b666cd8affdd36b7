package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.WarningDialogSheetBinding

/**
 * Warning sheet whose single button closes it through ClickDispatcher action 1.
 */
class WarningDialogSheet : BaseHiltDialogFragmentC() {

    var binding: WarningDialogSheetBinding? = null

    companion object {
        const val DEFAULT_ARG = 0
    }

    override fun setupViews() {
        // No additional view setup required
    }

    override fun setupListeners() {
        // Set click listener for the button, dismissing the dialog on click
        binding!!.btnDismiss.setOnClickListener(ClickDispatcher(this, 1))
    }

    override fun setupObservers() {
        // No reactive observers defined
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.warning_dialog_sheet, null, false)
        // Initialize the View Binding
        binding = WarningDialogSheetBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up listeners
        setupListeners()
    }
}
