package app.chart

import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.SelectableDates
import java.text.NumberFormat
import java.time.Instant
import java.time.ZoneOffset
import java.util.Locale

class DateLabelFormatter(
    val dateValidator: IntRange,
    val mealsFetcher: SelectableDates,
    val dayFormatter: DateInputPattern,
    val momentFormatter: DatePickerFormatter,
    val allDaysPattern: String,
    val rangePattern: String,
    val specificDatePattern: String
) {
    /**
     * Returns allDaysPattern for no selection and rangePattern for a d outside dateValidator.
     * Otherwise it returns the specific date, or an empty string.
     */
    fun formatDate(
        // Q0.L was material3's internal CalendarDate (d = year, g = utcTimeMillis); DateField
        // parses typed dates to UTC milliseconds, so the date comes in as those and the year is
        // taken from them in UTC.
        mealsSelect: Long?,
        zoneId: Locale
    ): String {
        return if (mealsSelect == null) {
            allDaysPattern.format(
                dayFormatter.patternWithDelimiters.uppercase()
            )
        } else if (!dateValidator.contains(yearOf(mealsSelect))){
             // IntRange bounds are inclusive, so both first and last count as valid.
             rangePattern.format(
                toLocalString(dateValidator.first, zoneId),
                toLocalString(dateValidator.last, zoneId)
            )
        } else {

            val firstMeal = mealsFetcher.isSelectableYear(yearOf(mealsSelect))

            // isSelectableDate is only called when the year check passed.
            if(firstMeal && mealsFetcher.isSelectableDate(mealsSelect)){
                return ""
            }else{
                specificDatePattern.format(
                    momentFormatter.formatDate(
                        mealsSelect,
                        zoneId,
                        false
                    )
                )
            }
        }
    }

    private fun yearOf(utcTimeMillis: Long): Int =
        Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).year

    // A year as the locale writes its digits, without grouping (x_2.a: material3's internal
    // Int.toLocalString).
    private fun toLocalString(value: Int, locale: Locale): String =
        NumberFormat.getIntegerInstance(locale).apply { isGroupingUsed = false }.format(value)
}
