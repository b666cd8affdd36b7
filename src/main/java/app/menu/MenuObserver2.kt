/*
 * Turns LiveData results into dialogs and follow-up work for the menu screen, with one class
 * serving several observers chosen by kind. Kind 0 reads a Response whose data is a Boolean and
 * shows a success dialog, a support-contact dialog whose address depends on the user's language,
 * or an error dialog. Kind 1 reads a Boolean: true reloads the menu's initial data, and false may
 * start a permission check and a sync observation for a premium user. Any other kind reads a
 * Response carrying a PromotionalValue and reports the premium code result.
 */
package app.menu

import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.callbacks.ActionDispatcher
import utils.ViewUtils
import app.paywall.ProviderSwitch
import app.plan.ValidateHealthConnectPermissions
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ExercisePreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PremiumCode
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PromotionalValue
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kind is fixed per instance, so each instance expects one value shape, and the cast at the top of
 * its branch throws ClassCastException if the observed LiveData emits anything else. User may be
 * null: kind 0's false path needs it non-null, kind 1 skips its sync when it is null, and the
 * promotion path passes it on as it is.
 */
class MenuObserver2(
    private val activity: MenuActivity,
    private val user: User?,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val user = this.user
        val activity = this.activity
        when (kind) {
            0 -> {
                val response = value as Response<*>
                when (response) {
                    is Response.Success -> {
                        // The data must be a Boolean; true shows the success dialog with a
                        // callback, and false takes the support-contact branch.
                        val success = response.data as Boolean
                        if (success) {
                            val string = activity.getString(2132020950)
                            // The message format is filled from another string resource here,
                            // while the false branch fills the same format with an address chosen
                            // by language.
                            val string1 = activity.getString(2132019328, activity.getString(2132018877))
                            val buttonText = activity.getString(2132019176)
                            val callback = ProviderSwitch(18)
                            ViewUtils.showAlertDialog(activity,
                                AlertDialobOject(string, string1, 0, buttonText, null, null, null, null, callback, null, null,
                                    true), false)
                        } else {
                            val string = activity.getString(2132020176)
                            val language = user!!.language
                            // The comparison is case-sensitive, so only exactly "ES" picks the
                            // first address; "es", "EN" or any other value picks the second.
                            val string1 = activity.getString(2132019328, if (language.equals("ES")) "soporte@company.example" else "support@company.example")
                            val buttonText = activity.getString(2132017217)
                            ViewUtils.showAlertDialog(activity,
                                AlertDialobOject(string, string1, 0, buttonText, null, null, null, null, null, null,
                                    null, true), false)
                        }
                    }
                    is Response.Error -> {
                        // An Error uses the false branch's title and button but fills the message
                        // like the success branch, and its dialog has no callback.
                        val string = activity.getString(2132020176)
                        val string1 = activity.getString(2132019328, activity.getString(2132018877))
                        val buttonText = activity.getString(2132017217)
                        ViewUtils.showAlertDialog(activity,
                            AlertDialobOject(string, string1, 0, buttonText, null, null, null, null, null, null, null,
                                true), false)
                    }
                }
                return
            }
            1 -> {
                // True reloads everything through loadInitialData; false with a null user does
                // nothing.
                val booleanValue = value as Boolean
                if (booleanValue) {
                    activity.mainViewModel.loadInitialData()
                } else if (user != null) {
                    val preferences: Preferences? = user.preferences
                    val exercisePreferences: ExercisePreferences? = preferences?.exercisePreferences
                    val setting: String? = exercisePreferences?.setting
                    Log.d("HealthConnect", "SETTING -> " + setting)
                    Log.d("HealthConnect", "user -> " + user.isPremium)
                    if (user.isPremium) {
                        val preferences1: Preferences? = user.preferences
                        val exercisePreferences1: ExercisePreferences? = preferences1?.exercisePreferences
                        val setting1: String? = exercisePreferences1?.setting
                        // Sync runs only for premium users whose exercise setting is exactly
                        // "Sync"; a null anywhere in the preferences chain gives null and skips
                        // it.
                        if (setting1 == "Sync") {
                            val dailyRecordViewModel = activity.dailyRecordViewModel
                            // The permission check runs on the IO dispatcher in the daily-record
                            // ViewModel's scope, so it is cancelled with that ViewModel; the
                            // observer below is registered at once, without waiting for the check.
                            dailyRecordViewModel.viewModelScope.launch(Dispatchers.IO,
                                block = ValidateHealthConnectPermissions(dailyRecordViewModel))
                            // The activity is the lifecycle owner, so this observer stops
                            // receiving values once the activity is destroyed.
                            activity.referralViewModel.syncResult().observe(activity, MenuObserver(activity, 7))
                        }
                    }
                }
                return
            }
            else -> {
                val response = value as Response<*>
                // Any kind other than 0 and 1 lands here; an Error response shows nothing.
                when (response) {
                    is Response.Success -> {
                        val success = response
                        // The data must be a PromotionalValue; a success without a premium code
                        // shows no dialog.
                        if ((success.data as PromotionalValue).premiumCode != null) {
                            val premiumCode: PremiumCode = (success.data as PromotionalValue).premiumCode!!
                            val codeResponse = premiumCode.codeResponse
                            // A codeResponse of 1 shows the redeemed dialog, and 0 shows the other
                            // dialog; any other value, such as 2, shows nothing.
                            if (codeResponse != 0) {
                                if (codeResponse == 1) {
                                    val string = activity.getString(2132020950)
                                    // The months count goes into the message as text, so 3 months
                                    // fills the format with "3".
                                    val string1 = activity.getString(2132020951, premiumCode.months.toString())
                                    val buttonText = activity.getString(2132017217)
                                    val callback = ProviderSwitch(18)
                                    // This dialog takes the ProviderSwitch and the
                                    // ActionDispatcher as its two handlers, while the code-0
                                    // dialog takes two separate ProviderSwitch(18) instances.
                                    val actionHandler = ActionDispatcher(user, activity, 22)
                                    ViewUtils.showAlertDialog(activity,
                                        AlertDialobOject(string, string1, 0, buttonText, "", null, null, callback, actionHandler, null,
                                            null, true), false)
                                }
                            } else {
                                val string = activity.getString(2132018416)
                                val message = activity.getString(2132021224)
                                val string1 = activity.getString(2132017217)
                                val callback = ProviderSwitch(18)
                                val callback1 = ProviderSwitch(18)
                                ViewUtils.showAlertDialog(activity,
                                    AlertDialobOject(string, message, 0, string1, "", null, null, callback, callback1, null, null,
                                        true), false)
                            }
                        }
                    }
                    is Response.Error -> {
                    }
                }
                return
            }
        }
    }
}
