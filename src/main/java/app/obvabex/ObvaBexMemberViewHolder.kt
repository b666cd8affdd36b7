package app.obvabex

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recipes.MultiTypeAdapter
import com.dalrivo.technologies.Draleto.databinding.OnBoardingBinding
import com.google.android.material.imageview.ShapeableImageView

/**
 * A shared-plan member row of MultiTypeAdapter (its last view type): avatar, name and the badge of
 * the plan's owner. The binding is the shared OnBoardingBinding built with (root, badge, avatar,
 * name).
 */
class ObvaBexMemberViewHolder(
    val adapter: MultiTypeAdapter,
    val binding: OnBoardingBinding
) : RecyclerView.ViewHolder(binding.root) {

    val OnBoardingBinding.avatarImage: ShapeableImageView get() = avatar
    val OnBoardingBinding.nameTextView: TextView get() = name
    val OnBoardingBinding.masterBadge: CardView get() = badge
    val OnBoardingBinding.rootView: ConstraintLayout get() = root
}
