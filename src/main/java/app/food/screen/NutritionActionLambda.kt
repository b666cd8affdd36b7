/*
 * Holds three unrelated actions in one () -> Unit object, and the constructor used fixes kind for
 * its whole life. The serving action checks a custom-serving form and then launches a create or
 * update coroutine on Dispatchers.IO in the database view model's scope. The calorie action
 * rebuilds the base, maintenance, deficit and target text-field states from the user's stored
 * preferences and saves them back. The share action records a WhatsApp share, logs it and launches
 * a screenshot coroutine. Each constructor fills only the lateinit fields its own branch reads.
 * Reading a field that another constructor sets would throw UninitializedPropertyAccessException.
 */
package app.food.screen

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.calories.calculateTargetCalories
import app.calories.saveCaloriesPreferences
import app.database.tab.CreateServings
import app.database.tab.UpdateCustomServingCoroutine
import navigation.NavigationHelper
import app.taldaria.ShareScreenshotCoroutine
import constants.AppSettings
import app.share2.ScreenshotSource
import app.share2.ShareDataParam
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import app.utils.AppUtils

class NutritionActionLambda : () -> Unit {
    // Selects the action run by invoke(): 0 saves a custom serving, 1 resets the calorie values, 2 shares to WhatsApp.
    private val kind: Int
    private val context: Context

    /**
     * The serving and share constructors set this field, but the calorie constructor does not, so
     * the calorie branch must never touch it.
     */
    private lateinit var composeParams: ComposeParams

    /**
     * These form fields are set only by the kind 0 constructor and are read and written only in
     * the serving branch.
     */
    private lateinit var regularItem: RegularItem
    private lateinit var showServingDialog: MutableState<Boolean>
    private lateinit var alpha: MutableFloatState
    private lateinit var servingName: MutableState<String>
    private lateinit var servingAmount: MutableState<String>
    private lateinit var selectedServing: MutableState<CustomServing?>
    private lateinit var servingUnit: MutableState<String>

    /**
     * These fields are set only by the kind 1 constructor. They are MutableStates, so the writes
     * in invoke update whatever composition reads them.
     */
    private lateinit var isLoading: MutableState<Boolean>
    private lateinit var userState: MutableState<User?>
    private lateinit var myPlanState: MutableState<DailyRecord?>
    private lateinit var baseCalories: MutableState<TextFieldValue>
    private lateinit var eatIn: MutableState<TextFieldValue>
    private lateinit var maintenance: MutableState<TextFieldValue>
    private lateinit var calorieDeficit: MutableState<TextFieldValue>
    private lateinit var targetCalories: MutableState<TextFieldValue>

    /**
     * These fields are set only by the kind 2 constructor. shareSource and screenName may be null
     * and are passed on as they are.
     */
    private var shareSource: String? = null
    private lateinit var user: User
    private var screenName: String? = null
    private lateinit var scope: CoroutineScope
    private lateinit var graphicsLayer: GraphicsLayer
    private lateinit var shareData: ShareDataParam
    private lateinit var screenshotSource: ScreenshotSource

    /**
     * Sets up the calorie action, kind 1. composeParams is left uninitialized.
     */
    constructor(
        context: Context,
        userState: MutableState<User?>,
        myPlanState: MutableState<DailyRecord?>,
        eatIn: MutableState<TextFieldValue>,
        baseCalories: MutableState<TextFieldValue>,
        maintenance: MutableState<TextFieldValue>,
        calorieDeficit: MutableState<TextFieldValue>,
        targetCalories: MutableState<TextFieldValue>,
        isLoading: MutableState<Boolean>
    ) {
        kind = 1
        this.context = context
        this.userState = userState
        this.myPlanState = myPlanState
        this.eatIn = eatIn
        this.baseCalories = baseCalories
        this.maintenance = maintenance
        this.calorieDeficit = calorieDeficit
        this.targetCalories = targetCalories
        this.isLoading = isLoading
    }

