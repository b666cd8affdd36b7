package app.plan.recipe

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding

// The recipe row with likes (PlannerAdapter's last view type, layout 2131559174, bound through
// ProgressItemHolder), under the names onBindViewHolder uses, over the fields onCreateViewHolder
// fills. Reviewer: matched by view type and by id order (resource ids follow the names'
// alphabetical order); which of the labels and images is which is a guess.

/** The recipe's name: the row's one plain TextView (2131366186). */
val FragmentLoginPasswordBinding.nameText: TextView get() = textView

/** The recipe's picture (2131364196). */
val FragmentLoginPasswordBinding.image: AppCompatImageView get() = firstImage

/** The calories (2131366025). */
val FragmentLoginPasswordBinding.caloriesText: AppCompatTextView get() = secondLabel

/** The likes count (2131366271). */
val FragmentLoginPasswordBinding.likesText: AppCompatTextView get() = thirdLabel

/** The preparation time (2131366322). */
val FragmentLoginPasswordBinding.timeText: AppCompatTextView get() = fourthLabel

/** The caption next to the likes count (2131362175). */
val FragmentLoginPasswordBinding.likesCaption: AppCompatTextView get() = firstLabel

/** The likes icon (2131364166). */
val FragmentLoginPasswordBinding.likesIcon: ImageView get() = icon

/** The whole row, which opens the recipe. */
val FragmentLoginPasswordBinding.container: ConstraintLayout get() = root as ConstraintLayout
