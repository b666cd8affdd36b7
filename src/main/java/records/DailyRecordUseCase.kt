package records

import app.healthconnect2.UserRepository
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import java.util.Date
import javax.inject.Inject

/** The day's records of ProgressTrackerViewModel2; UserWeightEmitter saves the user's weight through it. */
class DailyRecordUseCase @Inject constructor(private val userRepository: UserRepository) {

    /**
     * Stores [weight] (kg) as the user's weight of today, in place of any weight already logged
     * today (one weight per user and day, id as WeightModel.generateWeightID).
     */
    suspend fun save(user: User, weight: Double): Response<Boolean> {
        val now = Date()
        val entry = Weight(
            uid = WeightModel.generateWeightID(now, user.userID),
            value = weight,
            registrationDateUTC = DateUtils.localToUtc(now)
        )
        return userRepository.saveWeight(entry, true)
    }
}