    /**
     * Sets up the serving action, kind 0. The user and share fields are left uninitialized.
     */
    constructor(
        composeParams: ComposeParams,
        context: Context,
        regularItem: RegularItem,
        showServingDialog: MutableState<Boolean>,
        alpha: MutableFloatState,
        servingName: MutableState<String>,
        servingAmount: MutableState<String>,
        selectedServing: MutableState<CustomServing?>,
        servingUnit: MutableState<String>
    ) {
        kind = 0
        this.composeParams = composeParams
        this.context = context
        this.regularItem = regularItem
        this.showServingDialog = showServingDialog
        this.alpha = alpha
        this.servingName = servingName
        this.servingAmount = servingAmount
        this.selectedServing = selectedServing
        this.servingUnit = servingUnit
    }

    /**
     * Sets up the share action, kind 2. The serving and calorie state fields are left
     * uninitialized.
     */
    constructor(
        composeParams: ComposeParams,
        shareSource: String?,
        user: User,
        screenName: String?,
        scope: CoroutineScope,
        graphicsLayer: GraphicsLayer,
        context: Context,
        shareData: ShareDataParam,
        screenshotSource: ScreenshotSource
    ) {
        kind = 2
        this.composeParams = composeParams
        this.shareSource = shareSource
        this.user = user
        this.screenName = screenName
        this.scope = scope
        this.graphicsLayer = graphicsLayer
        this.context = context
        this.shareData = shareData
        this.screenshotSource = screenshotSource
    }

