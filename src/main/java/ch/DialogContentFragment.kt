/*
 * Inflates a dialog layout, routes touches on its root to a TouchHandler, and widens its container
 * to at least the screen width. The launcher is registered as the fragment is constructed, and its
 * result is ignored.
 */
package ch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.listeners.TouchHandler
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.DialogBinding

@AndroidEntryPoint

class DialogContentFragment : DateWheelListener() {
    private lateinit var binding: DialogBinding

    override fun setupObservers() {

    }

    override fun setupViews() {
    }

    override fun setupListeners() {
        // The kind value 7 is the only fragment-specific input passed to TouchHandler.
        binding.root.setOnTouchListener(TouchHandler(this, 7))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogBinding.inflate(LayoutInflater.from(requireContext()))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned binding. Reading the lateinit binding earlier would
        // throw.
        setupListeners()

        val screenWidthPx = requireContext().resources.displayMetrics.widthPixels
        binding.container.minimumWidth = screenWidthPx // Asegura que ocupe todo el ancho
    }

    /**
     * Registered in a property initializer, so it runs during construction, before the fragment is
     * created, as the Activity Result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
        }
}
