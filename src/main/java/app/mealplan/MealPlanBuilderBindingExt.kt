package app.mealplan

import androidx.viewpager2.widget.ViewPager2
import com.dalrivo.technologies.Draleto.databinding.FragmentMealPlanBuilderBinding

/** The builder's pager of days (viewPagerDays), under the name the day click handler uses. */
val FragmentMealPlanBuilderBinding.dayPager: ViewPager2 get() = viewPagerDays
