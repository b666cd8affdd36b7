package app.fasting

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recipes.MultiTypeAdapter
import com.dalrivo.technologies.Draleto.databinding.DialogBinding

/**
 * A "things to know" row of MultiTypeAdapter (view type 4): a picture and its text. The binding is
 * the shared DialogBinding built with (root, image, text).
 */
class ThingToKnowViewHolder(
    val adapter: MultiTypeAdapter,
    val binding: DialogBinding
) : RecyclerView.ViewHolder(binding.root) {

    val DialogBinding.textView: TextView get() = text
    val DialogBinding.leadingView: ImageView get() = image
    val DialogBinding.rootView: ViewGroup get() = root
}
