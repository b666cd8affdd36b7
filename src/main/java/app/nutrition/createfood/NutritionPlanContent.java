/*
 * Composes the top of the create-food form as a Box that holds a Row of inputs and a
 * brand-suggestion dropdown. The Row contains the brand and name text fields plus the category and
 * secondary-category selectors. An onSizeChanged callback on the brand field writes its measured
 * width and height into two remembered int states. The dropdown reads these to set its width and
 * vertical offset below the field. Text edits and dropdown picks build new states from the
 * captured CreateFoodUIState and send them through onStateChange. The category row forwards to
 * onAction, and the secondary row starts an activity through the launcher.
 */
package app.nutrition.createfood;

import android.content.Context;

import app.ui.compose.ActionLambda;
import activity.ActivityLauncher;
import callbacks.ForwardingAction;
import app.progress.chart.FooterHeightUtils;
import collections.CollectionJoins;
import collections.IterableSizes;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem;
import app.control.BundleFactory;
import focus.FocusManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import labels.LabelResources;
import lambda.ComposableLambda;
import app.ui.compose2.ActivityLaunchAction;
import app.misc.AlignmentHelpers;
import app.misc.Arrangement;
import layout.BoxKt;
import app.misc.LayoutFns;
import layout.RowMeasurePolicy;
import layout.SizeModifiers;
import lists.ListBuilders;
import measure.LayoutCoordinateUtils;
import measure.MeasurePolicy;
import model.LabeledOption;
import node.NodeAction;
import node.NodeFactory;
import node.NodeSetter;
import node.UiNodeSetters;
import app.meal.compose.MealComposables;
import app.draleto.support.ComposerKt;
import runtime.Composers;
import runtime.CompositionLocalMap;
import text.KeyboardOptions;
import ui.Alignment;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.ModifierMaterializer;
import updates.NodeUpdates;
import support.util.MiscUtils;

import java.util.ArrayList;
import java.util.Collection;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;

public final class NutritionPlanContent implements Function2 {
    /**
     * Snapshot used for every field value and captured by every callback built in one composition;
     * a new state arrives only through a new instance.
     */
    public final CreateFoodUIState state;
    public final Function0 onAction;
    public final Function1 onStateChange;
    /**
     * FocusManager shared by the brand field's keyboard action and by every dropdown item
     * callback.
     */
    public final FocusManager onSelect;
    public final Context context;
    public final ActivityLauncher launcher;
    public final CoroutineScope scope;

