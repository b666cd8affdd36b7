/*
 * Composable body for a nutrition summary that draws one of two row layouts, chosen by $isCompact.
 * The wide layout shows four equal-width progress items for energy, proteins, carbs and fats, and
 * its positioning callback receives the shared MutableState of BarIconSpec. The compact layout
 * reads that state's size to choose its padding and lists up to four food items built from the
 * strings in $funnel. Both layouts emit a layout node by hand, and every start call must stay
 * paired with its end call so that recomposition finds the same group structure.
 */
package app.actions;

import android.content.Context;

import app.checks.Preconditions;
import app.draleto.support.ComposerKt;
import app.food.FoodItem;
import app.lambdas.UpdateInvestmentUseCase;
import app.misc.AlignedBox;
import androidx.compose.foundation.layout.Arrangement;
import app.misc.LayoutFns;
import app.misc.ModifierFactory;
import app.misc.Paddings;
import app.misc.ProgressBarStyle;
import app.misc.RememberBoxKt;
import app.text.DecimalFormatter;
import app.ui.layout.PositionModifiers;
import app.ui.modifier.Alignments;
import app.ui.modifier.ComposedModifiers;
import androidx.compose.ui.Modifier;
import app.ui.modifier.ModifierCompanion;
import app.ui.node.ComposeLayoutFactory;
import app.ui.node.NodeFactory;
import app.ui.text.TextStyleSpec;
import app.ui.units.BarIconSpec;
import app.ui.units.DensityScope;
import app.ui2.UiHelpers;
import app.utils.AppUtils;
import com.dalrivo.technologies.Draleto.R;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.res.StringResources_androidKt;


public final class NutritionSummaryContent implements Function2 {
    public final long $carbsTarget;
    public final String $carbsUnit;
    public final float $caloriesProgress;
    public final long $caloriesTarget;
    public final String $caloriesUnit;
    public final Context $context;
    public final DailyRecord $dailyRecord;
    public final float $fatProgress;
    public final long $fatTarget;
    public final String $fatUnit;
    /**
     * $funnel is read in the compact branch as an Iterable of strings, and each string yields at
     * most one FoodItem.
     */
    public final TextStyleSpec $funnel;
    public final boolean $isCompact;
    public final boolean $isKcal;
    public final float $proteinProgress;
    public final long $proteinTarget;
    public final String $proteinUnit;
    public final MutableState<BarIconSpec> $unClipped$delegate;
    public final User $user;
    /**
     * $weight is the density handed to the wide branch's position callback. It is also the key
     * that decides when that callback is rebuilt.
     */
    public final DensityScope $weight;
    public final float $carbsProgress;

