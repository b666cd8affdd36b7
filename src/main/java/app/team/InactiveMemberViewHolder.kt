package app.team

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recipes.MultiTypeAdapter
import com.dalrivo.technologies.Draleto.databinding.DialogBinding

/**
 * An inactive member row of MultiTypeAdapter (view type 3): the member's text and its action
 * button. The binding is the shared DialogBinding built with (root, button, text).
 */
class InactiveMemberViewHolder(
    val adapter: MultiTypeAdapter,
    val binding: DialogBinding
) : RecyclerView.ViewHolder(binding.root) {

    val DialogBinding.textView: TextView get() = text
    val DialogBinding.leadingView: Button get() = button
}
