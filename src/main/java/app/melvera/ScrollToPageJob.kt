/*
 * Moves the sheet's view pager to a 1-based page with smooth scrolling, so page 1 opens item 0.
 */
package app.melvera

import androidx.viewpager2.widget.ViewPager2
import com.dalrivo.technologies.Draleto.databinding.FasticMainBinding

class ScrollToPageJob(
    private val fragment: CoachSheet,
    private val page: Int
) {
    fun scrollToPage() {
        val binding: FasticMainBinding = fragment.binding!!
        (binding.viewPager as ViewPager2).setCurrentItem(page - 1, true)
    }
}
