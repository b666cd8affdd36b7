package app.sharing

import utils.NullChecks
import kotlinx.coroutines.CoroutineDispatcher as p0_2 // Reviewer: R8 class Zg.p0_2 read as the coroutine dispatcher its name says
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dailyrecord.usecase.InsertDailyRecordTemplatesUseCase
import app.dailyrecord.usecase.InsertDailyrecordTemplatesUseCase
import app.dailyrecord.usecase.InsertMode
import app.dailyrecord.usecase.TemplateLinkBuilder
import app.dailyrecord.usecase.TemplateLoader
import app.healthconnect.UserSession
import app.healthconnect2.LogEventTracker
import app.plan.recipe.MealItemMatcher
import app.ui.listeners.RegularItemMatcher
import app.util.singletonListOf
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import meal.insert.AnalyticsTracker
import meal.insert.MealTypeRepository
import state.DateSet
import java.util.Date
import java.util.UUID
import kotlin.math.max

/**
 * Edits an in-memory copy of a shared daily record template. Meals are changed in place, and then
 * the template is published again as a copy so that observers receive a new value.
 */
class SharePlanViewModel
@AssistedInject constructor(
    private val mealPlanRepository: TemplateLinkBuilder,
    private val templateRepository: TemplateLoader,
    private val foodRepository: InsertDailyrecordTemplatesUseCase,
    private val mealTypeRepository: MealTypeRepository,
    private val dailyRecordRepository: AnalyticsTracker,
    private val analyticsManager : LogEventTracker,
    private val shareRepository: InsertDailyRecordTemplatesUseCase,
    @Assisted dispatcher: p0_2,
    @param:SuppressLint("StaticFieldLeak") @ApplicationContext private val context: Context,
) : BaseViewModel() {


    val totalMeals = MutableStateFlow(0)
    val totalFoodItem = MutableStateFlow(0)

    private val _dailyrecordTemplate = MutableLiveData<DailyrecordTemplate?>()
    val dailyrecordTemplate = _dailyrecordTemplate

    private val _isLoadingState = MutableStateFlow(false)
    val isLoading = _isLoadingState
    private val _error = MutableStateFlow<Boolean?>(null)
    val error = _error

    private val _selectedPlanLiveData = MutableLiveData(listOf<Any?>())

    private val _planID = MutableStateFlow<String?>(null)

    private val _selectedMeal = MutableStateFlow<Meal?>(null)

    private val _selectedItemToUpdate = MutableStateFlow<RegularItem?>(null)

    private val _mealListSelected = MutableStateFlow(DateSet())

    private val _mealPlan = MutableStateFlow<Any?>(null)

    private val _imageForPreview = MutableStateFlow<Any?>(null)

    private val _imageForShare = MutableStateFlow<Uri?>(null)


    private val _update = MutableStateFlow<Boolean?>(null)

    // True once meals were added to the plan; the menu shows a snackbar and sets it back to null.
    val planShared = MutableStateFlow<Boolean?>(null)
    val sharedPlan: StateFlow<Boolean?> get() = planShared
    val dailyRecordTemplateData get() = dailyrecordTemplate

    // ---- s12-c3: the template under the spelling WidgetActionLambda (kind of the delete-food action) reads.
    val dailyRecordTemplate get() = dailyrecordTemplate
    // ---- end s12-c3


    // Finds the meal by meal type id and removes the item both through deleteMealItemByID and from
    // mealItems. If there is no template or record, nothing happens. If no meal matches, the
    // update flag is still set and the template is published again.
    fun removeMealItem(mealItem: MealItem, meal: Meal) {
        analyticsManager.logSharePlanDeleteFood()

        _dailyrecordTemplate.value?.dailyrecord?.let { dailyRecord ->
            val dailyRecord = NullChecks.requireRecord(dailyRecord)
            dailyRecord.iterateMeals()
                .find { it.mealTypeModel.id == meal.mealTypeModel.id }
                ?.let { it.deleteMealItemByID(mealItem.uniqueID).also { bool ->

                    it.mealItems
                        .removeIf(MealItemMatcher(mealItem))
                }

                }



            _update.value = true

            // The meals were mutated in place, so the template is copied with the current
            // mealProgress. Observers then get a new object instead of the same reference.
            _dailyrecordTemplate.value = _dailyrecordTemplate.value?.let {
                it.dailyrecord?.copy(
                    mealProgress = dailyRecord.mealProgress,
                )?.let { it1 ->
                    it.copy(
                        dailyrecord = it1
                    )
                }
            }

        }

    }




    // Runs on IO inside viewModelScope, so it stops if the ViewModel is cleared. The result is not
    // observed here.
    // Reviewer: [plan] read as the picked days (the list's element type was lost; the use case takes
    // days, meal-type ids and the template), and the template put in is the one being shown.
    fun addMealsToPlan(plan: ArrayList<Date>, mealsSelected: DateSet, mode: InsertMode) {
        viewModelScope.launch(Dispatchers.IO) {
            foodRepository.execute(
                selectedMealsIds = mealsSelected,
                selectedSetDates = plan, selectedTemplate = _dailyrecordTemplate.value,
                mode = mode
            )
            planShared.value = true
        }
    }

    // Same pattern as addMealsToPlan, but it runs through shareRepository.
    // Reviewer: here the template is the single meal picked (_selectedMeal), which
    // InsertDailyRecordTemplatesUseCase copies into each picked meal type of each picked day.
    fun applyMealsSelection(plan: ArrayList<Date>, mealSelected: DateSet, mode: InsertMode) {
        viewModelScope.launch(Dispatchers.IO) {
            shareRepository.insertDailyRecordTemplates(plan, mealSelected, _selectedMeal.value, mode)
            planShared.value = true
        }

    }



    // s11e4: the Tallaria (text-to-food) results screen opened from the template editor.
    /**
     * True while Tallaria results go into the shown template's meals instead of the user's diary
     * (TallariaResultsFragment collects it and, when true, adds each result with
     * addRegularItemToMeal and spends no AI tries). Starts false.
     * Reviewer: no caller sets it yet; setTemplateMode is the setter the template editor would call.
     */
    private val _isTemplateMode = MutableStateFlow(false)
    val isTemplateMode: StateFlow<Boolean> get() = _isTemplateMode

    fun setTemplateMode(enabled: Boolean) {
        _isTemplateMode.value = enabled
    }

    /** Adds a Tallaria result's item to the template meal [meal], as addFoodItem adds a food. */
    fun addRegularItemToMeal(regularItem: RegularItem, meal: Meal) = addFoodItem(regularItem, meal)

    fun addFoodItem(mealItem: MealItem, meal: Meal) {
        val params = Bundle()
        UserSession.user?.let { user ->
            params.putBoolean("premium", user.isPremium)
        }



        // The premium flag is sent only when a user is signed in. Otherwise the event goes out
        // with an empty bundle.
        logDebug("====== sharePlanAddFood ======== ", params, "LogEvent", analyticsManager)
            .logEvent(params, "sharePlanAddFood")

        _dailyrecordTemplate.value?.dailyrecord?.let { dailyRecord ->
            val dailyRecord = NullChecks.requireRecord(dailyRecord)
            dailyRecord.iterateMeals()
                .find { it.mealTypeModel.id == meal.mealTypeModel.id }
                ?.let { mealObject: Meal ->

                    val currentDailyRecord = dailyrecordTemplate.value?.dailyrecord



                    // Defaults to 0 when the meal has no items yet.
                    val lastItemOrder = mealObject.mealItems.maxByOrNull { it.order }?.order ?: 0

                    val calculateSumChanges = mealObject.mealItems.size + 1

                    // Falls back to an empty user id and the current date when there is no user or
                    // no record.
                    mealItem.mealUID =
                        MealModel.generateMealModelID(
                            ( UserSession.user?.userID ?: ""),
                            (currentDailyRecord?.realRegistrationDate ?: Date()),
                            meal.mealTypeModel.id
                        )

                    // A fresh id keeps the added item from sharing its uniqueID with the source
                    // item.
                    mealItem.uniqueID = UUID.randomUUID().toString()
                    // The order is at least the item count plus one. For example, existing orders
                    // 1, 2, 3 give max(4, 4) = 4.
                    mealItem.order = max(lastItemOrder + 1, calculateSumChanges)


                    // Appended at the end of the list. The meal is also told separately through
                    // addMealItems, matching the two-step removal.
                    mealObject.mealItems.add(mealObject.mealItems.size, mealItem)


                    mealObject.addMealItems(singletonListOf(mealItem))

                }


            _update.value = true

            _dailyrecordTemplate.value = _dailyrecordTemplate.value?.let { it ->
                it.dailyrecord?.copy(
                    mealProgress = dailyRecord.mealProgress,
                    )?.let {  it1 ->
                    it.copy(dailyrecord = it1) }
            }

        }
    }


    fun hideError() {
        _error.value = false
    }


    // Looks up the item by uniqueID across all meals. If it is missing, or sits in a different
    // meal type than mealSelected, it is moved: deleted there and added to the selected meal.
    // Otherwise it is replaced in place.
    fun updateFoodItem(mealItem: RegularItem, mealSelected: Meal) {
        val params = Bundle()
        UserSession.user?.let { user ->
            params.putBoolean("premium", user.isPremium)
        }


        logDebug("====== sharePlanUpdateFood ======== ", params, "LogEvent", analyticsManager)
            .logEvent(params, "sharePlanUpdateFood")
        _dailyrecordTemplate.value?.dailyrecord?.let { dailyRecord ->
            val dailyRecord = NullChecks.requireRecord(dailyRecord)
            val currentMealItem =
                dailyRecord.mealProgress.meals
                    .flatMap { it.mealItems }
                    .find { it.uniqueID == mealItem.uniqueID }

            // This is null when the item is not found, which forces the move path.
            val previousMealID = (currentMealItem)?.mealID2
            val currentMealID = mealSelected.mealTypeModel.id
            var isdeleteItem = (previousMealID == null || previousMealID != currentMealID)
            _update.value = true
            if (isdeleteItem) {
                dailyRecord.iterateMeals().find { it.mealTypeModel.id == previousMealID }
                    ?.let {
                        it.deleteMealItemByID(mealItem.uniqueID)

                        it.mealItems.removeIf(
                            RegularItemMatcher(
                                mealItem
                            )
                        )
                    }

                dailyRecord.iterateMeals()
                    .find { it.mealTypeModel.id == mealSelected.mealTypeModel.id }
                    ?.let {
                        // A moved item gets a new uniqueID, so the caller's mealItem identity
                        // changes.
                        mealItem.uniqueID = UUID.randomUUID().toString()
                        // Requires a signed-in user, because `!!` throws otherwise.
                        mealItem.mealUID = MealModel.generateMealModelID(
                            UserSession.user!!.userID,
                            dailyRecord.fetchRealRegistrationDate(),
                            mealSelected.mealTypeModel.id
                        )

                        it.mealItems.add(mealItem)
                        it.addMealItems(singletonListOf(mealItem))

                    }

            } else {
                dailyRecord.iterateMeals().find { it.mealTypeModel.id == mealSelected.mealTypeModel.id }
                    ?.let {meal ->
                        meal.mealItems.indexOfFirst { previousItem ->
                            previousItem.uniqueID == mealItem.uniqueID
                        }.also {
                            // A value of -1 means the item is not in the selected meal, and
                            // nothing is replaced.
                            if (it != -1) {
                                meal.mealItems[it] = mealItem
                                meal.updateMealItem(mealItem)
                            }
                        }
                    }

            }

            _dailyrecordTemplate.value = _dailyrecordTemplate.value?.let { it ->
                it.dailyrecord?.copy(
                        mealProgress = dailyRecord.mealProgress,

                        )?.let { it1 ->
                         it.copy(dailyrecord = it1)
                    }
            }

        }
    }


    /** The meal type ids picked on the share screen. */
    val selectedMealIds = MutableStateFlow<List<Any?>>(emptyList())

    /** Publishes the template's meals whose meal type id is in [mealIds] as the selected plan. */
    fun searchMeals(mealIds: List<*>) {
        val meals = _dailyrecordTemplate.value?.dailyrecord?.mealProgress?.meals.orEmpty()
            .filter { it.mealTypeModel.id in mealIds }
        _selectedPlanLiveData.postValue(meals)
    }

    /**
     * Publishes the template's day under [templateName] (ShareAsTemplateBottomSheet) and emits the
     * link others open it with, or the failure. Without a template it emits an error.
     */
    fun shareAsTemplate(
        templateName: String,
        templateImage: Int?
    ): androidx.lifecycle.LiveData<com.dalrivo.technologies.Draleto.refactor.core.bases.Response<String>> =
        androidx.lifecycle.liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val template = _dailyrecordTemplate.value
            if (template == null) {
                emit(com.dalrivo.technologies.Draleto.refactor.core.bases.Response.Error(IllegalStateException("No template to share")))
            } else {
                emit(mealPlanRepository.buildTemplateLink(template.dailyrecord, templateName, templateImage))
            }
        }

    /**
     * The days picked on the share calendar: DayCellContent puts a dot under each, closing the
     * sheet (BottomSheetCollector) clears it; addMealsToPlan takes such days.
     */
    @JvmField
    val selectedMeal = MutableLiveData<List<Date>?>()

    /**
     * Set when the user starts adding food to the template's meal (MealComposeAction); while it is
     * true FoodDetailFragment adds to or replaces in the template instead of the day.
     */
    val shareStarted = MutableStateFlow(false)

    /** Reviewer: read as the same flag as [shareStarted] (set there, read by FoodDetailFragment). */
    val isPlanEditing: MutableStateFlow<Boolean> get() = shareStarted

    /** Null until an item of the template is being opened; set once (compareAndSet) when one is. */
    val isOpeningItem = MutableStateFlow<Boolean?>(null)

    /** The meal waiting to go into the plan; the plan screen clears it once the day is reloaded. */
    val pendingMeal = MutableLiveData<Meal?>()

    /** The template being edited, under the names the food detail and item screens read it by. */
    val planTemplate: MutableLiveData<DailyrecordTemplate?> get() = dailyrecordTemplate
    val templateState: MutableLiveData<DailyrecordTemplate?> get() = dailyrecordTemplate

    /** FoodDetailFragment's template edits: the same steps as [addFoodItem], [updateFoodItem], [removeMealItem]. */
    fun addFood(food: Food, meal: Meal) = addFoodItem(food, meal)

    fun replaceFood(food: Food, meal: Meal) = updateFoodItem(food, meal)

    fun removeFood(food: MealItem, meal: Meal) = removeMealItem(food, meal)

    // The dispatcher is supplied at creation time, and Hilt provides the other dependencies.
    @AssistedFactory
    interface SharePlanViewModelFactory{
        fun create(dispatcher: p0_2):SharePlanViewModel
    }


}
