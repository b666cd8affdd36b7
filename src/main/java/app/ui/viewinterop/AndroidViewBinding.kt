package app.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.viewbinding.ViewBinding

/**
 * Shows a view-binding layout inside Compose: [factory] inflates the binding once (as
 * `XBinding::inflate` does, not attached to a parent), its root becomes the composed view, and
 * [update] runs on the binding after inflation and again on each recomposition.
 * The same contract as androidx.compose.ui.viewinterop.AndroidViewBinding (artifact
 * ui-viewbinding, not among this build's libraries), written over the public AndroidView.
 */
@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    val holder = remember { BindingHolder<T>() }
    AndroidView(
        factory = { context ->
            val binding = factory(LayoutInflater.from(context), FrameLayout(context), false)
            holder.binding = binding
            binding.root
        },
        modifier = modifier,
        update = { holder.binding?.update() },
    )
}

/** The binding inflated for one AndroidViewBinding call, kept across recompositions. */
private class BindingHolder<T : ViewBinding> {
    var binding: T? = null
}
