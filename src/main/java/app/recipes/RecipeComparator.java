/*
 * Orders Recipe objects, or integer strings in the fallback branch, by one of 29 numbered keys
 * fixed at construction. Keys 0 to 3 and 12 to 20 compare in ascending order, while 4 to 11 and 21
 * to 28 swap the operands and so sort descending. Every branch defers to Kotlin's compareValues,
 * which ranks a null value below any non-null one, so null fields lead ascending sorts and trail
 * descending ones.
 */
package app.recipes;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class RecipeComparator implements Comparator {
    /**
     * Chosen once in the constructor; any value outside 0 to 28, negatives included, selects the
     * integer-string branch.
     */
    public final int sortKey;

    public RecipeComparator(int sortType) {
        this.sortKey = sortType;
    }

    // Each sort key picks the compared field and the direction (operand order).
    @Override
    public final int compare(Object obj, Object obj2) {
        // For keys 0 to 28 both operands must be Recipe, else the casts throw ClassCastException;
        // getRegistrationDate() and fetchNutritionLabelCalculated() are dereferenced directly, so
        // a null there throws NullPointerException. Equal values return 0, and a stable sort such
        // as List.sort then keeps those recipes in their incoming order.
        switch (this.sortKey) {
            // Key 0 sorts by getLikes(), fewest first: likes 3 against 7 gives a negative result,
            // so the 3-like recipe leads; key 17 gives the same order.
            case 0:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe2 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe.getLikes(), recipe2.getLikes());
            // Registration time 1000 against 2000 compares negative, so the earlier recipe comes
            // first; key 2 is identical, as are keys 18 and 19.
            case 1:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe3 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe4 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe3.getRegistrationDate().getTime(), recipe4.getRegistrationDate().getTime());
            case 2:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe5 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe6 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe5.getRegistrationDate().getTime(), recipe6.getRegistrationDate().getTime());
            // Key 3 orders by getName() through its own compareTo; key 20 repeats it, and no key
            // sorts names in reverse.
            case 3:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe7 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe8 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe7.getName(), recipe8.getName());
            // From here to key 11 the first argument is obj2, so larger values sort first: for
            // recipes with 300 and 500 calories, compare(300-recipe, 500-recipe) evaluates
            // compareValues(500, 300), which is positive, so 500 lands ahead.
            case 4:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe9 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe10 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe9.fetchNutritionLabelCalculated().getCalories(), recipe10.fetchNutritionLabelCalculated().getCalories());
            // Keys 5, 6 and 7 read protein, carbs and fat from the calculated nutrition label,
            // each highest first.
            case 5:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe11 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe12 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe11.fetchNutritionLabelCalculated().getProteins(), recipe12.fetchNutritionLabelCalculated().getProteins());
            case 6:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe13 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe14 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe13.fetchNutritionLabelCalculated().getCarbs(), recipe14.fetchNutritionLabelCalculated().getCarbs());
            case 7:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe15 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe16 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe15.fetchNutritionLabelCalculated().getFats(), recipe16.fetchNutritionLabelCalculated().getFats());
            // Key 8 puts the longest preparation time first; key 25 repeats it and key 16 is its
            // ascending twin.
            case 8:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe17 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe18 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe17.getPreparationTime(), recipe18.getPreparationTime());
            // Key 9 is the descending twin of key 0: with 3 and 7 likes, compareValues(7, 3) is
            // positive, so the 7-like recipe leads.
            case 9:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe19 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe20 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe19.getLikes(), recipe20.getLikes());
            // Keys 10 and 11 both put the latest registration first, as do keys 27 and 28.
            case 10:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe21 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe22 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe21.getRegistrationDate().getTime(), recipe22.getRegistrationDate().getTime());
            case 11:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe23 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe24 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe23.getRegistrationDate().getTime(), recipe24.getRegistrationDate().getTime());
            // Keys 12 to 19 are keys 4 to 11 with operands in natural order, so each field rises
            // from lowest: 300 calories before 500.
            case 12:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe25 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe26 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe25.fetchNutritionLabelCalculated().getCalories(), recipe26.fetchNutritionLabelCalculated().getCalories());
            case 13:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe27 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe28 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe27.fetchNutritionLabelCalculated().getProteins(), recipe28.fetchNutritionLabelCalculated().getProteins());
            case 14:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe29 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe30 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe29.fetchNutritionLabelCalculated().getCarbs(), recipe30.fetchNutritionLabelCalculated().getCarbs());
            case 15:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe31 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe32 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe31.fetchNutritionLabelCalculated().getFats(), recipe32.fetchNutritionLabelCalculated().getFats());
            case 16:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe33 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe34 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe33.getPreparationTime(), recipe34.getPreparationTime());
            case 17:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe35 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe36 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe35.getLikes(), recipe36.getLikes());
            case 18:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe37 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe38 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe37.getRegistrationDate().getTime(), recipe38.getRegistrationDate().getTime());
            case 19:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe39 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe40 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe39.getRegistrationDate().getTime(), recipe40.getRegistrationDate().getTime());
            // Key 20 repeats key 3, giving the same name order.
            case 20:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe41 = (Recipe) obj;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe42 = (Recipe) obj2;
                return ComparisonsKt.compareValues(recipe41.getName(), recipe42.getName());
            // Keys 21 to 28 replay keys 4 to 11 exactly, key for key, all descending.
            case 21:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe43 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe44 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe43.fetchNutritionLabelCalculated().getCalories(), recipe44.fetchNutritionLabelCalculated().getCalories());
            case 22:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe45 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe46 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe45.fetchNutritionLabelCalculated().getProteins(), recipe46.fetchNutritionLabelCalculated().getProteins());
            case 23:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe47 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe48 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe47.fetchNutritionLabelCalculated().getCarbs(), recipe48.fetchNutritionLabelCalculated().getCarbs());
            case 24:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe49 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe50 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe49.fetchNutritionLabelCalculated().getFats(), recipe50.fetchNutritionLabelCalculated().getFats());
            case 25:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe51 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe52 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe51.getPreparationTime(), recipe52.getPreparationTime());
            case 26:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe53 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe54 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe53.getLikes(), recipe54.getLikes());
            case 27:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe55 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe56 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe55.getRegistrationDate().getTime(), recipe56.getRegistrationDate().getTime());
            case 28:
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe57 = (Recipe) obj2;
                com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe recipe58 = (Recipe) obj;
                return ComparisonsKt.compareValues(recipe57.getRegistrationDate().getTime(), recipe58.getRegistrationDate().getTime());
            // Both operands must be String holding integer text, else ClassCastException or
            // NumberFormatException; values compare numerically, so "9" sorts before "10" although
            // "10" comes first as plain text.
            default:
                return ComparisonsKt.compareValues(Integer.parseInt((String) obj), Integer.parseInt((String) obj2));
        }
    }
}
