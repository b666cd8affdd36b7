package app.meal.sync

import app.healthconnect2.DailyRecordSyncRepository
import app.healthconnect2.UserRepository
import app.weight.data.DailyRecordRepository
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.Date
import javax.inject.Inject

/**
 * The day's meals as the exchange steps of this package reach them: the daily-record sync that
 * uploads a record again after one of its meal items was exchanged (ExchangeMealItemSync,
 * ExchangeMealItemRefresh), the signed-in user and the stored meals of today (UserResumeState,
 * MealsResumeState).
 */
class MealsRepository @Inject constructor(
    val dailyRecordSyncManager: DailyRecordSyncRepository,
    private val userRepository: UserRepository,
    private val dailyRecordRepository: DailyRecordRepository
) {

    /**
     * The user the meals are planned for, or null when that user is not the signed-in one.
     * Guess: only UserResumeState names this call (four arguments, three of them kept as
     * Serializable, and the User it loaded); read here as the user's id, the day and the caller's
     * tag (both only logged), and a user already at hand, answered as is when it is that user.
     */
    suspend fun loadUser(userId: String?, date: Date?, source: String?, current: User?): User? {
        userRepository.logCall("MealsRepository.loadUser ${source.orEmpty()} ${date ?: ""}")
        if (current != null && (userId == null || current.userID == userId)) return current
        val user = userRepository.getUser() ?: return null
        return if (userId == null || user.userID == userId) user else null
    }

    /** The meals of today's stored record, in the record's order; none when today is not stored. */
    suspend fun loadMeals(): List<Meal> =
        dailyRecordRepository.getDailyRecord(Date())?.toDailyRecord()?.mealProgress?.meals ?: emptyList()
}
