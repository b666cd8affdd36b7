/*
 * A click handler whose caseIndex picks the behaviour. Indices 0 through 11 send non-premium users
 * to the callback with "CALORIES_AND_MACROS_SETTINGS", and some of them print "click" first. Any
 * other index stamps the current time on the user's calorie preferences and passes a copy of them
 * to the same callback. Because the callback takes Any?, it receives a String or a Preferences?
 * depending on the index.
 */
package activitylevel

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

class CaloriesSettingsAction(
    val user: User,
    val onNavigateToPaywall: ((Any?) -> Unit),
    val caseIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            // The negation binds first, so `!user.isPremium() == true` just means "not premium";
            // premium users get no call at all.
            0 -> if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS")
            1 -> if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS")
            2 -> { println("click")
                if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS") }
            3 -> { println("click")
                if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS") }
            4 -> if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS")
            5 -> if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS")
            6 -> { println("click")
                if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS") }
            7 -> { println("click")
                if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS") }
            8 -> { println("click")
                if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS") }
            9 -> if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS")
            10 -> if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS")
            11 -> if (!user.isPremium() == true) onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS")
            else -> {
                val prefs = user.preferences
                val updatedPrefs: Preferences? = if (prefs != null) {
                    // The date is written onto the user's own preferences object before copy(), so
                    // the user keeps the new date as well as the copy.
                    prefs.caloriesAndMacrosPreference.lastAutomaticCaloriesAdjustmentDate =
                        Date()

                    prefs.copy()
                } else {
                    null
                }
                // A user without preferences still triggers the callback, with null.
                onNavigateToPaywall.invoke(updatedPrefs)
            }
        }
    }

}
