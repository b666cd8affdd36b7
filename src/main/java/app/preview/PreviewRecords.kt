package app.preview

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import nutrition.cards.SampleDataFactory

/**
 * Sample records for the plan's preview mode (the day pager shows them instead of an empty list):
 * the app's sample day from SampleDataFactory.
 */
object PreviewRecords {
    /** A fresh sample day on each call (its foods get new ids each time). */
    fun dailyRecord(): DailyRecord = SampleDataFactory.sampleDailyRecord()
}
