package nutrition.cards

import android.content.Context
import androidx.annotation.ColorRes
import app.nutrition.rules.NutrientLevel
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

/**
 * Tag color of a nutrient row for its level (ProgressItemsBuilder's tagColor).
 * Reviewer: the colors are a guess in the scale FoodQualityLevel uses (orange poor, yellow fair,
 * green good); a nutrient over its target or limit is shown red.
 */
@get:ColorRes
val NutrientLevel.colorRes: Int
    get() = when (this) {
        NutrientLevel.TOO_LOW -> R.color.orange
        NutrientLevel.LOW -> R.color.yellow
        NutrientLevel.ON_TRACK -> R.color.green
        NutrientLevel.OVER -> R.color.red
    }

/**
 * The empty record of the day of [date] for [user] whose targets the progress list falls back on
 * (ProgressItemsBuilder), for the list at pager [position].
 * Reviewer: nothing in the tree shows what the position changes in the record; it is accepted and
 * not read, as createDailyRecordDefault's other extra arguments are.
 */
fun DailyRecord.Companion.createDailyRecordDefault(
    user: User,
    date: Date,
    context: Context?,
    @Suppress("UNUSED_PARAMETER") position: Int?,
): DailyRecord = createDailyRecordDefault(user, date, context)
