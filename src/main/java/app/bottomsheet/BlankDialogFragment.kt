/*
 * Shows a bottom-sheet dialog whose view is inflated by hand, checked for one required child
 * LinearLayout, and wrapped with the root in a SignInAdapter binding. The dialog comes from
 * BottomSheetDialogWrapper with code 3. Once the view exists, ViewUtils.applyHeightRatio is given
 * the ratio 0.95. The three setup hooks have empty bodies.
 */
package app.bottomsheet

import utils.ViewUtils
import android.view.View
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.auth.signin.SignInAdapter
import androidx.viewbinding.ViewBindings

class BlankDialogFragment() : UpdateChangeCoroutine() {
    var binding: SignInAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132084071)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        return BottomSheetDialogWrapper(this, requireContext(), theme, 3)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        // The layout is inflated with no parent and not attached, so the container argument is
        // never used and the inflated root is returned as is.
        val view = LayoutInflater.from(requireContext()).inflate(2131558928, null, false)
        val layout = ViewBindings.findChildViewById<View>(view, 2131364554) as LinearLayout?
        if (layout == null) {
            val resourceName = view.resources.getResourceName(2131364554)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val root = view as LinearLayout
        binding = SignInAdapter(17, layout, root)
        return root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.applyHeightRatio(0.95f, this)
    }

    override fun setupListeners() {


    }

    override fun setupObservers() {

    }

    override fun setupViews() {

    }
}
