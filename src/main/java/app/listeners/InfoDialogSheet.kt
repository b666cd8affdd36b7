package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.InfoDialogSheetBinding

/**
 * Info sheet whose single button closes it through ClickDispatcher action 0.
 */
class InfoDialogSheet : BaseHiltDialogFragmentB() {

    var binding: InfoDialogSheetBinding? = null

    companion object {
        /**
         * ClickDispatcher action 0 casts its host to InfoDialogSheet, so this value must stay 0.
         */
        const val DEFAULT_ARG = 0
    }

    override fun setupViews() {
        // No additional view setup required
    }

    override fun setupListeners() {
        // Dismiss the sheet when the button is clicked
        binding!!.btnDismiss.setOnClickListener(ClickDispatcher(this, DEFAULT_ARG))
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
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.info_dialog_sheet, null, false)
        // Use View Binding to initialize the views
        binding = InfoDialogSheetBinding.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize listeners
        setupListeners()
    }
}
