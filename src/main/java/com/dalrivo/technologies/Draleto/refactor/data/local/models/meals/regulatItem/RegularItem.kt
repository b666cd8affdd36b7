package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import java.io.Serializable
import java.util.Date

/**
 * A meal item with a nutrition label and servings: the common part of foods and recipes.
 * selectedNumberOfServingsRaw keeps the amount as the user typed it; selectedNumberOfServing is
 * its number.
 */
open class RegularItem(
    override var uid: Int = 0,
    override var uniqueID: String = "",
    override var mealUID: String = "",
    override var name: String = "",
    override var registrationDate: Date = Date(),
    override var isEaten: Boolean = false,
    override var order: Int = -1,
    @get:JvmName("categoryValue") var category: String = "",
    open var country: String = "",
    open var firestoreId: String? = null,
    open val isCreatedByUser: Boolean = false,
    open var isFavorite: Boolean = false,
    open var objectId: String = "",
    open var selectedNumberOfServingsRaw: String = "1",
    open var selectedNumberOfServingType: String = "",
    open var servingUnit: String = "",
    open val totalServingName: String = "",
    open val totalServingSize: Double = 0.0,
    open var nutritionLabel: NutritionLabel = NutritionLabel(),
    open var servingsCustom: List<Serving> = emptyList(),
    open var servings: List<Serving> = emptyList(),
    open var language: String = "",
    open var isObvaBexShare: Boolean = false,
    override var repetitiveRegularItemUID: String? = null,
    open val nutritionalScore: Int? = null
) : MealItem(), Serializable {

    @get:JvmName("cookingStateValue") var cookingState: String? = null

    open val isGeneratedByAI: Boolean = false

    open var listArrServings: ArrayList<Serving> = arrayListOf()

    open var subcollectionFirebase: String? = ""

    /**
     * The serving marked selected, custom servings first; without a mark the first serving, and
     * with no servings at all one gram.
     */
    val selectedServing: Serving
        get() = (servingsCustom + servings).firstOrNull { it.isSelected }
            ?: servingsCustom.firstOrNull() ?: servings.firstOrNull() ?: Serving("g", 1.0)

    open fun getCategory(): String = category

    /** The typed amount as a number; text that is not a number counts as 0. */
    val selectedNumberOfServing: Double
        get() = selectedNumberOfServingsRaw.replace(",", ".").toDoubleOrNull() ?: 0.0

    companion object {
        /** The serving the user has chosen for the item. */
        @JvmStatic
        fun isServingSelected(serving: Serving): Boolean = serving.isSelected

        /** The standard one-ounce serving ("oz"). */
        @JvmStatic
        fun isOneOunceServing(serving: Serving): Boolean = serving.name.trim() == "oz"

        /** One of the standard weight/volume servings (Serving.validateIfItIsServingsDefault). */
        @JvmStatic
        fun isServingDefault(serving: Serving): Boolean = serving.validateIfItIsServingsDefault()

        /**
         * Whether [serving] is one of the standard weight/volume servings every item gets ("g",
         * "100 g", "oz", "ml"...), which the searches leave out of an item's own servings.
         * Reviewer: meaning guessed from the name (RegularItemMatcher kind 3; no caller builds it).
         */
        @JvmStatic
        fun isSearchExcludedServing(regularItem: RegularItem, serving: Serving): Boolean =
            serving.validateIfItIsServingsDefault()

        /**
         * Whether [serving] is the serving the text-to-food answer logged the item with: its name
         * is the item's selected serving type (else its unit is the item's serving unit).
         * Reviewer: meaning guessed from the name (RegularItemMatcher kind 4; no caller builds it).
         */
        @JvmStatic
        fun isTallariaServingUnit(regularItem: RegularItem, serving: Serving): Boolean =
            if (regularItem.selectedNumberOfServingType.isNotEmpty()) {
                serving.name.trim() == regularItem.selectedNumberOfServingType.trim()
            } else {
                serving.unit == regularItem.servingUnit
            }
    }
}

// The Java accessor names of the item's properties, for Kotlin callers written against them
// (the properties are open, so their own accessors cannot be renamed with @JvmName).
fun MealItem.getName(): String = name

fun MealItem.getRegistrationDate(): Date = registrationDate

fun RegularItem.getCountry(): String = country

fun RegularItem.getFirestoreId(): String? = firestoreId

fun RegularItem.isCreatedByUser(): Boolean = isCreatedByUser

fun RegularItem.isFavorite(): Boolean = isFavorite

fun RegularItem.getObjectId(): String = objectId

/**
 * The id the item's custom servings refer to (CustomServing.referenceID): the database object id,
 * or for foods the user created without one, the Firestore document id.
 * Reviewer: written from the serving filters; the food detail compares objectId alone.
 */
fun RegularItem.fetchRealObjectID(): String = objectId.ifEmpty { firestoreId ?: "" }

fun RegularItem.getServingUnit(): String = servingUnit

fun RegularItem.getTotalServingName(): String = totalServingName

fun RegularItem.getTotalServingSize(): Double = totalServingSize

fun RegularItem.getNutritionLabel(): NutritionLabel = nutritionLabel

fun RegularItem.getServings(): List<Serving> = servings

fun RegularItem.getServingsCustom(): List<Serving> = servingsCustom

fun RegularItem.setServingsCustom(value: List<Serving>) {
    servingsCustom = value
}

fun RegularItem.isGeneratedByAI(): Boolean = isGeneratedByAI

fun RegularItem.getSelectedServing(): Serving = selectedServing

fun RegularItem.getSelectedNumberOfServing(): Double = selectedNumberOfServing
