package adapters

import android.widget.ImageView
import android.widget.TextView
import com.dalrivo.technologies.Draleto.databinding.FastRowBinding

// The fast history row (fast_row) under the names the adapter's bind step uses. The layout's
// names come from the view holder's creation step (MultiViewAdapter, view type 5).
// Reviewer: txtTitle (the "5 Monday, March" day title) is taken to be dateTextView and txtDates
// (the "start - finish" times) to be durationTextView, from what each shows.

/** The day title of the fast. */
val FastRowBinding.txtTitle: TextView get() = dateTextView

/** The start and finish times of the fast. */
val FastRowBinding.txtDates: TextView get() = durationTextView

/** The hours (and minutes) fasted. */
val FastRowBinding.txtHours: TextView get() = textViewHours

/** Shown when the objective hours were reached. */
val FastRowBinding.imgAchievement: ImageView get() = achievementImageView

/** Deletes the fast. */
val FastRowBinding.imgDelete: ImageView get() = deleteImageView
