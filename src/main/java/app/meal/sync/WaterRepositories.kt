package app.meal.sync

import app.healthconnect2.DailyRecordSyncRepository
import app.healthconnect2.UserRepository
import app.weight.data.DailyRecordRepository
import javax.inject.Inject

/**
 * What the water-preference updates work with: the user's document (WaterPreferencesSyncCoroutine
 * sends the water settings there), the stored daily records and the daily-record sync that
 * uploads each day again (WaterPreferencesBackfillCoroutine).
 */
class WaterRepositories @Inject constructor(
    val userRepository: UserRepository,
    val dailyRecordRepository: DailyRecordRepository,
    val waterRepository: DailyRecordSyncRepository
)
