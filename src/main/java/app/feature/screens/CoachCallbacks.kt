/*
 * Builds a one-argument callback whose index decides how the untyped value is cast and passed to
 * the ViewModel: drawer state, input text, a URI from an activity result, one nullable URI, or a
 * list of URIs. If the value's type does not match the index, the cast throws.
 */
package app.feature.screens

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import coach.CoachViewModel

/**
 * ViewModel-bound callbacks for drawer state changes, text input and picked images.
 */
// Callbacks para el estado del drawer, el texto de entrada y las imágenes elegidas
internal class CoachCallbacks(
    private val viewModel: CoachViewModel?,
    private val index: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                viewModel!!.setDrawerState(value as DrawerState)
            }

            1 -> {
                val text = value as String
                viewModel?.inputText?.value = text
            }

            2 -> {
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // A URI is forwarded only for a RESULT_OK result that carries the ARGS_URI
                    // extra. Cancelled results are ignored.
                    result.data?.getStringExtra("ARGS_URI")?.let { uri ->
                        viewModel?.onImagesSelected(listOf(Uri.parse(uri)))
                    }
                }
            }

            3 -> {
                (value as Uri?)?.let { viewModel?.onImagesSelected(listOf(it)) }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val uris = value as List<Uri>
                if (uris.isNotEmpty()) {
                    viewModel?.onImagesSelected(uris)
                }
            }
        }
    }
}
