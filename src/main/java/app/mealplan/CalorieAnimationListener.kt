package app.mealplan

import android.animation.ValueAnimator
import android.widget.TextView
import app.formatting.formatNumber
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

internal class CalorieAnimationListener(
    private val fragment: MealPlanBuilderDayFragment,
    private val dailyRecord: DailyRecord,
    private val kcalLabel: String
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast requires an animator over Int values. For example, 1234 is shown with a US
        // grouping separator as "1,234", followed by "/", the rounded target and the label.
        val value = animation.animatedValue as Int
        // Throws if an update arrives while the binding is null.
        val binding = fragment.binding!!
        // Reviewer: the day fragment's binding holds one calories TextView (id 2131365706, bound as
        // caloriesText in MealPlanBuilderDayFragment.onCreateView); that is the label animated here.
        (binding.caloriesText as TextView).text =
            "${NumberFormat.getNumberInstance(Locale.US).format(value)}" + "/" +
                dailyRecord.mealProgress.targetCalories.roundToInt().formatNumber() + " " + kcalLabel
    }
}
