package app.mealplan

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dalrivo.technologies.Draleto.databinding.CircularProgressBinding
import com.dalrivo.technologies.Draleto.databinding.FragmentMealPlanBuilderBinding

/** The builder's pager of days (viewPagerDays), under the name the day click handler uses. */
val FragmentMealPlanBuilderBinding.dayPager: ViewPager2 get() = viewPagerDays

/**
 * The day page's calorie progress bar (a LinearProgressIndicator, id 0x7f0a0cbe), built into the
 * binding as its indicator view.
 */
val CircularProgressBinding.progressIndicator: View get() = indicator