    /**
     * Any kind other than 0 or 1 falls to the share branch. Only the kind 2 constructor can
     * produce such a value.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val params = composeParams
                val fragment = params.fragment
                // Haptic feedback and every message or screen below are skipped when params has no
                // fragment, but the rest of the branch still runs.
                if (fragment != null) {
                    ViewUtils.performFeedback(fragment, true)
                }
                // Non-premium users are sent to the premium screen and nothing is saved. If the
                // view model, its live data or the user value is null, the check is skipped and
                // the save goes ahead.
                val menuSharedViewModel = params.menuSharedViewModel
                if (menuSharedViewModel != null) {
                    val data = menuSharedViewModel.userLiveData
                    if (data != null) {
                        val value = data.value as User?
                        if (value != null && !value.isPremium) {
                            val premiumFragment = params.fragment
                            if (premiumFragment != null) {
                                ViewUtils.showPremiumScreen(premiumFragment, null, null, "CALORIES_AND_MACROS_SETTINGS", 7)
                            }
                            return
                        }
                    }
                }
                // The dialog is closed and alpha is set to 0.9 before the checks, so an empty name
                // or amount still closes the dialog and only shows a message.
                showServingDialog.value = false
                alpha.floatValue = 0.9f
                // The name is checked before the amount. If both are empty, only the name message
                // is shown.
                if (servingName.value.length == 0) {
                    val messageFragment = params.fragment
                    if (messageFragment != null) {
                        ViewUtils.showMessage(messageFragment, context.getString(2132018406))
                    }
                } else if (servingAmount.value.length == 0) {
                    val messageFragment = params.fragment
                    if (messageFragment != null) {
                        ViewUtils.showMessage(messageFragment, context.getString(2132018407))
                    }
                } else {
                    val keyboardFragment = params.fragment
                    if (keyboardFragment != null) {
                        ViewUtils.hideKeyboard(keyboardFragment)
                    }
                    // A null selection means a new serving is created. Otherwise the selected
                    // serving is updated with the edited values.
                    if (selectedServing.value == null) {
                        println("Creattiioioon")
                        // The !! throws NullPointerException if params has no database view model.
                        val databaseViewModel = params.databaseViewModel!!
                        val value = servingName.value
                        val s = d4.b_2.O(servingAmount.value)
                        // An amount that normalizes to empty counts as 1
                        val parseDouble = (if (s.length == 0) "1" else s).toDouble()
                        val value1 = servingUnit.value
                        val viewModelScope = databaseViewModel.viewModelScope
                        // The insert runs in the view model's scope on Dispatchers.IO, so invoke
                        // returns before it finishes and it is cancelled along with the view
                        // model.
                        viewModelScope.launch(
                            Dispatchers.IO,
                            block = CreateServings(databaseViewModel, regularItem, value, parseDouble, value1)
                        )
                    } else {
                        println("UPDATETINGGGGGGG")
                        // If the unit text matches resource 2132018889, both the state and the
                        // saved unit are replaced with the FLUID_OUNCE_SINGULAR label.
                        if (servingUnit.value == context.getString(2132018889)) {
                            servingUnit.value = AppSettings.FLUID_OUNCE_SINGULAR.unitLabel()
                        }
                        val value = selectedServing.value!!
                        val s = d4.b_2.O(servingAmount.value)
                        // An amount that normalizes to empty counts as 1
                        val parseDouble = (if (s.length == 0) "1" else s).toDouble()
                        // copy keeps every other property of the selected serving and replaces
                        // only name, quantity and unit.
                        val serving = value.copy(
                            name = servingName.value,
                            quantity = parseDouble,
                            unit = servingUnit.value
                        )
                        val databaseViewModel = params.databaseViewModel!!
                        val viewModelScope = databaseViewModel.viewModelScope
                        viewModelScope.launch(
                            Dispatchers.IO,
                            block = UpdateCustomServingCoroutine(databaseViewModel, serving, regularItem)
                        )
                    }
                }
            }
            1 -> {
                val calorieManager = Y6.a_2.g(userState.value)

                // This call runs before baseCalories is read from the user's preferences below, so
                // the text built next reflects whatever it left there. myPlanState.value!! throws
                // if no daily record is loaded.
                calorieManager.setDefaultCaloriesPrefencesValues(userState.value, myPlanState.value!!, context)
                // The kilojoule branch converts the stored value before rounding. The other branch
                // rounds kcal directly, so 2000.6 becomes "2001".
                val baseCaloriesText = if (NavigationHelper.usesKilojoules(userState.value)) {
                    AppUtils.kcalToKj(userState.value!!.preferences!!.caloriesAndMacrosPreference.baseCalories).roundToInt().toString()
                } else {
                    userState.value!!.preferences!!.caloriesAndMacrosPreference.baseCalories.roundToInt().toString()
                }
                // The activity-level input is the eatIn field's text as currently shown, not a
                // stored preference.
                val calorieByActivityLevelText = eatIn.value.annotatedString.text

                val goal = userState.value!!.diet.goal
                // The stored deficit is multiplied by 100 and rounded, so 0.2 is passed as "20".
                val values = calculateTargetCalories(
                    baseCaloriesText,
                    calorieByActivityLevelText,
                    (userState.value!!.preferences!!.caloriesAndMacrosPreference.calorieDeficitPercentage * 100).roundToInt().toString(),
                    goal
                )

                // The four states must be written before saveCaloriesPreferences, because the save
                // reads those new values back from them.
                baseCalories.value = values.baseCaloriesTextFieldFormat
                maintenance.value = values.maintenanceTextFieldFormat
                calorieDeficit.value = values.deficitPercentageTextFieldFormat
                targetCalories.value = values.targetCaloriesTextFieldFormat

                saveCaloriesPreferences(
                    user = userState.value!!,
                    baseCalories = baseCalories.value,
                    calorieDeficitPercentage = calorieDeficit.value,
                    targetCalories = targetCalories.value
                )

                // isLoading is cleared only after the preferences have been saved.
                isLoading.value = false
            }
            else -> {
                // Share registration and analytics are each skipped when their object is missing
                // from params. setSharing(true) is called before the screenshot coroutine starts.
                val params = composeParams
                val shareViewModel = params.shareViewModel
                if (shareViewModel != null) {
                    shareViewModel.registerShare(shareSource, "whatsapp", user.isPremium)
                }
                val draletoAnalyticsmanager = params.draletoAnalyticsmanager
                if (draletoAnalyticsmanager != null) {
                    draletoAnalyticsmanager.logShareClicked("whatsapp", screenName)
                }
                val shareViewModel1 = params.shareViewModel
                if (shareViewModel1 != null) {
                    shareViewModel1.setSharing(true)
                }
                // The screenshot work runs on Dispatchers.IO in the caller's scope, so it ends if
                // that scope is cancelled. params is passed to it along with the layer and share
                // data.
                scope.launch(
                    Dispatchers.IO,
                    block = ShareScreenshotCoroutine(graphicsLayer, context, shareData, screenshotSource, params)
                )
            }
        }
    }

}
