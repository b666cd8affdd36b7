/*
 * Shows a bottom sheet with an empty-state layout whose OK button is wired to a debounced action.
 * onCreateDialog creates the dialog and registers a show listener, and onCreateView inflates the
 * layout and checks it. onViewCreated then configures the button. Both setup methods read the
 * binding made in onCreateView, so they depend on that order.
 */
package app.barcode.inject

import utils.ViewUtils
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.planner.tallaria.BottomSheetShowListener
import app.ui.callbacks.ActionDispatcher
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding

class BelderiaInfoBottomSheet : HiltBarcodeSheetThirdBase() {
    private var binding: LayoutEmptyStateBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    /**
     * The dialog is also stored in mBottomSheetDialog, inherited from the base class, before the
     * show listener is attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ExpandedBottomSheetDialog(theme, 0, requireContext())
        mBottomSheetDialog = dialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 1))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_empty_state, container, false)
        // Tracks the first required view that could not be found
        var missingId = R.id.btnOk
        val okBtn = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnOk)
        if (okBtn != null) {
            missingId = R.id.lin1
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.lin1) != null) {
                missingId = R.id.lin2
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.lin2) != null) {
                    missingId = R.id.ivEmpty
                    val iv = ViewBindings.findChildViewById<View>(view, R.id.ivEmpty)
                    if (iv != null) {
                        missingId = R.id.tvMain
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvMain) != null) {
                            // Only btnOk and ivEmpty go into the binding; the other views only
                            // have to exist.
                            binding = LayoutEmptyStateBinding(view as ConstraintLayout, okBtn, iv, 0)
                            return view
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    /**
     * The click goes through ViewUtils.debounceClick with a 1000 ms window to ActionDispatcher
     * code 24. checkNotNull throws if this runs before onCreateView has built the binding.
     */
    override fun setupListeners() {
        ViewUtils.debounceClick(1000L,
            ActionDispatcher(this, 24), checkNotNull(binding).btnOk, this)
    }

    override fun setupViews() {
        val okBtn = checkNotNull(binding).btnOk
        val okBtn1 = okBtn
        val s14 = 14.toFloat()
        setViewWindowInsetsListenerIme(okBtn1, 0f, s14)
    }

    override fun setupObservers() = Unit
}
