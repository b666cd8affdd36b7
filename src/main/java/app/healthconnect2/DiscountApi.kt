package app.healthconnect2

import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.google.gson.Gson
import javax.inject.Inject

/**
 * The temporary discounts offered to this user, at most one per type (9 day completed, 3 the
 * one-day offer ...), kept on the device in the app's preferences: a saved discount replaces the
 * earlier one of its type.
 */
// Guess: nothing in the tree shows where the discounts were kept; the callers only read one back
// by type and insert new ones, so the device preferences hold them.
class DiscountApi @Inject constructor(private val appPreferences: AppPreferences) {

    private val gson = Gson()

    private fun key(type: Int) = "temporaryDiscount_$type"

    /** The stored discount of that type; Success(null) when none was saved. */
    suspend fun getTemporaryDiscountByType(type: Int): Response<TemporaryDiscount?> = try {
        val json = appPreferences.prefs.getString(key(type), null)
        Response.Success(json?.let { gson.fromJson(it, TemporaryDiscount::class.java) })
    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun fetchTemporaryDiscount(type: Int): Response<TemporaryDiscount?> = getTemporaryDiscountByType(type)

    /** Stores the discount as the one of its type. */
    suspend fun insertTemporaryDiscount(discount: TemporaryDiscount): Response<Boolean> = try {
        appPreferences.prefs.edit().putString(key(discount.type), gson.toJson(discount)).apply()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun saveTemporaryDiscount(discount: TemporaryDiscount): Response<Boolean> = insertTemporaryDiscount(discount)
}
