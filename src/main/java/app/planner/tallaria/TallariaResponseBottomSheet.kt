package app.planner.tallaria

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.listeners.ParcelableIntentHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaResponse
import databinding.BottomSheetTallariaResponseBinding

/**
 * Bottom sheet that shows the translation of a Tallaria response, taken from the `"data"`
 * argument and from the current selection of the shared [TallariaLogViewModel].
 */
class TallariaResponseBottomSheet : HiltBaseBottomSheetHost() {

    /** [TallariaLogViewModel] scoped to the host activity. */
    private val viewModel: TallariaLogViewModel by activityViewModels()

    /** View binding, set in [onCreateView]. */
    private var binding: BottomSheetTallariaResponseBinding? = null

    /**
     * Creates the [BottomSheetDialog] and expands the sheet once it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the superclass returns another dialog type.
        val adapter = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        adapter.setOnShowListener { du ->
            val sheet = (du as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (sheet != null) {
                // Expanding on show opens the sheet fully instead of at its collapsed peek height.
                BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return adapter
    }

    /**
     * Inflates the sheet layout and binds it; fails if a required view is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and not attached, so no container's layout params are applied to
        // the root.
        val parent = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_tallaria_response, null, false)
        val translateText = parent.findViewById<TextView?>(R.id.translate_text)
        // Both views must exist though only translate_text goes into the binding. A layout lacking
        // either fails here with the resource name in the message.
        if (translateText == null) {
            throw NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(R.id.translate_text))
        } else if (parent.findViewById<TextView?>(R.id.textView) == null) {
            throw NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(R.id.textView))
        } else {
            // The cast throws if the layout root is not a LinearLayout.
            binding = BottomSheetTallariaResponseBinding(parent as LinearLayout, translateText)
            return parent
        }
    }

    /**
     * Shows the translation from the `"data"` argument, then the one from the view model's
     * current selection when it is set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = getArguments()
        // From API 33 the helper reads the argument. Older versions use getSerializable with a
        // safe cast, so a wrong type gives null instead of throwing.
        val data = if (args != null) (if (Build.VERSION.SDK_INT >= 33) ParcelableIntentHelper.getTallariaResponse(args) as TallariaResponse? else args.getSerializable("data") as? TallariaResponse) else null
        if (data != null) {
            // The binding is set in onCreateView, which runs before this, so !! holds.
            binding!!.translateText.setText(data.translate.toString())
        }
        val value = viewModel.selectionState.value
        // When a selection is set, its text replaces the argument's text.
        if (value != null) {
            // A set selection must be a Response.Success holding a non-null TallariaResponse, or the
            // cast or !! throws.
            binding!!.translateText.setText(((value as Response.Success<*>).data as TallariaResponse?)!!.translate.toString())
        }
    }

    override fun setupObservers() {
    }

    override fun setupListeners() {
    }

    override fun setupViews() {
    }
}
