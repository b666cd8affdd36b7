/*
 * Saves the selected food or recipe as an item that repeats on several days. Premium users get an
 * analytics event with the day and meal counts and a loading dialog. Then, in edit mode, the
 * stored repetitive item whose UID matches the selected item is updated; otherwise a new
 * RepetitiveRegularItem is built with fresh UUIDs and saved. Users who are not premium are sent to
 * the premium screen. The save route depends on planViewModel.isFromMealPlanBuilder, and dates are
 * always converted to UTC, made unique and sorted before storage.
 */
package app.food.screen

import android.os.Bundle
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.database.tab.DatabaseViewModel
import app.food.detail.SheetHost
import app.dialogs.SpinnerDialogFragment
import app.events.RecipeAction
import app.healthconnect2.LogEventTracker
import app.logging.printLogEvent
import app.mealplan.MealPlanBuilderViewModel
import app.mealplan.RepetitiveItemLiveDataBlock
import app.menu.MenuViewModel
import app.navigation.navigateToPremium
import adapters.FragmentObserver
import app.paywall.ProviderSwitch
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.fetchRepetitiveRegularItemSelected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import planner.notes.ClickActionLambda
import java.util.Date
import java.util.UUID
import app.weight.data.DateUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Implementing Function0 lets an instance serve as a no-argument callback. Every MutableState and
 * SnapshotStateList is read when invoke runs, not when the instance is built.
 */
