/*
 * Inflates a sheet layout, routes touches on its root to a TouchHandler with kind 8, and sets its
 * container's minimum width to the screen width in pixels.
 */
package ch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.listeners.TouchHandler
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.SheetDialogBinding

@AndroidEntryPoint
class SheetFragment : CompareViewHolder() {
    private lateinit var binding: SheetDialogBinding

    override fun setupObservers() {

    }

    override fun setupViews() {


    }

    override fun setupListeners() {

        // Reads binding, so this is valid only after onCreateView has assigned it.
        binding.root.setOnTouchListener(TouchHandler(this,8))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SheetDialogBinding.inflate(LayoutInflater.from(requireContext()))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after inflation, because the lateinit binding would throw if read earlier.
        setupListeners()

        val screenWidthPx = requireContext().resources.displayMetrics.widthPixels
        binding.container.minimumWidth = screenWidthPx // Asegura que ocupe todo el ancho


    }
}
