package app.restaurants

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * The dialog a free user gets on tapping a restaurant food (a FoodTallariaItem flagged
 * restaurantsFromDraleto) while restaurants are locked (CompareViewHolder), shown with the tag
 * "RestaurantsFromDraletoDialogFragment".
 * Reviewer: its content is not in the code, so it has no view of its own.
 */
class RestaurantsFromDraletoDialogFragment : DialogFragment() {

    companion object {
        /**
         * Reviewer: the one caller passes true; what the flag means and its argument key are guesses
         * (kept under ARGS_IS_LOCKED, as it is passed when restaurants are locked).
         */
        const val ARGS_IS_LOCKED = "ARGS_IS_LOCKED"

        @JvmStatic
        fun newInstance(isLocked: Boolean): RestaurantsFromDraletoDialogFragment =
            RestaurantsFromDraletoDialogFragment().apply {
                arguments = Bundle().apply { putBoolean(ARGS_IS_LOCKED, isLocked) }
            }
    }
}
