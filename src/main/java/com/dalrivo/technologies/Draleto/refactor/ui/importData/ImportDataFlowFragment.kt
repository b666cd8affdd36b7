package com.dalrivo.technologies.Draleto.refactor.ui.importData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation3.runtime.NavBackStack
import app.importdata.ImportDataFlowComposableLambda
import app.importdata.ImportDataFlowFragmentBase
import app.importdata.ImportDataViewModel
import app.importdata.observeErrorFlow
import app.importdata.observeExitFlow
import app.importdata.observeFinishFlow
import kotlinx.coroutines.launch

/**
 * Hosts the Compose import-data flow (permission, app choice, CSV upload, dates, success). The
 * screens share this fragment's ImportDataViewModel; the fragment reacts to its three events:
 * navigate back (mode 0), success message (mode 1) and finish the activity with result 21 (mode 2).
 */
class ImportDataFlowFragment : ImportDataFlowFragmentBase() {

    val viewModel: ImportDataViewModel by viewModels()

    /**
     * The flow's navigation stack, created in the composition; ImportDataFlowSuspendLambda stores
     * the latest one here so back presses can pop its inner entries. Null before the first composition.
     */
    @JvmField
    var navBackStack: NavBackStack<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Variant 1 wraps the flow's navigation (variant 0) in the app theme.
            val content = ImportDataFlowComposableLambda(this@ImportDataFlowFragment, 1)
            setContent { content.invoke(currentComposer, 1) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun setupViews() {}

    override fun setupListeners() {}

    /** The three events are collected only while the view is at least STARTED. */
    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observeExitFlow() }
                launch { observeErrorFlow() }
                launch { observeFinishFlow() }
            }
        }
    }
}
