/*
 * Presents smart features as a bottom sheet whose content is a Compose screen. onCreate sizes the
 * sheet with a 0.80 fraction before any view exists, onCreateView inflates a FrameLayout and binds
 * its ComposeView, and onViewCreated sets SmartFeaturesScreen as the content with sections from
 * SmartFeaturesContentBuilder. The setup hooks required by the base class are left empty.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import ui.configureplan.HiltSmartFeaturesBottomSheet
import com.dalrivo.technologies.Draleto.databinding.SmartFeaturesBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBindings
import ne.setBottomSheetPercentage
class SmartFeaturesFragment: HiltSmartFeaturesBottomSheet() {

    private var _binding: SmartFeaturesBinding? = null
    private val binding get() = _binding!!



    // --- LAZY STATE HOLDERS ---
    // Usamos 'lazy' para instanciar estas clases solo cuando se necesitan por primera vez.

    private val smartFeaturesContentBuilder: SmartFeaturesContentBuilder by lazy {
        // First accessed inside the composition, so the builder is created when the screen is
        // first composed, and getSections() is called again on each recomposition of that content.
        SmartFeaturesContentBuilder(         )
    }

    // --- LIFE CYCLE METHODS ---
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates from requireContext() with no parent, so the passed inflater and container are
        // not used and the root's XML layout params are dropped.
        val view = LayoutInflater.from(requireContext()).inflate(2131558894, null, false)
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, 2131362873)
        if (composeView == null) {
            val resourceName = view.resources.getResourceName(2131362873)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must be a FrameLayout or the cast throws.
        val root = view as FrameLayout
        _binding = SmartFeaturesBinding(root, composeView)
        return root

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate, so the size is set before onCreateView builds the content.
        setBottomSheetPercentage(bottomSheetPercentage = 0.80f, fragment = this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configuración del ComposeView
        binding.composeView.setContent {

            SmartFeaturesScreen(
                sections = smartFeaturesContentBuilder.getSections(),

            )
        }
    }

    // --- SETUP METHODS ---
    override fun setupViews() {

    }

    override fun setupObservers() {

    }

    override fun setupListeners() {
    }



}
