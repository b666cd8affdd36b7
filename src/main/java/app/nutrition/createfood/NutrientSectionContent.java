/*
 * Emits a padded outer column holding two child columns, vitamins first and then minerals. Each
 * column shows a title and then one input card per enum entry, reading that entry's item from
 * state.nutrientsTextField. Each card gets a remembered value-change listener, a navigation
 * object, and, for items whose source passes the NutrientSource estimate check, a click action.
 * Edits return as new state copies through onSelect. Both loops depend on the enum ordinals
 * matching the switch mappings, and on running inside a composition so that node and group calls
 * stay balanced.
 */
package app.nutrition.createfood;

import P0.e4_2;
import app.ui.callbacks.ActionDispatcher;
import app.ui.compose.MultiLambdaHandler;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource;
import java.util.Iterator;
import nutrition.cards.MineralType;
import nutrition.cards.VitaminType;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

/**
 * Composable content listing the vitamin and mineral input fields.
 */
public final class NutrientSectionContent implements Function2 {
    /**
     * Gives every card the same snapshot. Its nutrientsTextField supplies both the vitamin and the
     * mineral items, and servingName is shown on every card.
     */
    public final CreateFoodUIState state;
    /**
     * Receives the state copies built by the value-change handlers, the navigation objects and the
     * click actions. The same function is shared by every card in both columns.
     */
    public final Function1 onSelect;

