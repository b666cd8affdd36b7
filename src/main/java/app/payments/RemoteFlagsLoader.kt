/*
 * Fetches remote flags through FlagActions and applies each recognized key to the matching action,
 * returning a Response whose success value is the isUsingAlgolia setting. Control runs in one
 * pass: a connectivity check, one flag load, a lookup of the current user, then a fixed sequence
 * of key lookups, each applied only when its key is present. Any exception thrown along the way
 * ends the pass and becomes Response.Error.
 */
package app.payments

import android.content.SharedPreferences
import app.draleto.ui.queryWithFilter
import app.healthconnect2.FlagActions
import app.healthconnect2.UserRepository
import app.support.SupportHelper
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class RemoteFlagsLoader(
    private val actions: FlagActions,
    private val userRepository: UserRepository,
    private val draletoUtilsRefactor: SupportHelper,
) {
    /**
     * skipFlagChecks only affects the ForceFoodLogTestV3 and ABtestOfferAfterPaywall handlers;
     * every other flag is applied regardless. Each success path returns isUsingAlgolia from the
     * preferences object fetched on the next line.
     */
    suspend fun applyFlags(skipFlagChecks: Boolean): Response<Boolean> {
        return try {
            val appPreferences = userRepository.appPreferences
            // When hasInternetTransport reports false, no flags are loaded and the current setting
            // is returned as a success.
            if (!draletoUtilsRefactor.hasInternetTransport()) return Response.Success(appPreferences.isUsingAlgolia)

            // A failed load is passed on as an Error carrying the same failure, and nothing is
            // applied.
            val flags = when (val flagsResponse = actions.loadFlags()) {
                is Response.Success<*> -> flagsResponse.data
                is Response.Error -> return Response.Error(flagsResponse.failure)
            }
            // The !! runs before the empty check, so a missing user throws here and the outer
            // catch turns it into Response.Error even when the flag list is empty.
            val finalCurrentUser = userRepository.currentUser()!!
            // An empty list is a success that changes no settings.
            if (flags.isEmpty()) return Response.Success(appPreferences.isUsingAlgolia)

            // Each lookup uses firstOrNull, so for a repeated key only its first entry is applied,
            // and keys not named below are ignored. Flags are applied in the order written here,
            // not in the order they arrive.
            flags.firstOrNull { it.key == "barcodeActivated" }?.let {
                actions.setBarcodeActivated(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "showVerifiedSwitch" }?.let {
                actions.setShowVerifiedSwitch(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "searchInOwnDatabase" }?.let {
                actions.setSearchInOwnDatabase(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "senkuVoiceCountriesV2" }?.let {
                actions.setTallariaVoiceCountriesV2(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "belderiaCountries" }?.let {
                actions.setBelderiaCountries(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "newCacheV2" }?.let {
                actions.setNewCacheV2(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "foodsSuggestionsWithModelCountriesV2" }?.let {
                actions.setFoodsSuggestionsWithModelCountriesV2(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "belderiaFallback" }?.let {
                // This setter, like several below, receives the flag without the user.
                actions.setBelderiaFallback(it)
            }
            flags.firstOrNull { it.key == "generalSearchReloadedCountries" }?.let {
                actions.setGeneralSearchReloadedCountries(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "generalSearchReloadedLanguages" }?.let {
                actions.setGeneralSearchReloadedLanguages(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "NPSNewLogic" }?.let {
                actions.setNpsNewLogic(it)
            }
            flags.firstOrNull { it.key == "bannerCancelled" }?.let {
                actions.setBannerCancelled(it)
            }
            flags.firstOrNull { it.key == "AndroidDeprecatedServingLogic" }?.let {
                actions.setAndroidDeprecatedServingLogic(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "notificationAndroidTest" }?.let {
                actions.setNotificationAndroidTest(it)
            }
            flags.firstOrNull { it.key == "CoachCountriesAndroid" }?.let {
                actions.setCoachCountriesAndroid(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "BackupsDisabledAndroid" }?.let {
                actions.setBackupsDisabledAndroid(it, finalCurrentUser)
            }
            flags.firstOrNull { it.key == "abTestDatabaseTab" }?.let {
                // Only the key's presence matters here, because the flag's value is never passed
                // on.
                actions.trackAbTestDatabaseTab(finalCurrentUser)
            }
            flags.firstOrNull { it.key == "RecipeBanner" }?.let {
                actions.setRecipeBanner(it)
            }
            flags.firstOrNull { it.key == "NewPaywallExperimentAndroid" }?.let {
                // The flag's value is unused. Printing and swallowing the exception lets the
                // remaining flags still be applied.
                try {
                    actions.appPreferences.setNewPaywallExperimentStatusAsIs()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            flags.firstOrNull { it.key == "ForceFoodLogTestV3" }?.let {
                if (!skipFlagChecks) {
                    try {
                        val prefs: SharedPreferences = actions.appPreferences.prefs
                        // apply() commits the edit in memory at once and writes it to disk
                        // asynchronously. A failure is printed and does not stop later flags.
                        val editor = prefs.edit()
                        editor.putString("forceLogV3Status", "tobeText")
                        editor.apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            flags.firstOrNull { it.key == "CurrentFoodVersion" }?.let {
                queryWithFilter(actions, it)
            }
            flags.firstOrNull { it.key == "ABtestOfferAfterPaywall" }?.let {
                if (!skipFlagChecks) {
                    // Here too presence alone triggers the call, and it is skipped when
                    // skipFlagChecks is true.
                    actions.setAbTestOfferAfterPaywall()
                }
            }
            flags.firstOrNull { it.key == "CoachChatMaxImageLimit" }?.let {
                actions.setCoachChatMaxImageLimit(it)
            }
            flags.firstOrNull { it.key == "ABTestingStrikePrice" }?.let {
                actions.setAbTestingStrikePrice(it, false)
            }
            Response.Success(appPreferences.isUsingAlgolia)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
