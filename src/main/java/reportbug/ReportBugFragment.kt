/*
 * A bottom-sheet dialog fragment whose body is Compose content hosted in an inflated layout.
 * onCreate sets the style and onCreateDialog supplies a BottomSheetAttachDialog. onCreateView
 * inflates the layout and stores a binding of its root and its ComposeView. onViewCreated then
 * calls setupViews, which needs that binding to exist before it sets the content.
 */
package reportbug

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBindings
import app.compare.foods.BottomSheetAttachDialog
import app.ui.callbacks.ScreenContentDispatcher
import com.dalrivo.technologies.Draleto.databinding.PaywallFragmentBinding

class ReportBugFragment : FragmentOwner() {

    var binding: PaywallFragmentBinding? = null

    /**
     * Read from the arguments on first access only; it is false when the arguments or the key are
     * absent.
     */
    val fromCoachFlag: Boolean by lazy(FragmentFlagLambda(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132084097)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetAttachDialog(this, requireContext(), theme, 25)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the container passed in is ignored.
        val view = LayoutInflater.from(requireContext()).inflate(2131558932, null, false)
        // Fails fast, naming the resource, if the layout lacks the ComposeView child.
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, 2131362873)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362873)
            )
        // The cast assumes the inflated root is a FrameLayout and throws ClassCastException
        // otherwise.
        val layout = view as FrameLayout
        binding = PaywallFragmentBinding(layout, composeView)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {
        // The !! throws if this runs before onCreateView has set binding.
        binding!!.composeView.setContent(
            composableLambdaInstance(
                -1042090270,
                true,
                ScreenContentDispatcher(this, 21)
            ) as @Composable () -> Unit
        )
    }

    override fun setupObservers() {
    }

    override fun setupListeners() {
    }

}
