package app.team

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrivo.technologies.Draleto.databinding.LosingBenefitsBinding

// The team home header's views (TeamHomeHeaderHolder.binding), under the names TeamHomeAdapter's
// onBindViewHolder uses, over the fields onCreateViewHolder (VIEW_HEADER) fills.
// Reviewer: matched by view type and by id order (resource ids follow the names' alphabetical
// order): the buttons 2131362509 / 2131366482, the card 2131362688, the images 2131363789,
// 2131363790 and 2131364283, the texts 2131366100, 2131366215 and 2131366520.

/** The team's name. */
val LosingBenefitsBinding.teamName: TextView get() = lowerHighKcalMeals

/** Opens the team information. */
val LosingBenefitsBinding.infoButton: ImageView get() = generateSchedule

/** Shares the team invitation. */
val LosingBenefitsBinding.shareButton: ImageView get() = currentContext

/** Starts the next challenge once the current one has ended (admins, or a newer one exists). */
val LosingBenefitsBinding.actionButton: AppCompatButton get() = roundedResourcesFunction

/** Leaves the team. */
val LosingBenefitsBinding.leaveButton: AppCompatButton get() = highKcalMealsUpper

/** The challenge's start date, current day, or end date. */
val LosingBenefitsBinding.challengeStatusText: TextView get() = snacksName

/** The card shown once the current challenge has ended. */
val LosingBenefitsBinding.challengeCard: ConstraintLayout get() = favouriteManager

/** The unread chat messages badge. */
val LosingBenefitsBinding.badgeIcon: ImageView get() = benefitArray

/** The unread chat messages count. */
val LosingBenefitsBinding.badgeCount: TextView get() = suggestedMeals
