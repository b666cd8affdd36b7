/*
 * Shows a bottom sheet whose layout is inflated by hand in onCreateView, which checks that five
 * required child views exist before it stores a CompareFoodsBinding in _binding. After the view is
 * created, onViewCreated attaches a ClickDispatcher to the button, but only when mUserViewModel is
 * set; the observer and view setup hooks do nothing here. A launcher for starting activities for a
 * result is registered when the fragment is built, and its results go to an ActivityResultHandler.
 */
package app.compare.foods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.ClickDispatcher
import app.runner.ActivityResultHandler
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.databinding.CompareFoodsBinding
import androidx.activity.result.contract.ActivityResultContracts

class CompareFoodsPickerFragment : HiltBottomSheetImpl() {
    var _binding: CompareFoodsBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView has succeeded throws.
     */
    private val binding get() = _binding!!
    /**
     * This is a field initializer, so it runs when the fragment is constructed, before it is
     * created, as registerForActivityResult requires.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 15)
    )

    override fun setupObservers() {
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
        // Needs _binding, so this must run after onCreateView has returned.
        binding.button.setOnClickListener(ClickDispatcher(this, 6))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558517, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = 2131362369
        val button = ViewBindings.findChildViewById<View>(view, 2131362369) as AppCompatButton?
        if (button != null) {
            id = 2131363489
            if (ViewBindings.findChildViewById<View>(view, 2131363489) as TextView? != null) {
                id = 2131364851
                val dividerView = ViewBindings.findChildViewById<View>(view, 2131364851)
                if (dividerView != null) {
                    id = 2131365003
                    if (ViewBindings.findChildViewById<View>(view, 2131365003) as ImageView? != null) {
                        id = 2131365268
                        if (ViewBindings.findChildViewById<View>(view, 2131365268) as TextView? != null) {
                            // Only the button and the divider go into the binding; the other three
                            // views are only checked for presence.
                            val root = view as ConstraintLayout
                            _binding = CompareFoodsBinding(root, button, dividerView)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When mUserViewModel is null, no click listener is attached, so the button does nothing.
        if (mUserViewModel != null) {
            setupListeners()
        }
    }
}
