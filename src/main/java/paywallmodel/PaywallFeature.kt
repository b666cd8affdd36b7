package paywallmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalrivo.technologies.Draleto.R

/**
 * The premium features the paywall's pager presents, one page each: a title, a description and an
 * image (a Spanish variant for the Spanish app language). [id] is the title resource, which
 * identifies the feature (the paywall drops features by it and moves the one it was opened from to
 * the front).
 *
 * The features' own texts and pictures are not among res/, so each entry names the nearest existing
 * resources; the crown stands in where no picture fits.
 */
enum class PaywallFeature(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @DrawableRes val imageDefault: Int = R.drawable.ic_crown_premium,
    @DrawableRes val imageEs: Int = imageDefault,
) {
    DRALETO_COACH(R.string.tallaria, R.string.tallaria_premium_update_info),
    PERSONALIZED_MEAL_PLANS(R.string.meal_plan_description, R.string.banner_meal_plan_starts_in_subtitle),
    MEAL_PLAN_BUILDER(R.string.banner_meal_plan_first_week_title, R.string.banner_meal_plan_first_week_subtitle),
    UNLIMITED_AI_CHATS(R.string.reported_atribution_ai_chat, R.string.reported_atribution_ai_chat),
    TALLARIA_VOICE(R.string.tallaria_voice_continue, R.string.tallaria_voice_add_meal_please),
    UNLIMITED_RECIPES(R.string.unused_feature_recipes_tab_title, R.string.unused_feature_recipes_tab_body, R.drawable.ic_unused_feature_recipe_tab),
    SMART_SHOPPING_LIST(R.string.unused_feature_shopping_list_title, R.string.unused_feature_shopping_list_body, R.drawable.ic_unused_feature_shopping_list),
    CREATE_WITH_IA(R.string.unused_feature_create_recipe_title, R.string.unused_feature_create_recipe_body, R.drawable.ic_unused_feature_create_recipe),
    CUSTOM_CALORIES_MACROS(R.string.calories_and_macros_display, R.string.calories_and_macros_display),
    POPULAR_DIET_PICKS(R.string.informationDiet, R.string.label_good_diet),
    SMART_ADJUSTMENTS(R.string.adjust_meal_proportions_fting, R.string.adjust_serving),
    INTERMITTENT_FASTING(R.string.fasting, R.string.start_fasting_modify),
    BODY_METRICS(R.string.unused_feature_register_weight_title, R.string.unused_feature_register_weight_body, R.drawable.ic_unused_feature_weight),
    SYNC_HEALTH_CONNECT(R.string.health_connect_info_title, R.string.health_connect_sync_description),
    COMPARE_FOODS(R.string.metric_units_meal_item, R.string.foodIsInRecipe),
    MEAL_PLAN_SHARING(R.string.unused_feature_teams_title, R.string.unused_feature_teams_body, R.drawable.ic_unused_feature_teams);

    /** The feature's identity: its title resource. */
    val id: Int
        get() = titleRes
}
