/*
 * Shows a bottom sheet whose content is the LockedFeaturesBottomSheet composable. onCreate sets
 * the theme, onCreateDialog wraps it in a BottomSheetAttachDialog, and onCreateView binds the
 * smart_features layout. onViewCreated then fills that layout's composeView, so binding must be
 * set before it runs.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.compare.foods.BottomSheetAttachDialog
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.SmartFeaturesBinding

class ComposeDialogFragment : FragmentActionLambda() {

    var binding: SmartFeaturesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which reads this style back through theme.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog =  BottomSheetAttachDialog(this, context, theme, 16)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.smart_features, null)

        binding = SmartFeaturesBinding.bind(dialogView)
        val view = binding!!.root

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The composable gets this fragment as its activity argument.
        binding!!.composeView.setContent {
            LockedFeaturesBottomSheet(
                activity = this
            )
        }
    }

    override fun setupListeners() {
    }

    override fun setupObservers() {
    }

    override fun setupViews() {

    }


}
