/*
 * Builds, once in the static initialiser, composable lambda wrappers, each pairing a fixed integer
 * key with one content singleton from SimpleComposables or DropdownComposables and passing false
 * as the third argument. NutritionPlanContent reads itemLambda as the category row icon and
 * footerLambda as the secondary category row icon.
 */
package app.nutrition.createfood;

import lambda.ComposableLambda;

public abstract class ActionComposables {
    public static final ComposableLambda headerLambda;
    public static final ComposableLambda itemLambda;
    public static final ComposableLambda footerLambda;
    public static final ComposableLambda emptyStateLambda;
    public static final ComposableLambda loadingLambda;

    static {
        // Pairings follow this block's order rather than the field names: headerLambda wraps
        // closeButtonContent, itemLambda wraps categoriesContent, footerLambda wraps
        // categoriesAltContent, emptyStateLambda wraps dropDownText and loadingLambda wraps
        // dropDownItem.
        SimpleComposables closeButtonContent = SimpleComposables.closeButtonContent;
        headerLambda = new ComposableLambda(-1737032989, closeButtonContent, false);
        SimpleComposables categoriesContent = SimpleComposables.categoriesContent;
        itemLambda = new ComposableLambda(-751404740, categoriesContent, false);
        SimpleComposables categoriesAltContent = SimpleComposables.categoriesAltContent;
        footerLambda = new ComposableLambda(-2053318821, categoriesAltContent, false);
        DropdownComposables dropDownText = DropdownComposables.dropDownText;
        emptyStateLambda = new ComposableLambda(2037356025, dropDownText, false);
        SimpleComposables noPaddingValues = SimpleComposables.noPaddingValues;
        new ComposableLambda(1256101861, noPaddingValues, false);
        DropdownComposables dropDownItem = DropdownComposables.dropDownItem;
        loadingLambda = new ComposableLambda(-1322261047, dropDownItem, false);
    }
}
