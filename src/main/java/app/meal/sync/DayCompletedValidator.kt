/*
 * Decides whether a non-premium user qualifies for the day-completed offer and, if so, stores and
 * returns a 24-hour temporary discount of type 9. Each failed check returns Success(null) rather
 * than an error, and only thrown exceptions go through MiscUtils.errorResponse. Before inserting
 * the discount, it marks the offer as shown in preferences.
 */
package app.meal.sync

import android.util.Log
import support.util.MiscUtils
import app.database.migrations.AppPreferences
import app.healthconnect2.DiscountApi
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date
import kotlinx.coroutines.delay
import app.weight.data.DateUtils

class DayCompletedValidator(
    userRepository: UserRepository,
    private val discountRepository: DiscountApi,
    private val sharedPreferencesDraleto: AppPreferences
) {

    suspend fun validateDayCompleted(user: User): Response<TemporaryDiscount?> {
        return try {
            val premium: Boolean = user.isPremium
            val hoursAccountCreated: Int? = user.hoursAccountCreated
            val androidAccountCreationVersionCode: Int? = user.androidAccountCreationVersionCode

            Log.d("VALIDATE_DAY_COMPLETED" , "PREMIUM $premium " + "hoursAccountCreated $hoursAccountCreated " + "androidAccountCreationVersionCode $androidAccountCreationVersionCode")

            if (user.isPremium) return Response.Success(null)
            // A null account age disqualifies the user, and at least 24 hours since creation are
            // required: 23 returns null and 24 passes.
            val accountHours = user.hoursAccountCreated ?: return Response.Success(null)
            if (accountHours < 24) return Response.Success(null)

            if (user.androidAccountCreationVersionCode == null) return Response.Success(null)
            // Accounts created with an Android version code below 1127 are excluded.
            if (user.androidAccountCreationVersionCode!! < 1127) return Response.Success(null)

            // 9 is the discount type used for the day-completed offer
            val lastDiscount = when (val lastDiscountResponse = discountRepository.getTemporaryDiscountByType(9)) {
                is Response.Success<*> -> lastDiscountResponse.data
                is Response.Error -> null
            }
            // Any stored type-9 discount blocks a second one, and a lookup error counts as none
            // stored, so the offer can still be created.
            if (lastDiscount != null) return Response.Success(null)


            Log.d("VALIDATE_DAY_COMPLETED","LAST TEMPORARY DISCTOUNT $lastDiscount")

            val editor = sharedPreferencesDraleto.prefs.edit()
            editor.putBoolean("isDayCompletedOffershown", true).apply()
            editor.apply()
            // The discount has id 0 and runs from now until 24 hours later, computed with
            // DateUtils.addHours.
            val dayCompleteTemporaryDiscount = TemporaryDiscount(
                0,
                Date(),
                DateUtils.addHours(24, Date()),
                9
            )

            Log.d("VALIDATE_DAY_COMPLETED"," DAY COMPLETED DISCOUNT INSERTED ")

            discountRepository.insertTemporaryDiscount(dayCompleteTemporaryDiscount)
            // Suspends for two seconds after the insertion before returning the discount.
            delay(2000L)

            Response.Success(dayCompleteTemporaryDiscount)
        } catch (e: Exception) {
            MiscUtils.errorResponse(e, e)
        }
    }
}
