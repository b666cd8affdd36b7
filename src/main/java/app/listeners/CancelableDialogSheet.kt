package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.databinding.CancelableDialogSheetBinding
import com.dalrivo.technologies.Draleto.R

/**
 * Dismissible sheet that can also be cancelled; its button closes it through ClickDispatcher
 * action 2.
 */
class CancelableDialogSheet : BaseHiltDialogFragmentE() {

	var binding: CancelableDialogSheetBinding? = null

	companion object {
		const val DEFAULT_ARG = 0
	}

	override fun setupViews() {
		// Allow the dialog to be cancelled
		dialog?.setCancelable(true)
	}

	override fun setupObservers() {
		// No reactive observers defined
	}

	override fun setupListeners() {
		// Set the click listener for the button, dismissing the dialog on click
		binding!!.btnDismiss.setOnClickListener(ClickDispatcher(this, 2))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Setup views and listeners
		setupViews()
		setupListeners()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflate the layout
		val view = LayoutInflater.from(requireContext()).inflate(R.layout.cancelable_dialog_sheet, null, false)
		// Initialize ViewBinding
		binding = CancelableDialogSheetBinding.bind(view)
		return view
	}
}
