/*
 * Builds the daily meals view. DailyMealsRenderer turns a DailyRecord into a cached
 * SimpleDailyInformation that holds, for each meal with at least one eaten item, its localized
 * name and one SimpleFoodInformation per item. It then lays out a full-width Box whose only child
 * is renderMealChips, which leaves positioning to MealChipsMeasurePolicy with card sizes resolved
 * against the current Density. FoodListCard draws one meal as a card that shows at most maxItems
 * foods. Each composable opens a restart group and, when the group closes, registers a recompose
 * object that holds its arguments.
 */
package app.progress.ui;

import P0.A2_2;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dailyrecord.DailyMealsRecompose;
import mealcard.FoodListCardRecompose;
import mealchips.MealChipsRecompose;

import app.misc.G0_2;
import kotlin.collections.CollectionsKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Density;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.ScopeUpdateScope;

public abstract class DailyMealsComposables {

    /**
     * Tarjeta con la información de una comida.
     *
     * Muestra como máximo {@code maxItems} alimentos de la comida e indica
     * cuántos quedan cuando {@code remaining} es mayor que cero.
     *
     * @param item Datos simplificados de la comida a mostrar
     * @param maxItems Cantidad máxima de alimentos visibles
     * @param remaining Cantidad de alimentos que no se muestran
     */
    public static final void FoodListCard(SimpleMealInformation item, int maxItems, int remaining, Modifier modifier,
            Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-246141164);
        // Each tracked argument adds 4 when it changed and 2 when it did not, and 0xc00 marks the
        // modifier slot as fixed. Masking with 0x16db and comparing with 1170 succeeds only when
        // every slot reads unchanged and no force bit is set. Example: a new maxItems sets 32
        // instead of 16, so the masked value lacks 16 and the card recomposes.
        if ((((composerImpl.changed(item) ? 4 : 2) | changed | (composerImpl.changed(maxItems) ? 32 : 16)
                | (composerImpl.changed(remaining) ? 256 : 128) | 0xc00) & 0x16db) == 1170
                && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            modifier = Modifier.Companion;
            // take keeps the first maxItems foods in order. A list shorter than maxItems is kept
            // whole, and a negative maxItems makes take throw IllegalArgumentException.
            List visibleFoods = CollectionsKt.take(item.foods, maxItems);
            // remaining comes from the caller and is not computed from item.foods; the card is
            // marked as having more only when it is above zero.
            boolean hasMore = remaining > 0;
            Modifier cardModifier = G0_2.w(modifier, 3);
            x0.e_2 shape = x0.f_2.b(20);
            P0.z_2 elevation = A2_2.j(0, 62);
            // rememberComposableLambda keeps one content lambda per key across recompositions and
            // refreshes the item, visible foods and counts it captures.
            A2_2.b(cardModifier, shape, A2_2.i(androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131101481, composerImpl, 0), composerImpl, 0), elevation,
                    h0.y_2.a(androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131101482, composerImpl, 0), (float) 0.5),
                    ComposableLambdaKt.rememberComposableLambda(-1991541370, true, new FoodListCardContent(item, visibleFoods, hasMore, remaining), composerImpl, 54),
                    composerImpl, 196608, 0);
        }
        Modifier finalModifier = modifier;
        // endRestartGroup returns null when nothing in the group can trigger a restart. Otherwise
        // the FoodListCardRecompose attached here re-runs the card with the same arguments and
        // changed flags.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.d = new FoodListCardRecompose(item, maxItems, remaining, finalModifier, changed);
        }
    }

    /**
     * Renderiza las comidas del registro diario que tienen al menos un alimento consumido.
     *
     * @param paddingBottom Relleno inferior del contenedor
     * @param dailyRecord Registro diario con el progreso de las comidas
     * @param userState Usuario, usado para el nombre de cada comida en su idioma
     */
    public static final void DailyMealsRenderer(float paddingBottom, DailyRecord dailyRecord, User userState,
            Composer composer, int changed) {
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-1957757395);
        // dirty stores paddingBottom, dailyRecord and userState in the 3-bit slots that start at
        // bits 4, 7 and 10. Each slot takes the upper value of its pair when the composer reports
        // a change.
        int dirty = (composerImpl.changed(paddingBottom) ? 32 : 16) | changed | (composerImpl.changed(dailyRecord) ? 256 : 128)
                | (composerImpl.changed(userState) ? 2048 : 1024);
        if ((dirty & 0x16db) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.b);
            Resources resources = (Resources) composerImpl.consume(AndroidCompositionLocals_androidKt.c);
            composerImpl.startReplaceGroup(-1661678609);
            // recordChanged is 1 when the dailyRecord slot of dirty reports a change, or when that
            // slot is uncertain and the composer says dailyRecord changed. Example: a new record
            // sets 256 in dirty, 256 & 0x180 equals 256, and so the list is rebuilt.
            int recordChanged = (dirty & 0x380 ^ 0x180) > 256 && composerImpl.changed(dailyRecord) || (dirty & 0x180) == 256 ? 1 : 0;
            Object remembered = composerImpl.rememberedValue();
            // Se recalcula solo cuando cambia el registro diario
            if (recordChanged != 0 || remembered == Composer.Companion.getEmpty()) {
                // The cache depends on dailyRecord alone, so a change in userState or context by
                // itself reuses the stored meal names and icons.
                Iterable meals = dailyRecord.getMealProgress().getMeals();
                ArrayList eatenMeals = new ArrayList<>();
                // A meal is kept if any of its items is eaten. The inner loop stops at the first
                // eaten item, so each meal is added at most once, and a meal with an empty item
                // list is skipped before iterating.
                for (Object meal : meals) {
                    ArrayList<MealItem> mealItems = ((Meal) meal).fetchMealItems();
                    if (mealItems != null && mealItems.isEmpty()) {
                        continue;
                    }
                    Iterator<MealItem> iterator = mealItems.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().isEaten()) {
                            eatenMeals.add(meal);
                            break;
                        }
                    }
                }
                // collectionSizeOrDefault sizes the list from the collection's size and falls back
                // to 10 only for an Iterable that is not a Collection.
                ArrayList mealSections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(eatenMeals, 10));
                for (Meal meal : (ArrayList<Meal>) eatenMeals) {
                    String mealName = MealType.Companion.fetchMealNameWithSelectedLanguage(context, userState,
                            meal.getMealTypeModel().getId());
                    Iterable mealItems = meal.fetchMealItems();
                    ArrayList foods = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mealItems, 10));
                    for (MealItem item : (Iterable<MealItem>) mealItems) {
                        // Each SimpleFoodInformation holds a name plus either an image URL or a
                        // drawable id. The branches below pick one source, with drawable
                        // 2131232232 as the shared fallback.
                        SimpleFoodInformation foodInformation;
                        if (item instanceof QuickItem) {
                            foodInformation = new SimpleFoodInformation(((QuickItem) item).getName(), null, 2131232232);
                        } else if (item instanceof PlannerFood) {
                            PlannerFood food = (PlannerFood) item;
                            int fetchResourceIconPlannerFood = food.fetchResourceIconPlannerFood();
                            // For a PlannerFood, an icon id of 0 means there is no icon, so the
                            // image URL is used instead.
                            foodInformation = fetchResourceIconPlannerFood == 0
                                    ? new SimpleFoodInformation(food.getName(), food.getImgURL(), null)
                                    : new SimpleFoodInformation(food.getName(), null, Integer.valueOf(fetchResourceIconPlannerFood));
                        } else if (item instanceof Food) {
                            Food food = (Food) item;
                            int fetchIconResourceCategoryV2 = food.fetchIconResourceCategoryV2(context);
                            // A Food with no category icon (id 0) falls back to the shared
                            // drawable rather than to a URL.
                            foodInformation = fetchIconResourceCategoryV2 != 0
                                    ? new SimpleFoodInformation(food.getName(), null, Integer.valueOf(fetchIconResourceCategoryV2))
                                    : new SimpleFoodInformation(food.getName(), null, Integer.valueOf(2131232232));
                        } else if (item instanceof Recipe) {
                            Recipe recipe = (Recipe) item;
                            int fetchIconCategoryResourceName = recipe.fetchIconCategoryResourceName();
                            String pictureUrl = recipe.getPictureUrl();
                            // A Recipe uses its picture URL when it is non-null and non-empty, and
                            // its category icon id otherwise.
                            foodInformation = pictureUrl != null && pictureUrl.length() != 0
                                    ? new SimpleFoodInformation(recipe.getName(), recipe.getPictureUrl(), null)
                                    : new SimpleFoodInformation(recipe.getName(), null, Integer.valueOf(fetchIconCategoryResourceName));
                        } else {
                            // Any other MealItem type keeps only its name and the shared fallback
                            // drawable.
                            foodInformation = new SimpleFoodInformation(item.getName(), null, 2131232232);
                        }
                        foods.add(foodInformation);
                    }
                    mealSections.add(new SimpleMealInformation(mealName, foods));
                }
                remembered = new SimpleDailyInformation(mealSections);
                // Storing the value in the slot table lets later compositions with the same record
                // skip the whole mapping.
                composerImpl.updateRememberedValue(remembered);
            }
            SimpleDailyInformation dailyInformation = (SimpleDailyInformation) remembered;
            composerImpl.endReplaceGroup();
            Modifier boxModifier = p0.d_2.E(G0_2.j(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, paddingBottom, 1), 16);
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int compositeKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, boxModifier);
            J1.f_2 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // When inserting, a new layout node is created from the factory; otherwise the
            // existing node at this position is reused. Its policy, locals, key hash and modifier
            // are set before any child is emitted.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            T0.t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composerImpl, measurePolicy);
            T0.t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composerImpl, localMap);
            T0.t_2.A(composerImpl, compositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            T0.t_2.G(composerImpl, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            T0.t_2.K(ComposeUiNode.Companion.getSetModifier(), composerImpl, materializedModifier);
            // renderMealChips must be emitted before endNode so that it becomes the box's child.
            renderMealChips(dailyInformation.meals, SizeKt.fillMaxWidth(modifierCompanion, 1.0F), composerImpl, 440);
            composerImpl.endNode();
        }
        // The restart object captures the raw changed value, not dirty, so a re-run performs the
        // argument comparisons again.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.d = new DailyMealsRecompose(paddingBottom, dailyRecord, userState, changed);
        }
    }

    /**
     * Distribuye las tarjetas de comidas con un espaciado horizontal y vertical de 8.
     */
    public static final void renderMealChips(ArrayList meals, Modifier modifier, Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(162937283);
        // Both spacings are fixed at 8 and are also stored in MealChipsRecompose, so a re-run uses
        // the same values.
        float horizontalSpacing = 8;
        float verticalSpacing = 8;
        Density density = (Density) composerImpl.consume(K1.k0_2.h);
        // The three card dimensions are resolved once per composition against the Density read
        // just above, and are passed as ints to MealChipsMeasurePolicy.
        int cardHeightPx = density.A0(MealCardDimens.cardHeight);
        int cardPaddingPx = density.A0(MealCardDimens.cardPadding);
        int cardSpacingPx = density.A0(MealCardDimens.cardSpacing);
        H1.B.c(modifier, new MealChipsMeasurePolicy(density, meals, horizontalSpacing, verticalSpacing, cardHeightPx,
                cardPaddingPx, cardSpacingPx), composerImpl, 6, 0);
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.d = new MealChipsRecompose(meals, modifier, horizontalSpacing, verticalSpacing, changed);
        }
    }
}
