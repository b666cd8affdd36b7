/*
 * Describes the promotional cards for five app features, each holding a feature key, a drawable
 * resource, a title and a body text. Each factory in the companion builds the card for one feature
 * and reads both texts from string resources through the supplied Context. The constants give the
 * key that each factory stores in feature.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.classes

import android.content.Context
import com.dalrivo.technologies.Draleto.R

/**
 * Every field has a default, so an empty instance can be built; as a data class, two cards are
 * equal only when key, drawable, title and body all match.
 */
data class UnusedFeatures(
    val feature: String = "",
    val drawable: Int = -1,
    val title: String = "",
    val body: String = ""
    ) {
    companion object {
        /**
         * The texts are resolved once, at call time, so a card built before a locale or
         * configuration change keeps the old strings until it is fetched again.
         */
        fun fetchDraletoTeamsFeature(context: Context): UnusedFeatures {
            return UnusedFeatures(
                feature = FEATURE_TEAMS,
                drawable = R.drawable.ic_unused_feature_teams,
                title = context.getString(R.string.unused_feature_teams_title),
                body = context.getString(R.string.unused_feature_teams_body)
            )
        }

        fun fetchRecipesTabFeature(context: Context): UnusedFeatures {
            return UnusedFeatures(
                feature = FEATURE_RECIPES_TAB,
                drawable = R.drawable.ic_unused_feature_recipe_tab,
                title = context.getString(R.string.unused_feature_recipes_tab_title),
                body = context.getString(R.string.unused_feature_recipes_tab_body),
            )
        }

        fun fetchRegisterWeightFeature(context: Context): UnusedFeatures {
            return UnusedFeatures(
                feature = FEATURE_REGISTER_WEIGHT,
                drawable = R.drawable.ic_unused_feature_weight,
                title = context.getString(R.string.unused_feature_register_weight_title),
                body = context.getString(R.string.unused_feature_register_weight_body)
            )
        }

        fun fetchCreateRecipeFeature(context: Context): UnusedFeatures {
            return UnusedFeatures(
                feature = FEATURE_CREATE_RECIPE,
                drawable = R.drawable.ic_unused_feature_create_recipe,
                title = context.getString(R.string.unused_feature_create_recipe_title),
                body = context.getString(R.string.unused_feature_create_recipe_body)
            )
        }

        fun fetchShoppingListFeature(context: Context): UnusedFeatures {
            return UnusedFeatures(
                feature = FEATURE_SHOPPING_LIST,
                drawable = R.drawable.ic_unused_feature_shopping_list,
                title = context.getString(R.string.unused_feature_shopping_list_title),
                body = context.getString(R.string.unused_feature_shopping_list_body),
            )
        }

        /**
         * Each key's value is its own name, so the feature field can be compared with these
         * constants or stored as readable text.
         */
        const val FEATURE_TEAMS = "FEATURE_TEAMS"
        const val FEATURE_RECIPES_TAB = "FEATURE_RECIPES_TAB"
        const val FEATURE_REGISTER_WEIGHT = "FEATURE_REGISTER_WEIGHT"
        const val FEATURE_CREATE_RECIPE = "FEATURE_CREATE_RECIPE"
        const val FEATURE_SHOPPING_LIST = "FEATURE_SHOPPING_LIST"
    }
}