private class AddMultipleDaysAction(
    private  val mealPlanBuilder: MealPlanBuilderViewModel,
    private  val planViewModel: PlanViewModel,
    private val databaseViewModel: DatabaseViewModel,
    private val isMidMorningSelected: MutableState<Boolean>,
    private val isMidAfternoonSelected: MutableState<Boolean>,
    private val isBreakFastSelected: MutableState<Boolean>,
    private val isLunchSelected: MutableState<Boolean>,
    private val isDinnerSelected: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val loadingDefault: MutableState<SpinnerDialogFragment>,
    private val user: MutableState<User?>,
    private val fragment: SheetHost,
    private val selectedDates: SnapshotStateList<Date>,
    private val mealSelectedIds: SnapshotStateList<Int>,
    private val newDates: SnapshotStateList<Date>,
    private val deleteDates: SnapshotStateList<Date>,
    private val origin: String,
    private val draletoAnalyticManager: LogEventTracker,
    private val menuSharedViewModel: MenuViewModel,
    private val isEditMode: Boolean
) : Function0<Unit> {

    override operator fun invoke() {
        // The !! throws if the user LiveData has no value yet. isPremium is compared with true, so
        // a null flag counts as not premium.
        val currentUser = menuSharedViewModel.userLiveData.value!!
        if (currentUser.isPremium == true) {

            // Number of meals the item is added to
            var numberMeals = 0
            // Each of the five slot flags adds one, so numberMeals is 0 to 5; for example,
            // breakfast and dinner give 2. This count only goes into the analytics bundle; the
            // stored meal ids come from mealSelectedIds.
            if (isMidMorningSelected.value) numberMeals++
            if (isMidAfternoonSelected.value) numberMeals++
            if (isBreakFastSelected.value) numberMeals++
            if (isLunchSelected.value) numberMeals++
            if (isDinnerSelected.value) numberMeals++
            isLoading.value = true

            // Each selected local date is converted to UTC before it is stored, in both the update
            // and the insert path.
            val convertedDateList = selectedDates.map { DateUtils.localToUtc(it) }

            // The !! throws if no regular item is selected; the same value is read again on the
            // next lookup.
            val item = databaseViewModel.selectedRegularItem.value!!
            val numberDays = selectedDates.size
            val params = Bundle().apply {
                putInt("numberDays", numberDays)
                putInt("numberMeals", numberMeals)
                // If reading the name or brand fails, the exception is printed and the event is
                // still logged with the two counts already in the bundle.
                try {
                    putString("name", item.name)
                    // A brand is added only for a Food whose brand is neither null nor empty.
                    if (item is Food && !item.brand.isNullOrEmpty()) {
                        putString("brand", item.brand)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            "logEvent tapAddMultipleDays ".printLogEvent(params, "LogEvent", draletoAnalyticManager)
                .logEvent(params, "addMultipleDays")
            // The dialog is shown on the parent fragment manager under the tag "loading" and is
            // not dismissed in this method.
            loadingDefault.value.show(fragment.parentFragmentManager, "loading")

            val allPlans = databaseViewModel.repetitiveRegularItems.value

            // Looks for an existing repetitive item by the selected item's
            // repetitiveRegularItemUID. With no match the result is null, which sends edit mode
            // down the insert path.
            val currentItem = fetchRepetitiveRegularItemSelected(allPlans, databaseViewModel.selectedRegularItem.value?.repetitiveRegularItemUID)
            // Editing an existing repetitive item updates it, otherwise a new one is created
            if (isEditMode && currentItem != null) {
                println("isUPDATING")
                // Branches are tried in order, so a value that is a PlannerFood always takes the
                // first branch. The else branch casts to Recipe and throws ClassCastException for
                // any other type.
                val planItem = when (item) {
                    is PlannerFood -> {
                        item.toPlannerFoodModel().toPlannerFoodPlanItem(null)
                    }
                    is Food -> {
                        item.toFoodModel().toFoodPlanItem(null)
                    }
                    else -> {
                        val item1 = item as Recipe
                        val recipePlanItem = item.toRecipeModel().toRecipePlanItem(null)
                        // Only recipes are tracked and passed to addRecipeToDatabase, with fixed
                        // arguments for the meal name and source.
                        databaseViewModel.trackRecipeAction(
                            item,
                            RecipeAction.ADD_RECIPE_MULTIPLE_DAYS
                        )
                        databaseViewModel.addRecipeToDatabase(
                            2,
                            false,
                            item.name,
                            item1,
                            origin,
                            "breakfast",
                            "multipleDays",
                            menuSharedViewModel.userLiveData.value!!.databaseLanguage,
                            menuSharedViewModel.userLiveData.value!!.country,
                            null
                        )
                        recipePlanItem

                    }
                }
                // copy keeps the existing item's UID and object ids and replaces only its dates,
                // meal ids and plan item. For example, two selections of the same day become one
                // date.
                val updatedItem =
                    currentItem.copy(
                        dates = convertedDateList.distinct().sortedWith(DateOrderComparator(0)),
                        mealIds = mealSelectedIds.distinct(),
                        item = planItem
                    )

                // Both calls pass snapshot copies of newDates and deleteDates, so later edits to
                // those state lists do not reach the update. The calls differ only in their
                // success callback.
                if (planViewModel.isFromMealPlanBuilder) {
                    databaseViewModel.updateRepetitiveRegularItem(
                        item = updatedItem,
                        cicle = newDates.toList(),
                        mealPlan = deleteDates.toList(),
                        _onSuccess = ClickActionLambda(mealPlanBuilder, updatedItem, 14)
                    )
                } else {
                    databaseViewModel.updateRepetitiveRegularItem(
                        item = updatedItem,
                        cicle = newDates.toList(),
                        mealPlan = deleteDates.toList(),
                        _onSuccess = ProviderSwitch(15)
                    )
                }
            } else {
                println("isINSERTING")
                // mainUID becomes the repetitive item's UID and is written into the plan item's
                // repetitiveRegularItemUID, which links the two.
                val mainUID = UUID.randomUUID().toString()
                // These vals are declared without a value, and Kotlin requires every when branch
                // below to assign each of them exactly once.
                val objectID: String
                val firestoreID: String
                val planItem = when (item) {
                    is PlannerFood -> {
                        val currentFood = item.toPlannerFoodModel()
                        val foodPlanItem = currentFood.toPlannerFoodPlanItem(null)
                        // Each new plan item gets its own uniqueID. Unlike the other branches,
                        // this one sets no userUID.
                        foodPlanItem.uniqueID = UUID.randomUUID().toString()
                        foodPlanItem.repetitiveRegularItemUID = mainUID
                        // The !! throws if the converted item has no objectID, and a missing
                        // firestoreId is stored as "".
                        objectID = foodPlanItem.objectID!!
                        firestoreID = foodPlanItem.firestoreId ?: ""
                        foodPlanItem
                    }
                    is Food -> {
                        val currentFood = item.toFoodModel()
                        val foodPlanItem = currentFood.toFoodPlanItem(null)
                        foodPlanItem.uniqueID = UUID.randomUUID().toString()
                        foodPlanItem.userUID = user.value!!.userID
                        foodPlanItem.repetitiveRegularItemUID = mainUID

                        objectID = foodPlanItem.objectID!!
                        firestoreID = foodPlanItem.firestoreId ?: ""
                        foodPlanItem
                    }
                    else -> {
                        val currentRecipe = item as Recipe
                        // New uniqueIDs go on the source recipe's foods and again on the plan
                        // item's food map values, so the ids are not shared between them.
                        currentRecipe.foods.forEach { it.uniqueID = UUID.randomUUID().toString() }
                        val recipeModel = item.toRecipeModel().toRecipePlanItem(null)
                        recipeModel.uniqueID = UUID.randomUUID().toString()
                        recipeModel.userUID = user.value!!.userID
                        recipeModel.repetitiveRegularItemUID = mainUID
                        recipeModel.foods.forEach { it.value.uniqueID = UUID.randomUUID().toString() }
                        objectID = recipeModel.objectID!!
                        firestoreID = recipeModel.firestoreId ?: ""
                        databaseViewModel.trackRecipeAction(
                            currentRecipe,
                            RecipeAction.ADD_RECIPE_MULTIPLE_DAYS
                        )
                        databaseViewModel.addRecipeToDatabase(
                            2,
                            false,
                            currentRecipe.name,
                            currentRecipe,
                            origin,
                            "breakfast",
                            "multipleDays",
                            menuSharedViewModel.userLiveData.value!!.databaseLanguage,
                            menuSharedViewModel.userLiveData.value!!.country,
                            null
                        )
                        recipeModel
                    }
                }

                // Dates are made unique and ordered in the same way as in the update path, but
                // with a different comparator argument.
                val insertedItem = RepetitiveRegularItem(
                    repetitiveRegularItemUID = mainUID,
                    regularItemObjectID = objectID,
                    regularItemFirestoreId = firestoreID,
                    dates = convertedDateList.distinct().sortedWith(DateOrderComparator(1)),
                    mealIds = mealSelectedIds.distinct(),
                    item = planItem
                )

                if (planViewModel.isFromMealPlanBuilder) {
                    // The liveData builder runs its block in mealPlanBuilder's coroutine context
                    // only once it has an active observer. Observing with viewLifecycleOwner
                    // starts it and ties it to the fragment's view.
                    val liveDataPair = liveData(context = mealPlanBuilder.coroutineContext) {
                        RepetitiveItemLiveDataBlock(insertedItem, mealPlanBuilder)()
                    }

                    liveDataPair.observe(
                        fragment.viewLifecycleOwner,
                        FragmentObserver(databaseViewModel, 22)
                    )

                } else {
                    // Outside the meal plan builder, the insert runs on the IO dispatcher in
                    // databaseViewModel's scope. Nothing here waits for it to finish.
                    databaseViewModel.viewModelScope.launch(Dispatchers.IO) {
                        databaseViewModel.onAddRepetitiveRegularItemToNative(insertedItem)
                    }
                }
                // This runs right after the save is started, not after it completes, and only on
                // the insert path.
                menuSharedViewModel.deleteItem("addToMultipleDays")
            }
        } else {
            // Users who are not premium see no loading dialog and no analytics event; they are
            // only sent to the premium screen with this type.
            fragment.navigateToPremium(type = "REPETITIVE_REGULAR_ITEM")
        }
    }
}
