package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.R
import profile.Gender
import java.io.Serializable
import java.util.Date

/**
 * The signed-in user: profile, diet, settings and planner food choices. gender keeps the stored
 * text ("Hombre" or "Mujer"); genderEnum reads it as MALE or FEMALE.
 */
data class User(
    var userID: String = "",
    var name: String = "",
    var email: String = "",
    var pictureURL: String? = null,
    var birthday: Date = Date(),
    var age: Int = 0,
    var height: Double = 0.0,
    var gender: String? = "",
    var country: String = "",
    var language: String = "",
    var databaseLanguage: String = "",
    @get:JvmName("isPremiumValue")
    var isPremium: Boolean = false,
    var isFreelancer: Boolean = false,
    var isGeneralSearchReloaded: Boolean = false,
    var accountCreationDate: Date = Date(),
    var accountProvider: String? = null,
    var activationState: String? = null,
    var androidAccountCreationVersionCode: Int? = null,
    var hoursAccountCreated: Int? = null,
    var useCase: String? = null,
    var obvaBexID: String = "",
    var preferences: Preferences? = null,
    var diet: Diet = Diet(),
    var shoppingList: ShoppingList = ShoppingList(false, Date(), Date()),
    var interestFood: ArrayList<Int> = arrayListOf(),
    var interestActivities: ArrayList<Int> = arrayListOf(),
    var selectedPlannerFoods: ArrayList<String> = arrayListOf(),
    var selectedPlannerFoodsBreakfast: ArrayList<String> = arrayListOf(),
    var selectedPlannerFoodsMidMorning: ArrayList<String> = arrayListOf(),
    var selectedPlannerFoodsLunch: ArrayList<String> = arrayListOf(),
    var selectedPlannerFoodsMidAfternoon: ArrayList<String> = arrayListOf(),
    var selectedPlannerFoodsDinner: ArrayList<String> = arrayListOf(),
    var selectedPlannerFoodToFilter: ArrayList<String> = arrayListOf(),
    var nutritionScoreUpdateDateUTC: Date? = null,
    var nutrientsOrder: List<String>? = null
) : Serializable {

    /** Kotlin and Java callers that ask isPremium() get the same flag as the property. */
    fun isPremium(): Boolean = isPremium

    /** The stored "Mujer" is FEMALE; anything else ("Hombre") MALE. */
    val genderEnum: Gender
        get() = if (gender == "Mujer") Gender.FEMALE else Gender.MALE

    val isImperialLength: Boolean
        get() = preferences?.metricPreferences?.isImperialLength() ?: false

    /** The crown shown on premium features: open for premium users, locked otherwise. */
    fun fetchIconPremiumToFunctionalities(): Int =
        if (isPremium) R.drawable.ic_crown_premium else R.drawable.ic_crown_premium__locked

    /** The name shown for the user. */
    fun fetchName(): String = name

    fun isImperialMassVolume(): Boolean = preferences?.metricPreferences?.isImperialMassVolume() ?: false
}
