/*
 * Shows the compare_foods layout as a dialog and routes its two clickable views to PopupItemAction
 * with this sheet as host, the action button as kind 0 and the action text as kind 1. onCreateView
 * binds the layout before onViewCreated attaches the listeners, which read binding with !!.
 */
package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.CompareFoodsBinding

class TwoActionSheet : BaseHiltDialogFragmentD() {

    /**
     * Set in onCreateView and read by setupListeners.
     */
    var binding: CompareFoodsBinding? = null

    companion object {
        const val DEFAULT_ARG = 0
    }

    override fun setupViews() {
        // Initial setup if required (none in this case)
    }

    override fun setupObservers() {
        // Reactive observers (none in this case)
    }

    override fun setupListeners() {
        // Each view gets its own listener, so the two clicks are told apart only by kind.
        binding!!.actionButton.setOnClickListener(PopupItemAction(this, DEFAULT_ARG))
        binding!!.actionText.setOnClickListener(PopupItemAction(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listener setup after view creation
        setupListeners()
    }

    /**
     * The container is not used as parent, so the inflated root gets no layout parameters from it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.compare_foods, null, false)
        // Initialize the ViewBinding
        binding = CompareFoodsBinding.bind(view)
        return view
    }
}
