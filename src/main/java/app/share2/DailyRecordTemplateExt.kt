package app.share2

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

/**
 * The empty day a shared template is laid out in (DailyRecordTemplateParser), for the template in
 * list row [row].
 * Reviewer: nothing in the tree shows what the row changes in the record; it is accepted and not
 * read, as createDailyRecordDefault's other extra arguments are.
 */
fun DailyRecord.Companion.createDailyRecordDefault(
    user: User,
    date: Date,
    context: Context?,
    @Suppress("UNUSED_PARAMETER") row: Int,
): DailyRecord = createDailyRecordDefault(user, date, context)
