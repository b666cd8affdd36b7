package com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import utils.ResourceUtils
import java.io.Serializable

/**
 * One recipe filter tag as the filter list shows it: its group ("Comidas", "Atributos",
 * "Especiales", "Sabores", "Herramientas", "Preferencias Alimentarias"), its localized name and
 * whether it is selected. The fetch* lists give the localized names of each group's tags.
 */
data class RecipeTagsForRecycler(
    var category: String,
    var itemName: String,
    var isEnabled: Boolean
) : Serializable {

    fun fetchMeals(context: Context): List<String> = names(
        context, R.string.recipe_tag_breakfast, R.string.recipe_tag_mid_morning, R.string.recipe_tag_lunch,
        R.string.recipe_tag_mid_afternoon, R.string.recipe_tag_dinner, R.string.recipe_tag_pre_training,
        R.string.recipe_tag_post_training
    )

    fun fetchPreferences(context: Context): List<String> = names(
        context, R.string.recipe_tag_vegan, R.string.recipe_tag_vegetarian, R.string.recipe_tag_gluten_free,
        R.string.recipe_tag_lactose_free, R.string.recipe_tag_shellfish
    )

    fun fetchSpecials(context: Context): List<String> = names(
        context, R.string.recipe_tag_salad_complete, 2132021928, R.string.recipe_tag_salad_dressing,
        R.string.recipe_tag_side, R.string.recipe_tag_soups_creams, R.string.recipe_tag_dessert,
        R.string.recipe_tag_shakes, R.string.recipe_tag_sauces, R.string.recipe_tag_sandwiches,
        R.string.recipe_tag_tortilla
    )

    fun fetchFlavors(context: Context): List<String> =
        names(context, R.string.recipe_tag_sweet, R.string.recipe_tag_salty, R.string.recipe_tag_spicy)

    fun fetchAttributes(context: Context): List<String> = names(
        context, R.string.recipe_tag_low_calorie, 2132021920, R.string.recipe_tag_high_in_protein,
        R.string.recipe_tag_keto, R.string.recipe_tag_low_in_carbs, R.string.recipe_tag_high_in_fiber,
        R.string.recipe_tag_low_in_sugars, R.string.recipe_tag_low_in_sodium, R.string.recipe_tag_low_in_fats
    )

    fun fetchTools(context: Context): List<String> = names(
        context, R.string.recipe_tag_stove, R.string.recipe_tag_microwave, R.string.recipe_tag_oven,
        R.string.recipe_tag_airfryer, R.string.recipe_tag_no_cooking
    )

    private fun names(context: Context, vararg ids: Int): List<String> =
        ids.map { ResourceUtils.fetchString(it, context) }
}