    public NutritionSummaryContent(boolean isCompact, DensityScope density, TextStyleSpec textStyleSpec, DailyRecord dailyRecord, User user, MutableState<BarIconSpec> mutableState, boolean isKcal, String caloriesUnit, float caloriesProgress, long caloriesTarget, String proteinUnit, float proteinProgress, long proteinTarget, String carbsUnit, float carbsProgress, long carbsTarget, String fatUnit, float fatProgress, long fatTarget, Context context) {
        this.$isCompact = isCompact;
        this.$weight = density;
        this.$funnel = textStyleSpec;
        this.$dailyRecord = dailyRecord;
        this.$user = user;
        this.$unClipped$delegate = mutableState;
        this.$isKcal = isKcal;
        this.$caloriesUnit = caloriesUnit;
        this.$caloriesProgress = caloriesProgress;
        this.$caloriesTarget = caloriesTarget;
        this.$proteinUnit = proteinUnit;
        this.$proteinProgress = proteinProgress;
        this.$proteinTarget = proteinTarget;
        this.$carbsUnit = carbsUnit;
        this.$carbsProgress = carbsProgress;
        this.$carbsTarget = carbsTarget;
        this.$fatUnit = fatUnit;
        this.$fatProgress = fatProgress;
        this.$fatTarget = fatTarget;
        this.$context = context;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Composer skippingComposer;
        // obj2 carries the changed bits. When those bits masked with 11 equal 2 and the composer
        // reports it may skip, nothing inside is emitted again and the previous output stays in
        // place.
        if ((((Number) obj2).intValue() & 11) == 2 && (skippingComposer = (Composer) composer).getSkipping()) {
            skippingComposer.skipToGroupEnd();
        } else {
            // This sentinel is what rememberedValue returns for a slot that has never been filled.
            // Each remember block below compares against it.
            Object empty = Composer.Companion.getEmpty();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            MutableState<BarIconSpec> mutableState = this.$unClipped$delegate;
            if (!this.$isCompact) {
                Composer composerImpl2 = (Composer) composer;
                // Each branch uses its own fixed group keys, so switching between compact and wide
                // replaces the content rather than reusing the other branch's slots.
                composerImpl2.startReplaceGroup(10869054);
                Modifier modifierFillWidth = LayoutFns.fillMaxWidth(companion, 1.0f);
                composerImpl2.startReplaceGroup(1524373519);
                DensityScope density = this.$weight;
                // The callback is rebuilt only on first composition or when the density object
                // changes. Otherwise the same instance is reused, which keeps the modifier chain
                // stable across recompositions.
                boolean zChanged2 = composerImpl2.changed(density);
                Object objRememberedValue2 = composerImpl2.rememberedValue();
                if (zChanged2 || objRememberedValue2 == empty) {
                    objRememberedValue2 = new UpdateInvestmentUseCase(density, mutableState, 2);
                    composerImpl2.updateRememberedValue(objRememberedValue2);
                }
                Function1 function1 = (Function1) objRememberedValue2;
                composerImpl2.endReplaceGroup();
                Modifier modifierOnGloballyPositioned = PositionModifiers.onGloballyPositioned(modifierFillWidth, function1);
                float horizontalPadding = 18;
                // The values 18, 5, 18 and 14 go in Paddings.padding's argument order. The row
                // spacing of 20 is placed between the four items.
                Modifier modifierPadding = Paddings.padding(modifierOnGloballyPositioned, horizontalPadding, 5, horizontalPadding, 14);
                AlignedBox alignedBoxRememberRow = RememberBoxKt.rememberRow(Arrangement.spacedBy(20), Alignments.CenterVertically, composerImpl2, 6);
                int keyHash = Long.hashCode(composerImpl2.getCompositeKeyHashCode());
                CompositionLocalMap localMap = composerImpl2.getCurrentCompositionLocalMap();
                Modifier modifierMaterialize = ComposedModifiers.materialize(composerImpl2, modifierPadding);
                NodeFactory layoutFactory = ComposeLayoutFactory.Constructor;
                // The layout node is built by hand: it is created on first insertion and reused
                // afterwards. Alignment, locals, key hash, init and modifier are then applied
                // before any child item is emitted.
                composerImpl2.startNode();
                if (composerImpl2.getInserting()) {
                    composerImpl2.createNode(layoutFactory);
                } else {
                    composerImpl2.useNode();
                }
                ComposerKt.setValue(ComposeLayoutFactory.SetAlignment, composerImpl2, alignedBoxRememberRow);
                ComposerKt.setValue(ComposeLayoutFactory.SetLocalMap, composerImpl2, localMap);
                ComposerKt.setCompositeKeyHash(composerImpl2, keyHash, ComposeLayoutFactory.SetKeyHash);
                ComposerKt.runInit(composerImpl2, ComposeLayoutFactory.Init);
                ComposerKt.setValue(ComposeLayoutFactory.SetModifier, composerImpl2, modifierMaterialize);
                String str5 = this.$isKcal ? "kJ" : "kcal";
                // Each item gets weight 1, so all four share the row evenly. In a row 400 wide
                // after padding, the three 20-wide gaps take 60 and each item gets 85.
                NutrientCards.ProgressStatItem(str5, this.$caloriesUnit, this.$caloriesProgress, this.$caloriesTarget, ModifierFactory.weight(companion, 1.0f), composerImpl2, 0);
                String stringRes = StringResources_androidKt.stringResource(R.string.title_proteins, composerImpl2, 0);
                NutrientCards.ProgressStatItem(stringRes, this.$proteinUnit, this.$proteinProgress, this.$proteinTarget, ModifierFactory.weight(companion, 1.0f), composerImpl2, 0);
                String stringRes2 = StringResources_androidKt.stringResource(R.string.general_carbs, composerImpl2, 0);
                NutrientCards.ProgressStatItem(stringRes2, this.$carbsUnit, this.$carbsProgress, this.$carbsTarget, ModifierFactory.weight(companion, 1.0f), composerImpl2, 0);
                String stringRes3 = StringResources_androidKt.stringResource(R.string.title_fats, composerImpl2, 0);
                NutrientCards.ProgressStatItem(stringRes3, this.$fatUnit, this.$fatProgress, this.$fatTarget, ModifierFactory.weight(companion, 1.0f), composerImpl2, 0);
                // endNode must close the row before the replace group ends; reversing the two
                // breaks the composer's group nesting.
                composerImpl2.endNode();
                composerImpl2.endReplaceGroup();
            } else {
                Composer composerImpl = (Composer) composer;
                composerImpl.startReplaceGroup(12747468);
                composerImpl.startReplaceGroup(1524433604);
                Iterable textStyleSpec = this.$funnel;
                // The food list is rebuilt only on first run or when $funnel, the daily record or
                // the user changes, because building it walks every string.
                boolean zChanged = composerImpl.changed(textStyleSpec);
                DailyRecord dailyRecord = this.$dailyRecord;
                zChanged = zChanged | composerImpl.changed(dailyRecord);
                User user = this.$user;
                zChanged = zChanged | composerImpl.changed(user);
                Object objRememberedValue = composerImpl.rememberedValue();
                if (zChanged || objRememberedValue == empty) {
                    // A null $funnel yields an empty list, and an empty list means nothing is
                    // drawn below.
                    if (textStyleSpec != null) {
                        ArrayList arrayList = new ArrayList();
                        for (String str : (Iterable<String>) textStyleSpec) {
                            FoodItem foodItemCreateNutrientItem = com.facebook.appevents.n_2.Q(str, user, dailyRecord, this.$context);
                            // Strings that yield null are dropped before the cap is applied, so
                            // they don't use up any of the four slots.
                            if (foodItemCreateNutrientItem != null) {
                                arrayList.add(foodItemCreateNutrientItem);
                            }
                        }
                        // Keeps the first four in $funnel order. Seven usable strings still show
                        // only four items, and fewer than four show all of them.
                        objRememberedValue = CollectionsKt.take(arrayList, 4);
                    } else {
                        objRememberedValue = EmptyList.INSTANCE;
                    }
                    composerImpl.updateRememberedValue(objRememberedValue);
                }
                List list = (List) objRememberedValue;
                composerImpl.endReplaceGroup();
                // With no items no node is started at all, but the outer replace group is still
                // closed at the end of the branch.
                if (!list.isEmpty()) {
                    Modifier modifier = LayoutFns.fillMaxWidth(companion, 1.0f);
                    float size = mutableState.getValue().size;
                    float zero = 0;
                    // A size above zero adds a width of that size with symmetric padding of 18. A
                    // size of exactly zero instead gives 18 horizontal and 14 vertical padding.
                    // The two tests cannot both hold, so at most one of them applies.
                    if (BarIconSpec.compare(size, zero) > 0) {
                        modifier = modifier.then(Paddings.symmetricPadding(LayoutFns.width(companion, mutableState.getValue().size), 18, 0.0f, 2));
                    }
                    if (BarIconSpec.isEqualTo(mutableState.getValue().size, zero)) {
                        float horizontalPadding = 18;
                        float verticalPadding = 14;
                        modifier = modifier.then(Paddings.padding(companion, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding));
                    }
                    // Items are spread with equal space between them and centred in the row.
                    AlignedBox alignedBoxRememberRow = RememberBoxKt.rememberRow(Arrangement.INSTANCE.getSpaceBetween(), Alignments.Center, composerImpl, 54);
                    int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier modifierMaterialize = ComposedModifiers.materialize(composerImpl, modifier);
                    NodeFactory layoutFactory = ComposeLayoutFactory.Constructor;
                    composerImpl.startNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(layoutFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerKt.setValue(ComposeLayoutFactory.SetAlignment, composerImpl, alignedBoxRememberRow);
                    ComposerKt.setValue(ComposeLayoutFactory.SetLocalMap, composerImpl, localMap);
                    ComposerKt.setCompositeKeyHash(composerImpl, keyHash, ComposeLayoutFactory.SetKeyHash);
                    ComposerKt.runInit(composerImpl, ComposeLayoutFactory.Init);
                    ComposerKt.setValue(ComposeLayoutFactory.SetModifier, composerImpl, modifierMaterialize);
                    composerImpl.startReplaceGroup(979839438);
                    for (FoodItem foodItem : (List<FoodItem>) list) {
                        // The text is the rounded number, a space and the unit. When no decimal
                        // can be parsed, the number falls back to 0.0 before rounding.
                        Double parsedQuantity = DecimalFormatter.parseDecimal(AppUtils.extractDecimals(foodItem.quantity));
                        String quantityText = UiHelpers.roundToIntClamped(parsedQuantity != null ? parsedQuantity.doubleValue() : 0.0d) + " " + foodItem.unit;
                        if (!(1.0f > 0.0d)) {
                            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
                        }
                        ProgressBarStyle progressBarStyle = new ProgressBarStyle(1.0f, true);
                        // $user must be non-null whenever the list has items, because isPremium is
                        // called on it for every row and each row also gets the same
                        // ProgressBarStyle.
                        boolean premium = user.isPremium();
                        NutrientCards.InfoRow(foodItem.name, quantityText, progressBarStyle, premium, composerImpl, 0);
                    }
                    composerImpl.endReplaceGroup();
                    composerImpl.endNode();
                }
                composerImpl.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
