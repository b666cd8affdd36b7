package app.food.detail;

import android.content.Intent;
import android.os.Bundle;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.io.Serializable;
import java.util.Date;

/**
 * Deserialization shims for serializable arguments and intent extras, the API 33 side of the
 * callers' version checks (older platforms use the untyped getSerializable with a cast instead).
 * The class-checked getSerializable and getSerializableExtra overloads exist only from API 33, so
 * older platforms must not reach these methods. Each returns null when the key is absent or holds
 * another type; the keys are the ones the callers' pre-33 branches read.
 */
public abstract class BundleUtils {

    /** The exercise dialog's date ("ARGS_DATE"). */
    public static Serializable getSerializable(Bundle bundle) {
        return bundle.getSerializable("ARGS_DATE", Date.class);
    }

    /** The recipe a recipe sheet opens with ("ARGS_RECIPE_IMRPOVE", the sender's spelling). */
    public static Serializable getRecipeArgument(Bundle bundle) {
        return bundle.getSerializable("ARGS_RECIPE_IMRPOVE", Recipe.class);
    }

    /** The food a food item sheet opens with ("ARGS_FOOD_ITEM"). */
    public static Serializable getFoodItem(Bundle bundle) {
        return bundle.getSerializable("ARGS_FOOD_ITEM", Food.class);
    }

    /**
     * The recipe filters chosen on the filter screen ("FILTER_DATA_SELECTED"). Checked only as
     * Serializable here so this class does not wait on FilterData; the caller casts with as? FilterData,
     * so another type still reads as null.
     */
    public static Serializable getFilterDataSelected(Bundle bundle) {
        return bundle.getSerializable("FILTER_DATA_SELECTED", Serializable.class);
    }

    /** The user copy the foods screen sends back with its result ("userCopy"). */
    public static User getUserCopy(Bundle bundle) {
        return bundle.getSerializable("userCopy", User.class);
    }

    /** The meal the meal photo sheet's activity was started for ("ARGS_SELECTED_MEAL"). */
    public static Serializable getSelectedMeal(Intent intent) {
        return intent.getSerializableExtra("ARGS_SELECTED_MEAL", Meal.class);
    }

    /** The daily record the meal photo sheet's activity was started with ("ARGS_CURRENT_DAILY_RECORD"). */
    public static Serializable getCurrentDailyRecord(Intent intent) {
        return intent.getSerializableExtra("ARGS_CURRENT_DAILY_RECORD", DailyRecord.class);
    }
}