    public NutritionPlanContent(CreateFoodUIState state, Function0 onAction, Function1 onStateChange, FocusManager onSelect,
            Context context, ActivityLauncher launcher, CoroutineScope scope) {
        this.state = state;
        this.onAction = onAction;
        this.onStateChange = onStateChange;
        this.onSelect = onSelect;
        this.context = context;
        this.launcher = launcher;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Composer skipComposer;
        // Skips the whole body only when the changed bits masked with 0xb equal 2 and the composer
        // reports it may skip; in every other case all nodes below are emitted.
        if ((((Number) changedArg).intValue() & 0xb) == 2 && (skipComposer = (Composer) composer).getSkipping()) {
            skipComposer.skipToGroupEnd();
        } else {
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            // The Box aligns children to the top start, so the dropdown, placed after the Row
            // closes, is positioned by its own offset rather than by the Row.
            MeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(Alignment.TOP_START, false);
            Composer impl = (Composer) composer;
            int boxKeyHash = Long.hashCode(impl.getCompositeKeyHashCode());
            CompositionLocalMap boxLocalMap = impl.getCurrentCompositionLocalMap();
            Modifier boxModifier = ModifierMaterializer.materialize(composer, modifier);
            NodeFactory constructor = UiNodeSetters.CONSTRUCTOR;
            // Box node: created when inserting for the first time and reused otherwise. This start
            // is balanced by the last endNode at the bottom, and the setters below must run
            // between the two.
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeSetters.SET_MEASURE_POLICY;
            ComposerKt.set(setMeasurePolicy, composer, boxPolicy);
            NodeSetter setCompositionLocals = UiNodeSetters.SET_COMPOSITION_LOCALS;
            ComposerKt.set(setCompositionLocals, composer, boxLocalMap);
            Integer boxKeyHashValue = boxKeyHash;
            NodeSetter setCompositeKeyHash = UiNodeSetters.SET_COMPOSITE_KEY_HASH;
            ComposerKt.update(composer, boxKeyHashValue, setCompositeKeyHash);
            NodeAction updateNode = UiNodeSetters.UPDATE_NODE;
            ComposerKt.apply(composer, updateNode);
            NodeSetter setModifier = UiNodeSetters.SET_MODIFIER;
            ComposerKt.set(setModifier, composer, boxModifier);
            // Replace group holding the two remembered size states, so their slots stay at fixed
            // positions across recompositions.
            impl.startReplaceGroup(-1340033041);
            Object rememberedWidth = impl.rememberedValue();
            Object empty = Composers.EMPTY;
            // On first composition the slot holds Composers.EMPTY, so a new int state starting at
            // 0 is made; later passes reuse the stored state.
            MutableIntState fieldWidth = (MutableIntState) (rememberedWidth == empty
                    ? BundleFactory.rememberMutableIntState(0, impl) : rememberedWidth);
            // The height state is read through FooterHeightUtils.rememberKeyedState and, like the
            // width, starts at 0 when that slot is empty.
            Object rememberedHeight = FooterHeightUtils.rememberKeyedState(impl, false, -1340030417);
            MutableIntState fieldHeight = (MutableIntState) (rememberedHeight == empty
                    ? BundleFactory.rememberMutableIntState(0, impl) : rememberedHeight);
            impl.endReplaceGroup();
            // The same 20 is used as the Row's top padding and is added to the dropdown's vertical
            // offset, so both must change together.
            float topPadding = 20;
            // Only the top value is meaningful here; start, end and bottom are passed as 0.
            Modifier rowModifier = LayoutFns.padding(modifier, 0.0F, topPadding, 0.0F, 0.0F, 13);
            // Children are spaced 14 apart and vertically centred.
            RowMeasurePolicy rowPolicy = AlignmentHelpers.rowMeasurePolicy(Arrangement.spacedBy(14),
                    Alignment.CENTER_VERTICALLY, composer, 54);
            int rowKeyHash = Long.hashCode(impl.getCompositeKeyHashCode());
            CompositionLocalMap rowLocalMap = impl.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
            // Row node, nested inside the Box and closed by the first endNode below.
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            ComposerKt.set(setMeasurePolicy, composer, rowPolicy);
            ComposerKt.set(setCompositionLocals, composer, rowLocalMap);
            NodeUpdates.updateCompositeKeyHash(rowKeyHash, composer, setCompositeKeyHash, composer, updateNode);
            ComposerKt.set(setModifier, composer, rowMaterialized);
            impl.startReplaceGroup(-1986194616);
            Object rememberedSizeCallback = impl.rememberedValue();
            // Built once with no key and then reused. This is enough because it only captures the
            // two remembered states, whose objects stay the same across passes.
            if (rememberedSizeCallback == empty) {
                rememberedSizeCallback = new SizeUpdateCallback(fieldWidth, fieldHeight, 0);
                impl.updateRememberedValue(rememberedSizeCallback);
            }
            Function1 onSizeChanged = (Function1) rememberedSizeCallback;
            impl.endReplaceGroup();
            // Only the brand field carries the size callback, so the dropdown matches that field's
            // size and not the size of the whole Row.
            Modifier brandModifier = LayoutCoordinateUtils.onSizeChanged(modifier, onSizeChanged);
            String brandLabel = MealComposables.getStringRes(composer, 2132022274);
            CreateFoodUIState uiState = state;
            KeyboardOptions brandKeyboardOptions = new KeyboardOptions(1, 6, 115);
            String brandSupportingText = MealComposables.getStringRes(composer, 2132020141);
            // Supporting colour switches on brandHighlighted. Each branch resolves its resource
            // inside its own group so the slot layout stays consistent whichever branch runs.
            long brandSupportingColor = !uiState.brandHighlighted
                    ? MiscUtils.colorResourceInGroup(impl, -1986125572, 2131100086, composer, false)
                    : MiscUtils.colorResourceInGroup(impl, -1986122844, 2131100087, composer, false);
            Function1 stateChange = onStateChange;
            // Kinds 2 and 3 build the brand field's value-change and focus-change handlers; kinds
            // 4 and 5 below do the same for the name field. All four capture this pass's state.
            RecipeUiStateHolder onBrandChange = new RecipeUiStateHolder(stateChange, uiState, 2);
            RecipeUiStateHolder onBrandFocusChange = new RecipeUiStateHolder(stateChange, uiState, 3);
            FocusManager focusManager = onSelect;
            ActionLambda brandAction = new ActionLambda(uiState, focusManager, stateChange, 22);
            // The brand value fills the second slot, and the OCR flag is fixed to false. The label
            // sits in the sixth slot and the supporting text in the fourteenth, matching
            // FormTextField's parameter order.
            CreateFoodScreenKt.FormTextField(brandModifier, uiState.brand, onBrandChange, onBrandFocusChange, false,
                    brandLabel, null, null, false, false, brandKeyboardOptions, null, null, brandSupportingText,
                    brandAction, brandSupportingColor, false, composer, 6, 6, 170960);
            String nameLabel = MealComposables.getStringRes(composer, 2132022275);
            KeyboardOptions nameKeyboardOptions = new KeyboardOptions(1, 7, 115);
            String namePlaceholder = MealComposables.getStringRes(composer, 2132018443);
            RecipeUiStateHolder onNameChange = new RecipeUiStateHolder(stateChange, uiState, 4);
            RecipeUiStateHolder onNameFocusChange = new RecipeUiStateHolder(stateChange, uiState, 5);
            // Unlike the brand field, this one has no modifier and no keyboard action, takes its
            // OCR flag from the state and passes colour 0.
            CreateFoodScreenKt.FormTextField(null, uiState.name, onNameChange, onNameFocusChange, uiState.ocrEnabled,
                    nameLabel, null, null, false, false, nameKeyboardOptions, null, namePlaceholder, null, null, 0L,
                    false, composer, 0, 6, 256961);
            String categoryLabel = MealComposables.getStringRes(composer, 2132022269);
            // The group wraps the branch that may read a string resource, so the composition keeps
            // the same shape whether or not a category is set.
            impl.startReplaceGroup(-1986084997);
            LabeledOption category = uiState.category;
            String categoryText;
            if (category == null) {
                categoryText = null;
            } else {
                categoryText = MealComposables.getStringRes(composer, LabelResources.stringResOf(category));
            }
            impl.endReplaceGroup();
            // A null category, or a null resource string, shows as an empty string; otherwise the
            // category's label resource is displayed.
            String categoryValue = categoryText == null ? "" : categoryText;
            ComposableLambda categoryIcon = ActionComposables.itemLambda;
            impl.startReplaceGroup(-1986081959);
            Function0 action = onAction;
            // The click handler is rebuilt only when onAction changes identity or the slot is
            // empty; otherwise the stored ForwardingAction is reused.
            boolean actionChanged = impl.changed(action);
            Object rememberedCategoryClick = impl.rememberedValue();
            if (actionChanged || rememberedCategoryClick == empty) {
                rememberedCategoryClick = new ForwardingAction(11, action);
                impl.updateRememberedValue(rememberedCategoryClick);
            }
            Function0 onCategoryClick = (Function0) rememberedCategoryClick;
            impl.endReplaceGroup();
            CreateFoodScreenKt.SelectableRow(null, categoryValue, categoryLabel, categoryIcon, onCategoryClick, composer,
                    3072);
            String secondaryCategoryLabel = MealComposables.getStringRes(composer, 2132017431);
            ComposableLambda secondaryCategoryIcon = ActionComposables.footerLambda;
            // Created anew on every composition, and not remembered, for the secondary-category
            // row.
            ActivityLaunchAction launchAction = new ActivityLaunchAction(context, launcher, 3);
            CreateFoodScreenKt.SelectableRow(null, uiState.secondaryCategory, secondaryCategoryLabel,
                    secondaryCategoryIcon, launchAction, composer, 3072);
            // Closes the Row, so the dropdown below is a sibling inside the Box and overlays the
            // fields instead of taking a Row slot.
            impl.endNode();
            boolean showBrandSuggestions = uiState.showBrandSuggestions;
            String brand = uiState.brand;
            // Open only if suggestions are requested and the brand text is non-empty; for example,
            // an empty brand keeps it closed even when showBrandSuggestions is true.
            boolean suggestionsExpanded = showBrandSuggestions && brand.length() > 0;
            // Width comes from the width recorded by the size callback, passed through d_2.W. It
            // is 0 before the first measurement.
            Modifier dropDownModifier = SizeModifiers.width(modifier,
                    com.bumptech.glide.d_2.W(composer, fieldWidth.getIntValue()));
            // Vertical offset is the converted field height plus the Row's top padding of 20, so
            // if d_2.W yields 56 the offset is 76.
            float offsetY = com.bumptech.glide.d_2.W(composer, fieldHeight.getIntValue()) + topPadding;
            // Packs x = 0 and y = offsetY into a single offset value
            long dropDownOffset = (long) Float.floatToRawIntBits(0) << 32 | Float.floatToRawIntBits(offsetY) & 0xffffffffL;
            // The add-brand entry reads the resource text followed by the current brand in double
            // quotes.
            String addBrandText = MiscUtils.concat4(MealComposables.getStringRes(composer, 2132017942), " \"", brand,
                    "\"");
            CoroutineScope coroutineScope = scope;
            // The first entry is always the add-brand option with id "0" and callback kind 0;
            // every suggestion follows it.
            Collection addBrandItems = (Collection) ListBuilders.listOf(new DropDownItem("0", addBrandText, false, null,
                    2131100090, null, new BrandSelectionCallback(stateChange, uiState, coroutineScope, focusManager, 0),
                    44, null));
            Iterable brandSuggestions = (Iterable) uiState.brandSuggestions;
            // Capacity is the suggestion count when the value is a Collection, and 10 otherwise.
            ArrayList suggestionItems = new ArrayList<>(IterableSizes.collectionSizeOrDefault(brandSuggestions, 10));
            for (String suggestion : (Iterable<String>) brandSuggestions) {
                // Each suggestion serves as both its id and its text, and uses callback kind 1 so
                // that choosing it differs from adding a new brand.
                suggestionItems.add(new DropDownItem(suggestion, suggestion, false, null, 2131099847, null,
                        new BrandSelectionCallback(stateChange, uiState, coroutineScope, focusManager, 1), 44, null));
            }
            // Combined list keeps the add-brand entry first, followed by the suggestions in their
            // original order.
            ArrayList dropDownItems = CollectionJoins.plus(addBrandItems, suggestionItems);
            ComposableLambda headerLambda = ActionComposables.headerLambda;
            // Receives the width modifier, open flag, combined items and packed offset.
            com.bumptech.glide.d_2.e(dropDownModifier, suggestionsExpanded, dropDownItems, dropDownOffset, composer,
                    100666880);
            // Closes the Box opened at the top of the else branch.
            impl.endNode();
        }
        return Unit.INSTANCE;
    }
}
