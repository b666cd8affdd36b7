/*
 * Brings stored meal items up to date with fresh nutrition data. A food or planner food is fetched
 * again through the search repository, and its nutrient, category, ingredient, processing,
 * allergen and ghost-serving fields are overlaid, with the current food version from preferences
 * stamped on. A recipe is instead handed to a loader that works through its foods. migrateItem is
 * the entry point: it branches on the item's runtime type, calls the matching fetch helper, logs
 * an analytics event, saves the result through AppUtils.saveMealItem and may start follow-up work
 * on a detached background coroutine. Fetch failures fall back to the unchanged item wrapped in
 * Success, so callers get Error only when an exception escapes migrateItem's own try.
 */
package app.meal.sync

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.bridge.AppUtils
import app.database.migrations.AppPreferences
import app.food.SearchTab
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.MealRepository
import app.healthconnect2.MealRepository2
import app.healthconnect2.SearchRepository
import app.healthconnect2.UserRepository
import app.runtime.EntryHook
import app.support.BooleanStateHolder
import app.tasks.failure.CrashReporter
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Only parameters declared with val become properties. mealRepository2 and dailyRecordRepository2
 * are plain constructor parameters and are not stored on the instance.
 */
class FoodNutrientsMigrationUseCase2(
    val remoteRepository: MealRepository,
    mealRepository2: MealRepository2,
    dailyRecordRepository2: DailyRecordRepository2,
    val foodDataSource: SearchRepository,
    val loadingManager: BooleanStateHolder,
    val sharedPreferences: AppPreferences,
    val localDataSource : DailyRecordSyncManager,
    val userRepository: UserRepository,
    val context: Context
) {
    /**
     * Filled by the first migrateItem call and kept for the life of this instance. Only the
     * favorite recipe path reads it, for the imperial mass-volume preference, which falls back to
     * false when any link in that chain is null.
     */
    var user: User? = null

    /**
     * Returns Success on every path. A fetched record's fields overlay the given food, while a
     * fetch Error, a non-Response result or any thrown exception yields the food exactly as passed
     * in.
     */
    suspend fun migrateFood(food: Food, id: String): Response<Food>{
        try {
            val result = foodDataSource.fetchFood(id)
            when (result) {
                is Response.Error -> {
                    return Response.Success(food)
                }
                is Response.Success<*> -> {
                    // The cast throws if data is null or not a Food; the catch below turns that
                    // into an unchanged result instead of an Error.
                    val resource = result.data as Food
                    // Only the fields passed to copyFood come from the fetched record, and
                    // foodVersion is taken from preferences rather than from the record.
                    return Response.Success(
                        food.copyFood(
                            nutrients = resource.nutrients,
                            foodCategory = resource.foodCategory,
                            foodSubcategory = resource.foodSubcategory,
                            ingredients = resource.ingredients,
                            processingLevel = resource.processingLevel,
                            primaryAllergens = resource.primaryAllergens,
                            secondaryAllergens = resource.secondaryAllergens,
                            foodVersion = sharedPreferences.currentFoodVersion,
                            ghostServing = resource.ghostServing)
                    )
                }
                // The data source answers Any; anything but a Response keeps the food, as an Error does.
                else -> return Response.Success(food)
            }
        }catch (e : Exception){
            // Failures are printed and reported but not surfaced, so the caller cannot tell a
            // failed fetch from one that had nothing to change.
            e.printStackTrace()
            CrashReporter.getInstance().recordException(e)
            return Response.Success(food)
        }
    }


    /**
     * isPlannerItem only feeds the favorite recipe hash map, and isSave gates the background job
     * after a non-favorite save. showMigrationLoader gates loadingManager.show(), and
     * recomendations goes only to the recipe loader. clearData runs at most once, just before
     * fetching, and only when that item needs migrating. Items that are already current, and types
     * other than PlannerFood, Food and Recipe, come back unchanged as Success.
     */
    suspend fun migrateItem(item: MealItem,
                            isPlannerItem : Boolean = false,
                            isSave : Boolean = true,
                            showMigrationLoader : Boolean = true,
                            recomendations: SearchTab? = null,
                            clearData: () -> Unit = {}): Response<MealItem?> {
        EntryHook.onEntry()
        // The user fetch runs before the try, so a failure there propagates to the caller instead
        // of being returned as Error.
        if (user == null) user = userRepository.fetchUser()!!
        val analytics = FirebaseAnalytics.getInstance(context)
            try {
                when (item) {
                    is PlannerFood -> {
                        // When requireMigration is false, the planner food is returned as is, with
                        // no fetch, loader, clearData call or analytics event.
                        if (item.requireMigration(context)) {
                            if (showMigrationLoader) loadingManager.show()
                            clearData()
                            // The fetch uses firestoreId when it is set and objectId otherwise.
                            // That same id is logged in both the error and success events.
                            val plannerFoodId = item.firestoreId ?: item.objectId
                            val plannerFoodResponse: Response<PlannerFood> =
                                migratePlannerFood(plannerFoodId, item)
                            when (plannerFoodResponse) {
                                is Response.Error -> {
                                    val bundle: Bundle = Bundle()
                                    bundle.putString("name", item.name)
                                    bundle.putString("objectId", plannerFoodId)
                                    analytics.logEvent("plannerFoodError", bundle)
                                    Log.d(
                                        "FoodNutrientsMigrationUseCase",
                                        "ERROR PLANNER FOODS " + plannerFoodResponse.failure
                                    )
                                    // A failed migration still returns Success, carrying the
                                    // original item, with only the analytics event and log line
                                    // marking the failure.
                                    return Response.Success(item)
                                }

                                is Response.Success -> {
                                    val plannerFood: PlannerFood = plannerFoodResponse.data!!
                                    val bundle: Bundle = Bundle()
                                    bundle.putString("name", plannerFood.name)
                                    bundle.putString("objectId", plannerFoodId)
                                    analytics.logEvent("plannerFoodSuccess", bundle)
                                    Log.d(
                                        "FoodNutrientsMigrationUseCase",
                                        "PLANNER FOOD " + plannerFood.name + " MIGRATED"
                                    )
                                    // Only items with a non-empty mealUID are written back.
                                    // fechaReferencia is computed from mealUID and passed both to
                                    // saveMealItem and to the background job.
                                    if (plannerFood.mealUID.length > 0) {
                                        val fechaReferencia =
                                            plannerFood.obtenerFechaManual(plannerFood.mealUID)
                                        AppUtils.saveMealItem(
                                            remoteRepository,
                                            plannerFood,
                                            null,
                                            fechaReferencia
                                        )
                                        if (isSave) {
                                            // Each launch builds a fresh CoroutineScope on
                                            // Dispatchers.Default, so the job is not a child of
                                            // the caller. migrateItem returns without waiting for
                                            // it, and cancelling the caller does not cancel the
                                            // job.
                                            CoroutineScope(Dispatchers.Default).launch(block = FoodNutrientsMigrationAlt(this,fechaReferencia))
                                        }
                                    }
                                    return Response.Success(plannerFood)
                                }
                            }
                        } else {
                            return Response.Success(item)
                        }
                    }
                    is Food -> {
                        if (item.requireMigration(context)) {
                            if (showMigrationLoader) loadingManager.show()
                            clearData()
                            val itemId = item.objectId
                            // The food's own objectId selects the record to fetch; unlike the
                            // planner path, firestoreId is not consulted.
                            val foodResponse: Response<Food> = migrateFood(item, itemId)
                            when (foodResponse) {
                                is Response.Error -> {
                                    Log.d("FoodNutrientsMigrationUseCase", "ERROR FOOD " + foodResponse.failure)
                                val bundle = Bundle()
                                bundle.putString("name", item.name)
                                bundle.putString("objectId", item.objectId)
                                analytics.logEvent("FoodError", bundle)
                                    return Response.Success(item)
                                }

                                is Response.Success -> {
                                    val itemg = foodResponse.data
                                    Log.d("FoodNutrientsMigrationUseCase", "FOOD " + itemg!!.name + " MIGRATED")

                                    val bundle: Bundle = Bundle()
                                    bundle.putString("name", itemg.name)
                                    bundle.putString("objectId", item.objectId)
                                    // The event pairs the migrated item's name with the input
                                    // item's objectId.
                                    analytics.logEvent("FoodSuccess", bundle)

                                    // A favorite food skips the mealUID save and isSave entirely.
                                    // It is handed, as the whole response, to FavoriteFoodUpdater
                                    // only when it has a firestoreId, and it is returned either
                                    // way.
                                    if (itemg.isFavorite) {
                                        if (itemg.firestoreId != null) {
                                            CoroutineScope(Dispatchers.Default).launch(
                                                block = FavoriteFoodUpdater(this,foodResponse)
                                            )
                                        }
                                        return Response.Success(itemg)
                                    } else {
                                        // Non-favorite foods are saved only with a non-empty
                                        // mealUID, and the background job starts only when isSave
                                        // is also true.
                                        if (itemg.mealUID.length > 0) {
                                            val fechaReferencia =
                                                itemg.obtenerFechaManual(itemg.mealUID)
                                            AppUtils.saveMealItem(
                                                remoteRepository,
                                                itemg,
                                                null,
                                                fechaReferencia
                                            )
                                            if (isSave) {
                                                CoroutineScope(Dispatchers.Default).launch(
                                                    block = FoodNutrientsMigration(this,fechaReferencia)
                                                )
                                            }
                                        }
                                    }
                                    return Response.Success(itemg)
                                }
                            }
                        } else {
                            return Response.Success(item)
                        }
                    }
                    is Recipe -> {
                        // Starts true, so a recipe with null or empty foods counts as migrated and
                        // is returned unchanged. Example: for foods a, b and c where only b needs
                        // migrating, the flag stays true after a, turns false at b, the loop
                        // breaks, and c is never checked.
                        var alreadyMigrated = true
                        if (item.foods?.isEmpty() == false) {
                            // Stop at the first food that still needs migrating
                            for (food in item.foods!!) {
                                alreadyMigrated = food.requireMigration(context).not()
                                if (!alreadyMigrated) break
                            }
                        }
                        if (alreadyMigrated) return Response.Success(item)

                        // Even when one of its foods needs migrating, the recipe's own
                        // requireToMigrate must also be true, or the recipe comes back unchanged
                        // with no loader shown.
                        if (item.requireToMigrate()) {
                            if (showMigrationLoader) loadingManager.show()
                            clearData()
                            // coroutineScope runs RecipeFoodsLoader as its block and suspends
                            // until that block and any children it starts finish. Unlike the
                            // background jobs, this work therefore completes before migrateItem
                            // goes on.
                            val foodResponse: Response<Recipe> =
                                coroutineScope(RecipeFoodsLoader
                                    (
                                    item,
                                    this,
                                    recomendations
                                ) )

                            when (foodResponse) {
                                is Response.Error -> {
                                    val bundle: Bundle = Bundle()
                                    bundle.putString("name", item.name)
                                    bundle.putString("objectId", item.objectId)
                                    analytics.logEvent("RecipeError", bundle)
                                    Log.d(
                                        "FoodNutrientsMigrationUseCase",
                                        "ERROR RECIPE " + foodResponse.failure
                                    )
                                    return Response.Success(item)
                                }

                                is Response.Success -> {
                                    val receta = foodResponse.data
                                    Log.d(
                                        "FoodNutrientsMigrationUseCase",
                                        "RECIPE " + receta!!.name + " MIGRATED"
                                    )
                                    val bundle: Bundle = Bundle()
                                    // This event carries the name and objectId of the input
                                    // recipe, not those of the migrated one.
                                    bundle.putString("name", item.name)
                                    bundle.putString("objectId", item.objectId)
                                    analytics.logEvent("RecipeSuccess", bundle)
                                    // A favorite recipe is written only when it has a firestoreId.
                                    // With a non-empty mealUID, it is saved as a meal item and
                                    // FavoriteRecipeMigrationJob is launched whatever isSave says.
                                    // Whenever firestoreId is set, it is then also written to
                                    // favorites through saveFavoriteRecipe.
                                    if (receta.isFavorite) {
                                        if (receta.firestoreId != null) {
                                            if (receta.mealUID.length > 0) {
                                                val fechaReferencia =
                                                    receta.obtenerFechaManual(receta.mealUID)
                                                AppUtils.saveMealItem(
                                                    remoteRepository,
                                                    receta,
                                                    null,
                                                    fechaReferencia
                                                )
                                                CoroutineScope(Dispatchers.Default).launch(
                                                    block = FavoriteRecipeMigrationJob(this,fechaReferencia)
                                                )
                                            }
                                            // The favorites hash map is built with the cached
                                            // user's imperial mass-volume preference, defaulting
                                            // to false, together with isPlannerItem and context.
                                            remoteRepository.saveFavoriteRecipe(
                                                (if (receta.firestoreId != null) receta.firestoreId else "")!!,
                                                receta.recipeToHashMapToSaveInFavorites(
                                                    user?.preferences?.metricPreferences?.isImperialMassVolume
                                                        ?: false, true, isPlannerItem, context
                                                )
                                            )
                                        }
                                    } else if (receta.mealUID.length > 0) {
                                        // Non-favorite recipes follow the same rule as foods: they
                                        // are saved only with a non-empty mealUID, and the
                                        // background job is launched only when isSave is true.
                                        val fechaReferencia =
                                            receta.obtenerFechaManual(receta.mealUID)
                                        AppUtils.saveMealItem(
                                            remoteRepository,
                                            receta,
                                            null,
                                            fechaReferencia
                                        )
                                        if (isSave) {
                                            CoroutineScope(Dispatchers.Default).launch(
                                                block = FoodNutrientsMigrationJob(this,fechaReferencia)
                                            )
                                        }
                                    }
                                    // Favorite and non-favorite recipes alike return the migrated
                                    // recipe here, even when none of the save branches ran.
                                    return Response.Success(receta)
                                }
                            }
                        } else {
                            return Response.Success(item)
                        }
                    }
                    else -> {
                        return Response.Success(item)
                    }
                }
            } catch (e: Exception) {
                // This is the only place migrateItem returns Error. Exceptions from saving,
                // analytics, logging or the recipe loader end up here, while the two fetch helpers
                // catch their own and never reach it.
                e.printStackTrace()
                CrashReporter.getInstance().recordException(e)
                return Response.Error(e)
            }
    }

    /**
     * Mirrors migrateFood for planner foods, with copy in place of copyFood. Every path returns
     * Success, keeping plannerFood unchanged on a fetch Error, a non-Response result, a failed
     * cast or any other exception.
     */
    suspend fun migratePlannerFood(id: String, plannerFood: PlannerFood): Response<PlannerFood>{
        try {
            // id is whatever the caller chose. migrateItem passes firestoreId when set and
            // objectId otherwise, which may differ from the ids held inside plannerFood.
            val response = foodDataSource.fetchPlannerFood(id)
            when (response) {
                is Response.Error -> {
                    return Response.Success(plannerFood)
                }
                is Response.Success<*> -> {
                    val resource = response.data as PlannerFood
                    return Response.Success(plannerFood.copy(
                        nutrients = resource.nutrients,
                        foodCategory = resource.foodCategory,
                        foodSubcategory = resource.foodSubcategory,
                        ingredients = resource.ingredients,
                        processingLevel = resource.processingLevel,
                        primaryAllergens = resource.primaryAllergens,
                        secondaryAllergens = resource.secondaryAllergens,
                        foodVersion = sharedPreferences.currentFoodVersion,
                        ghostServing = resource.ghostServing))
                }
                // Anything but a Response keeps the planner food, as an Error does.
                else -> return Response.Success(plannerFood)
            }
        }catch (e : Exception){
            e.printStackTrace()
            CrashReporter.getInstance().recordException(e)
            return Response.Success(plannerFood)
        }
    }

    /** migrateItem under the name the food and recipe fetchers call it by. */
    suspend fun migrateFoodItem(item: MealItem, isPlannerItem: Boolean, isSave: Boolean): Response<MealItem?> =
        migrateItem(item, isPlannerItem, isSave)

    /** migrateItem with its defaults, as the copy-from-yesterday insert calls it. */
    suspend fun migrateMealItem(item: MealItem): Response<MealItem?> = migrateItem(item)

    /**
     * Runs RecipeFoodsMigration as the block of coroutineScope and suspends until it and its
     * children finish. None of migrateItem's requireMigration checks, loader, analytics or saving
     * happen in this method itself.
     */
    suspend fun migrateRecipe(recipe: Recipe): Response<Recipe>{
        return coroutineScope( RecipeFoodsMigration(recipe,this))
    }
}

/**
 * The meal item use case its callers name (migrateMealItem, localDataSource, remoteRepository,
 * context): the food nutrients migration use case, which holds all of these.
 */
typealias MealItemUseCase = FoodNutrientsMigrationUseCase2
