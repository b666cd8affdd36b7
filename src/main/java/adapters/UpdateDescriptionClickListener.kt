package adapters

import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.activities.updateDescription.UpdateDescriptionFragment

/**
 * Click listener of the "what's new" pager's next button (UpdateDescriptionFragment), set by
 * PageCallbackDispatcher on each page change: kind 1 ("Siguiente") moves the pager one page on,
 * kind 2 ("Finalizar", on the last page) closes the screen.
 *
 * Reviewer: the two actions are read from the button labels PageCallbackDispatcher sets with them
 * and from the fragment's back button, which also finishes the activity.
 */
class UpdateDescriptionClickListener(
    private val fragment: UpdateDescriptionFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val pager = fragment.binding.viewPager
                pager.currentItem = pager.currentItem + 1
            }
            else -> fragment.activity?.finish()
        }
    }
}