    public NutrientSectionContent(CreateFoodUIState state, Function1 onSelect) {
        this.state = state;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object receiver, Object obj) {
        Composer composer = (Composer) receiver;
        Composer skipComposer;
        // Skips the whole body only when the flag argument masked with 0xb equals 2 and the
        // composer reports that it may skip. Otherwise all three columns are emitted again.
        if ((((Number) obj).intValue() & 0xb) == 2 && (skipComposer = (Composer) composer).getSkipping()) {
            skipComposer.skipToGroupEnd();
        } else {
            Modifier.Companion modifier = Modifier.Companion;
            Modifier paddedModifier = p0.d_2.I(modifier, 0.0F, 20, 0.0F, 0.0F, 13);
            // The outer column spaces its children by a value built from 24, while each inner
            // column uses 14, so the vitamin and mineral blocks sit farther apart than the cards
            // inside them.
            p0.g_2 sectionSpacing = p0.i_2.h(24);
            Alignment.Horizontal start = Alignment.Companion.getStart();
            MeasurePolicy sectionPolicy = ColumnKt.columnMeasurePolicy(sectionSpacing, start, composer, 6);
            Composer composerImpl = (Composer) composer;
            // The composer's long key hash is folded to an int with Long.hashCode before it is
            // applied to the new node.
            int currentCompositeKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier composedModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
            J1.f_2 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            // On first composition the composer is inserting and a new layout node is created. On
            // later compositions the existing node at this position is reused.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            // These setters are fetched once and reused for the vitamin column. The mineral column
            // fetches its own again.
            J1.e_2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            T0.t_2.K(setMeasurePolicy, composer, sectionPolicy);
            J1.e_2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            T0.t_2.K(setLocals, composer, currentCompositionLocalMap);
            Integer compositeKeyHash = currentCompositeKeyHash;
            J1.e_2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            T0.t_2.A(composer, compositeKeyHash, setCompositeKeyHash);
            J1.d_2 setDefaultModifier = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
            T0.t_2.G(composer, setDefaultModifier);
            J1.e_2 setModifier = ComposeUiNode.Companion.getSetModifier();
            T0.t_2.K(setModifier, composer, composedModifier);

            // Vitamins column
            float spacedByFloat = 14;
            // The vitamin column takes the plain modifier, so only the outer column carries the
            // padding.
            MeasurePolicy vitaminPolicy = ColumnKt.columnMeasurePolicy(p0.i_2.h(spacedByFloat), start, composer, 6);
            int currentCompositeKeyHash2 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap currentCompositionLocalMap2 = composerImpl.getCurrentCompositionLocalMap();
            Modifier composedModifier2 = ComposedModifierKt.materializeModifier(composer, modifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            T0.t_2.K(setMeasurePolicy, composer, vitaminPolicy);
            T0.t_2.K(setLocals, composer, currentCompositionLocalMap2);
            P6.b_2.r(currentCompositeKeyHash2, composer, setCompositeKeyHash, composer, setDefaultModifier);
            T0.t_2.K(setModifier, composer, composedModifier2);
            String content = StringResources_androidKt.stringResource(2132022454, composer, 0);
            TextStyle defaultStyle = unnamed.k_2.g();
            e4_2.b(content, null, androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099847, composer, 0), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    defaultStyle, composer, 0, 0, 131066);
            // The replace group lets the number of cards emitted by the loop differ between
            // compositions without mismatching the slots that follow.
            composerImpl.startReplaceGroup(-1984943922);
            Iterator vitaminIterator = VitaminType.ENTRIES.iterator();
            int index = 0;
            Function1 callback;
            CreateFoodUIState uiState;
            NutrientsTextFieldState fields;
            Object empty;
            // Each pass reloads the empty marker, uiState, callback and fields before testing
            // hasNext. The mineral loop below reuses these variables, so they are set even when
            // VitaminType has no entries.
            while (true) {
                boolean hasNext = vitaminIterator.hasNext();
                empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                uiState = state;
                callback = onSelect;
                // Reset on every pass, so a card whose source is null gets a null type rather than
                // the previous card's type.
                String sourceType = null;
                fields = uiState.nutrientsTextField;
                if (!hasNext) {
                    break;
                }
                Object next = vitaminIterator.next();
                int nextIndex = index + 1;
                // The index only goes negative if it wraps past Integer.MAX_VALUE, and then
                // throwIndexOverflow throws.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                VitaminType vitaminType = (VitaminType) next;
                CreateFoodNutrientItem item;
                // Maps by ordinal position, not by name: ordinal 2 reads vitaminB12 and 3 reads
                // vitaminB2. Reordering or adding VitaminType constants changes which field a card
                // shows, and an ordinal above 11 throws NoWhenBranchMatchedException.
                switch (vitaminType.ordinal()) {
                    case 0:
                        item = fields.vitaminA;
                        break;
                    case 1:
                        item = fields.vitaminB1;
                        break;
                    case 2:
                        item = fields.vitaminB12;
                        break;
                    case 3:
                        item = fields.vitaminB2;
                        break;
                    case 4:
                        item = fields.vitaminB3;
                        break;
                    case 5:
                        item = fields.vitaminB5;
                        break;
                    case 6:
                        item = fields.vitaminB6;
                        break;
                    case 7:
                        item = fields.vitaminC;
                        break;
                    case 8:
                        item = fields.vitaminD;
                        break;
                    case 9:
                        item = fields.vitaminE;
                        break;
                    case 10:
                        item = fields.vitaminK;
                        break;
                    case 11:
                        item = fields.folate;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // A new handler is built on every pass from the state, the vitamin type, its item
                // and the callback. Whether the remembered listener is rebuilt depends on how the
                // composer compares this handler with the stored one.
                MultiLambdaHandler valueChange = new MultiLambdaHandler(uiState, vitaminType, item, callback, 10);
                Modifier modifierFillMaxWidth = app.misc.G0_2.h(modifier, 62);
                String res = StringResources_androidKt.stringResource(vitaminType.titleRes, composer, 0);
                String size = item.size;
                String id = item.unit.getId();
                // Every vitamin card gets the same keyboard options. The mineral loop changes only
                // the second value, and only for its last card.
                KeyboardOptions keyboardOptions = new y0.Z_2(9, 6, 115);
                NutrientSource.Companion companion = NutrientSource.Companion;
                NutrientSource nutrientSource = item.source;
                NutrientClickAction tertiaryAction;
                // The tertiary action exists only for items whose source type isEstimatedByDraleto
                // accepts; a null source passes null to it.
                if (companion.isEstimatedByDraleto(nutrientSource != null ? nutrientSource.getType() : null)) {
                    // Index 0 marks this as a vitamin action, though NutrientClickAction builds
                    // the same copy for every index.
                    tertiaryAction = new NutrientClickAction(callback, uiState, item, 0);
                } else {
                    tertiaryAction = null;
                }
                if (nutrientSource != null) {
                    sourceType = nutrientSource.getType();
                }
                // The same source type is checked a second time, so this flag is true exactly when
                // tertiaryAction is non-null.
                boolean estimatedByDraleto = companion.isEstimatedByDraleto(sourceType);
                // The group key keeps this remembered slot separate from the mineral loop's slot.
                composerImpl.startReplaceGroup(-227908088);
                boolean changed = composerImpl.changed(valueChange);
                Object remembered = composerImpl.rememberedValue();
                // The listener is rebuilt when the handler compares as changed or when the slot
                // holds nothing yet, which is the case on first composition. Otherwise the stored
                // listener is reused.
                if (changed || remembered == empty) {
                    remembered = new ActionDispatcher(valueChange, 27);
                    composerImpl.updateRememberedValue(remembered);
                }
                Function1 onValueChange = (Function1) remembered;
                composerImpl.endReplaceGroup();
                // Each card receives the item's size and unit id, the remembered listener, a
                // navigation object with index 0, the serving name, the optional click action and
                // the estimate flag.
                FoodScanScreensKt.showBubbleAnimationCard(modifierFillMaxWidth, size, onValueChange, new StandardNavigation(callback, uiState, 0), false,
                        res, id, uiState.servingName, false, false, keyboardOptions, tertiaryAction, null, null, null, 0L, estimatedByDraleto,
                        composer, 6, 6, 127760);
                index = nextIndex;
            }
            // Closes the loop's group and then the vitamin column node, so the mineral column
            // becomes the outer column's second child.
            composerImpl.endReplaceGroup();
            composerImpl.endNode();

            // Minerals column
            MeasurePolicy mineralPolicy = ColumnKt.columnMeasurePolicy(p0.i_2.h(spacedByFloat), start, composer, 6);
            // The mineral column repeats the vitamin column's node setup, but with freshly fetched
            // setters and its own key hash.
            int currentCompositeKeyHash3 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap currentCompositionLocalMap3 = composerImpl.getCurrentCompositionLocalMap();
            Modifier composedModifier3 = ComposedModifierKt.materializeModifier(composer, modifier);
            J1.f_2 nodeConstructor2 = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor2);
            } else {
                composerImpl.useNode();
            }
            T0.t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, mineralPolicy);
            T0.t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, currentCompositionLocalMap3);
            T0.t_2.A(composer, currentCompositeKeyHash3, ComposeUiNode.Companion.getSetCompositeKeyHash());
            T0.t_2.G(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            T0.t_2.K(ComposeUiNode.Companion.getSetModifier(), composer, composedModifier3);
            String mineralsTitle = StringResources_androidKt.stringResource(2132019935, composer, 0);
            TextStyle mineralsStyle = unnamed.k_2.g();
            e4_2.b(mineralsTitle, null, androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099847, composer, 0), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    mineralsStyle, composer, 0, 0, 131066);
            composerImpl.startReplaceGroup(-1984570746);
            // Only the iterator and the index are new here. The uiState, callback, fields and
            // empty marker are the values left by the last pass of the vitamin loop.
            Iterator mineralIterator = MineralType.ENTRIES.iterator();
            int index2 = 0;
            while (mineralIterator.hasNext()) {
                Object next2 = mineralIterator.next();
                int nextIndex2 = index2 + 1;
                if (index2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                MineralType mineralType = (MineralType) next2;
                // Compares with the last index of MineralType.ENTRIES. With nine entries, only the
                // pass where index2 is 8 gets 1, and every other pass gets 0.
                int isLast = index2 == CollectionsKt.getLastIndex(MineralType.ENTRIES) ? 1 : 0;
                CreateFoodNutrientItem item2;
                // Ordinals 0 to 8 map to fields in the order of this switch. Any other ordinal
                // throws NoWhenBranchMatchedException, so new MineralType constants need a
                // matching case here.
                switch (mineralType.ordinal()) {
                    case 0:
                        item2 = fields.calcium;
                        break;
                    case 1:
                        item2 = fields.copper;
                        break;
                    case 2:
                        item2 = fields.iron;
                        break;
                    case 3:
                        item2 = fields.magnesium;
                        break;
                    case 4:
                        item2 = fields.manganese;
                        break;
                    case 5:
                        item2 = fields.phosphorus;
                        break;
                    case 6:
                        item2 = fields.potassium;
                        break;
                    case 7:
                        item2 = fields.selenium;
                        break;
                    case 8:
                        item2 = fields.zinc;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                MultiLambdaHandler valueChange2 = new MultiLambdaHandler(uiState, mineralType, item2, callback, 11);
                Modifier modifierFillMaxWidth2 = app.misc.G0_2.h(modifier, 62);
                String res3 = StringResources_androidKt.stringResource(mineralType.titleRes, composer, 0);
                String size4 = item2.size;
                String id2 = item2.unit.getId();
                // Only the last mineral card passes 7 as the second keyboard value, and every
                // other card passes 6.
                KeyboardOptions keyboardOptions2 = new y0.Z_2(9, isLast != 0 ? 7 : 6, 115);
                NutrientSource.Companion companion2 = NutrientSource.Companion;
                NutrientSource nutrientSource2 = item2.source;
                NutrientClickAction action;
                if (companion2.isEstimatedByDraleto(nutrientSource2 != null ? nutrientSource2.getType() : null)) {
                    // Index 1 marks this as a mineral action, though the copy it builds matches
                    // the vitamin one.
                    action = new NutrientClickAction(callback, uiState, item2, 1);
                } else {
                    action = null;
                }
                // Repeats the check above on the same source, so action is non-null exactly when
                // estimatedByDraleto2 is true.
                boolean estimatedByDraleto2 = companion2.isEstimatedByDraleto(nutrientSource2 != null ? nutrientSource2.getType() : null);
                composerImpl.startReplaceGroup(-227604216);
                boolean changed2 = composerImpl.changed(valueChange2);
                Object remembered2 = composerImpl.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new ActionDispatcher(valueChange2, 28);
                    composerImpl.updateRememberedValue(remembered2);
                }
                Function1 onValueChange2 = (Function1) remembered2;
                composerImpl.endReplaceGroup();
                // Index 1 separates mineral navigation from the vitamin cards' index 0, and both
                // share the same callback and state.
                StandardNavigation navigation = new StandardNavigation(callback, uiState, 1);
                String servingName = uiState.servingName;
                FoodScanScreensKt.showBubbleAnimationCard(modifierFillMaxWidth2, size4, onValueChange2, navigation, false, res3, id2, servingName,
                        false, false, keyboardOptions2, action, null, null, null, 0L, estimatedByDraleto2, composer, 6, 0, 127760);
                index2 = nextIndex2;
            }
            ic.o_2.v(composerImpl, false, true, true);
        }
        return Unit.INSTANCE;
    }
}
