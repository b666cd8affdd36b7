package app.ui.callbacks

import androidx.appcompat.widget.AppCompatButton
import com.dalrivo.technologies.Draleto.databinding.FragmentWeekDaysListBinding

/**
 * The streak screen's one button (fragment_week_days_list's `button`) under the name
 * UiEventCollector kind 3 reveals it by: LoggedDaysStreakFragment hides `button` on setup and the
 * collector shows it again once the final onboarding info may open.
 */
val FragmentWeekDaysListBinding.actionButton: AppCompatButton
    get() = button
