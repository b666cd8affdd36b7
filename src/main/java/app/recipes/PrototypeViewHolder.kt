package app.recipes

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.CircularProgressBinding
import androidx.fragment.app.Fragment

class PrototypeViewHolder(
    val binding: CircularProgressBinding,
    itemListener: ItemActionListener,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    /**
     * Throws ClassCastException unless the listener also implements C_2.
     */
    val listener = itemListener as Fragment

    /** The row's root under the name MultiTypeAdapter binds it by (the binding's own field is private). */
    val CircularProgressBinding.rootView: android.view.ViewGroup get() = root
}
