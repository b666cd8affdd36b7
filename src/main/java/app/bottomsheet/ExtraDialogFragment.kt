/*
 * Shows a bottom sheet whose inflated layout must contain one included content section, bound
 * together with the root into a HelperRowBinding. The dialog is built by BottomSheetDialogWrapper
 * with code 4, in the style set in onCreate. After the view is created, ViewUtils.applyHeightRatio
 * is given the ratio 0.95.
 */
package app.bottomsheet

import utils.ViewUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.databinding.HelperRowBinding
import com.dalrivo.technologies.Draleto.databinding.IncludedContentBinding

class ExtraDialogFragment : HiltBottomSheetDialogFragment() {
    var binding: HelperRowBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132084071)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        BottomSheetDialogWrapper(this, requireContext(), theme, 4)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent, so the container argument is ignored and the root
        // FrameLayout is returned directly.
        val view = LayoutInflater.from(requireContext()).inflate(2131558931, null, false)
        val content = ViewBindings.findChildViewById<View>(view, 2131363986)
        // A missing content view throws at creation, with its resource name in the message.
        if (content == null) {
            val resourceName = view.resources.getResourceName(2131363986)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val contentBinding = IncludedContentBinding.bind(content)
        val layout = view as FrameLayout
        binding = HelperRowBinding(layout, contentBinding)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.applyHeightRatio(0.95f, this)
    }


}
