package adapters

import androidx.viewpager2.widget.ViewPager2
import com.dalrivo.technologies.Draleto.databinding.FragmentMealPlanBuilderBinding

/**
 * The builder's pager of weeks (weekPager), under the name the page callback uses: its current
 * item indexes the plan's dailyRecordsByWeek, as weekPager's does in the click handler.
 */
val FragmentMealPlanBuilderBinding.viewPager: ViewPager2 get() = weekPager
