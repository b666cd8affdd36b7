/*
 * Keeps feature-usage flags and the time of the last promo in the app's default SharedPreferences,
 * and picks which promo banner, if any, is due. getPendingPromo reads the coach flag that
 * markFeatureAsUsed writes, plus a "timePlanClicked" counter that this class only reads. Calls
 * need no fixed order, and every method reads or writes the single shared prefs instance.
 */
package melnomex

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import android.preference.PreferenceManager

class MelnoMexManager(context: Context) {

    /**
     * The default preferences file is shared, so these keys can be seen by any other code that
     * uses it.
     */
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Returns the banner only when coach is still false and the counter is at least 3. With a
     * counter of 2 it returns null; with 3 it returns the banner. After markFeatureAsUsed(COACH),
     * it always returns null.
     */
    fun getPendingPromo(): AppFeature? {
        val coach = prefs.getBoolean(FEATURE_USED_COACH, false)
        
        val timePlan = prefs.getInt("timePlanClicked", 0)
        
        Log.d("MelnoMexManager", "   [2] COACH FIRST DAY $coach TIME PLAN CLICKED $timePlan")

        // Coach not used yet and the time plan was opened at least three times.
        if (!coach && timePlan >= 3) {
            Log.d("MelnoMexManager", "🎯 Result: Promote COACH FIRST DAY")
            return AppFeature.COACH_FIRST_DAY_BANNER
        }

        return null // No more promos available
    }

    fun markFeatureAsUsed(feature: AppFeature) {
        // The two banner values have no key, and their return leaves the function without writing
        // anything. There is no else branch, so a new AppFeature value will not compile until it
        // gets a branch here.
        val key = when (feature) {
            AppFeature.CHAT_AI_BELDERIA -> FEATURE_USED_BELDERIA
            AppFeature.CHAT_TEXT -> FEATURE_USED_TEXT
            AppFeature.CHAT_VOICE -> FEATURE_USED_VOICE
            AppFeature.COACH -> FEATURE_USED_COACH
            AppFeature.APP_INTERNAL_BANNER -> return
            AppFeature.COACH_FIRST_DAY_BANNER -> return
        }
        
        Log.d("MelnoMexManager", "💾 MarkFeatureAsUsed: ${feature.name} (Key: $key) -> true")
        // The androidx edit extension applies the change asynchronously by default.
        prefs.edit {
            putBoolean(key, true)
        }
    }

    /** The name the menu's feature reminders call [markFeatureAsUsed] by. */
    fun markFeatureUsed(feature: AppFeature) = markFeatureAsUsed(feature)

    /**
     * Stores wall-clock milliseconds; nothing in this class reads the key back.
     */
    fun updatePromoShownDate() {
        val now = System.currentTimeMillis()
        Log.d("MelnoMexManager", "📅 Updating PromoShownDate to NOW: $now")
        prefs.edit {
            putLong(KEY_LAST_PROMO_DATE, now)
        }
    }

    companion object {
        // Claves de persistencia
        const val FEATURE_USED_BELDERIA = "featureUsedBelderia"
        const val FEATURE_USED_TEXT = "featureUsedText"
        const val FEATURE_USED_VOICE = "featureUsedVoice"
        const val FEATURE_USED_COACH = "featureUsedCoach"
        
        const val KEY_LAST_PROMO_DATE = "lastPromoDate"
    }
}
