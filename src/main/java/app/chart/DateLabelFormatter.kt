package app.chart

import P0.O2_2
import P0.Z_2
import P0.x_2
import java.util.Locale

class DateLabelFormatter(
    val dateValidator: IntRange,
    val mealsFetcher: O2_2,
    val dayFormatter: Q0.U_2,
    val momentFormatter: Z_2,
    val allDaysPattern: String,
    val rangePattern: String,
    val specificDatePattern: String
) {
    /**
     * Returns allDaysPattern for no selection and rangePattern for a d outside dateValidator.
     * Otherwise it returns the specific date, or an empty string.
     */
    fun formatDate(
        mealsSelect: Q0.L?,
        zoneId: Locale
    ): String {
        return if (mealsSelect == null) {
            allDaysPattern.format(
                dayFormatter.a.uppercase()
            )
        } else if (!dateValidator.contains(mealsSelect.d)){
             // IntRange bounds are inclusive, so both first and last count as valid.
             rangePattern.format(
                x_2.a(dateValidator.first, zoneId),
                x_2.a(dateValidator.last, zoneId)
            )
        } else {

            val firstMeal = mealsFetcher.isSelectableYear(mealsSelect.d)

            // isSelectableDate is only called when the year check passed.
            if(firstMeal && mealsFetcher.isSelectableDate(mealsSelect.g)){
                return ""
            }else{
                specificDatePattern.format(
                    momentFormatter.a(
                        mealsSelect.g,
                        zoneId,
                        false
                    )
                )
            }
        }
    }
}
