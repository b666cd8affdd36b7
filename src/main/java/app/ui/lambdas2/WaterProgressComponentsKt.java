/*
 * Renders a clickable water-intake card from a WaterProgress value: a title row with an optional
 * badge, a row with the container icon, the consumed volume and "/ total unit", the container
 * count text, an animated progress bar, and a pair of buttons for changing the container count.
 * WaterProgressSection first computes and caches derived values (formatted volumes, badge state,
 * container count, unit label, fill fraction), each in its own replace group keyed on the inputs
 * it reads. It then emits nested layout nodes and hands the button enable flags and count
 * callbacks to WaterActionButtons. Both functions register a restart lambda so the runtime can
 * call them again with the same arguments.
 */
package app.ui.lambdas2;

import utils.ResourceUtils;
import utils.ViewUtils;
import app.control.BundleFactory;

import app.meal.compose.MealComposables;

import app.nutrition.ui.PlanMetricsComposables;

import app.progress.chart.FooterHeightUtils;

import app.textstyles.DimensionTokens;

import app.ui.compose.ComposeContentLambda;

import app.ui.compose2.RatingCallback;

import app.ui.screens.FamilyPlanMembersKt;

import app.recipe.ui.DelegatingClickAction;
import app.ui.sheet.SwitchInvoker;


import P0.A2_2;
import P0.e4_2;



import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress;

import containers.ContainerTypeCompanion;


import f0.A_2;

import helpers.ComposeOutlines;

import modifiers.ShadowModifiers;

import app.misc.C0_2;
import app.misc.G0_2;
import app.misc.k0_2;

import q1.L;

import recompose.ButtonsRecomposeLambda;

import text.StringFormatter;


import theme.AppTextStyles;

import water.ContainerType;
import androidx.compose.ui.unit.TextUnitKt;
import app.utils.AppUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.TextStyle;

/**
 * Holds the two composable functions as static members; there is no instance state, and every
 * value shared between steps lives in locals or in the composer's remembered slots.
 */
public abstract class WaterProgressComponentsKt {
    /**
     * Must be called inside composition with a live Composer. Group keys and the order of
     * rememberedValue/updateRememberedValue calls must stay the same on every pass, because slots
     * are matched by position. Adding, removing or reordering a remembered step shifts every later
     * slot.
     */
    public static final void WaterProgressSection(WaterProgress progress, boolean isMetric, Function0 onClick,
            Function1 onContainerCountChange, Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-384383313);
        // Packs a change report for each parameter into 3-bit slots, with bit 0 reserved. isMetric
        // sits in 0x70 (32 means changed, 16 unchanged), onClick in 0x380 (256 or 128) and
        // onContainerCountChange in 0x1c00 (2048 or 1024). progress gets no slot here; the groups
        // below call changed(progress) directly instead.
        int dirty = changed | (composerImpl.changed(isMetric) ? 32 : 16) | (composerImpl.changedInstance(onClick) ? 256 : 128)
                | (composerImpl.changedInstance(onContainerCountChange) ? 2048 : 1024);
        composerImpl.startDefaults();
        if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
            composerImpl.skipToGroupEnd();
        }
        composerImpl.endDefaults();
        // Reads the Android Context from the composition locals. It is used only as a key and an
        // argument for the unit label below, so a new Context rebuilds that label.
        Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.b);
        composerImpl.startReplaceGroup(-709881679);
        boolean progressChanged = composerImpl.changed(progress);
        // metricBits == 32 exactly when isMetric changed on this pass. Each cached string whose
        // format depends on the unit system ORs this in, so toggling units reformats them even
        // when progress itself is unchanged.
        int metricBits = dirty & 0x70;
        boolean consumedInvalid = progressChanged | metricBits == 32;
        Object consumedValue = composerImpl.rememberedValue();
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        // Standard remember step: compute only when an input changed or the slot holds the empty
        // sentinel (first composition); otherwise reuse the cached object.
        if (consumedInvalid || consumedValue == empty) {
            consumedValue = progress.fetchFormattedConsumedVolume(progress, isMetric);
            composerImpl.updateRememberedValue(consumedValue);
        }
        String consumedVolume = (String) consumedValue;
        composerImpl.endReplaceGroup();
        composerImpl.startReplaceGroup(-709877490);
        // changed(progress) is called again rather than reusing progressChanged because each
        // changed call consumes its own slot in this group. Dropping the call would shift the
        // slots that follow.
        boolean totalInvalid = composerImpl.changed(progress) | metricBits == 32;
        Object totalValue = composerImpl.rememberedValue();
        if (totalInvalid || totalValue == empty) {
            totalValue = progress.fetchFormattedTotalVolume(progress, isMetric);
            composerImpl.updateRememberedValue(totalValue);
        }
        String totalVolume = (String) totalValue;
        // This value is rebuilt whenever progress changes, so it always reads the current progress.
        Object badgeValue = FooterHeightUtils.nextRemembered(composerImpl, false, -709873225);
        // Reuses progressChanged from the first group instead of calling changed(progress) again.
        // The derived state is therefore recreated only when progress differs or on first
        // composition, and its own reads drive later invalidation.
        if (progressChanged || badgeValue == empty) {
            badgeValue = SnapshotStateKt.derivedStateOf(new SwitchInvoker(progress, 3));
            composerImpl.updateRememberedValue(badgeValue);
        }
        State showBadgeState = (State) badgeValue;
        composerImpl.endReplaceGroup();
        composerImpl.startReplaceGroup(-709869705);
        boolean containersInvalid = composerImpl.changed(progress);
        Object containersValue = composerImpl.rememberedValue();
        if (containersInvalid || containersValue == empty) {
            // Cached per progress instance only. isMetric and context do not affect the count, so
            // they are left out of the key.
            containersValue = progress.fetchRealConsumedNumberOfContainers(true);
            composerImpl.updateRememberedValue(containersValue);
        }
        int consumedContainers = ((Number) containersValue).intValue();
        composerImpl.endReplaceGroup();
        int totalNumberOfContainers = progress.getTotalNumberOfContainers();
        int containerType = progress.getContainerType();
        // Maps the stored int to the ContainerType enum; its ordinal then drives both the
        // container label and the icon choice below.
        ContainerType type = ContainerTypeCompanion.fromValue(containerType);
        composerImpl.startReplaceGroup(-709861924);
        // Keyed on context and the isMetric bits rather than on progress, because the label
        // depends only on the unit system and resources.
        boolean metricInvalid = composerImpl.changed(context) | metricBits == 32;
        Object metricValue = composerImpl.rememberedValue();
        if (metricInvalid || metricValue == empty) {
            metricValue = WaterPreferences.Companion.fetchWaterMetric(context, isMetric);
            composerImpl.updateRememberedValue(metricValue);
        }
        String waterMetric = (String) metricValue;
        composerImpl.endReplaceGroup();
        composerImpl.startReplaceGroup(-709858296);
        // Keyed on the two formatted strings rather than on progress, so the fraction is
        // recomputed whenever either displayed number changes, whatever caused the change.
        boolean fractionInvalid = composerImpl.changed(consumedVolume) | composerImpl.changed(totalVolume);
        Object fractionValue = composerImpl.rememberedValue();
        if (fractionInvalid || fractionValue == empty) {
            // The fraction is taken from the same formatted strings the user sees, so it matches
            // the displayed numbers. For example, consumed "750" and total "2000" give 0.375.
            double total = AppUtils.parseDouble(totalVolume);
            double consumed = AppUtils.parseDouble(consumedVolume);
            // A total of zero or less falls back to 0.0F, so the division is never reached with a
            // zero divisor. Otherwise the ratio is passed along with the bounds 0.0 and 1.0 before
            // being narrowed to float.
            fractionValue = total > 0.0 ? (float) com.facebook.appevents.n_2.p(consumed / total, 0.0, 1.0) : 0.0F;
            composerImpl.updateRememberedValue(fractionValue);
        }
        float fraction = ((Number) fractionValue).floatValue();
        composerImpl.endReplaceGroup();
        // animatedFraction is a State whose value moves toward fraction under the spec built from
        // 300. The bar reads it later, so only its value, not the target, sets the fill width.
        State animatedFraction = f0.h_2.b(fraction, f0.e_2.s(300, 0, A_2.a, 2), "WaterProgressAnimation", composerImpl,
                3072, 20);
        x0.e_2 cardShape = x0.f_2.b(DimensionTokens.cornerRadius);
        // Ordinals 0, 1 and 2 each pick a group key and a string resource for the container label.
        // Any other ordinal closes an empty group and throws, so adding an enum constant requires
        // a new branch here.
        int ordinal = type.ordinal();
        int labelGroupKey;
        int labelResId;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    composerImpl.startReplaceGroup(-709840402);
                    composerImpl.endReplaceGroup();
                    // The empty start/end pair keeps the group structure balanced before the
                    // exception leaves the function.
                    throw new NoWhenBranchMatchedException();
                }
                labelGroupKey = -709833991;
                labelResId = 2132022522;
            } else {
                labelGroupKey = -709836744;
                labelResId = 2132022520;
            }
        } else {
            labelGroupKey = -709838876;
            labelResId = 2132019139;
        }
        // Loads the chosen string inside the group keyed by labelGroupKey, so each container type
        // keeps its own group identity across recompositions.
        String containerLabel = ComposeOutlines.stringInGroup(composerImpl, labelGroupKey, labelResId, composerImpl,
                false);
        Modifier.Companion modifier = Modifier.Companion;
        Modifier paddedModifier = p0.d_2.G(SizeKt.fillMaxWidth(modifier, 1.0F), DimensionTokens.horizontalPadding, 0.0F, 2);
        composerImpl.startReplaceGroup(-709826351);
        // True only when onClick's slot reports changed (256), so the wrapper is rebuilt only when
        // the caller passes a different click lambda instance.
        int clickChanged = (dirty & 0x380) == 256 ? 1 : 0;
        Object clickValue = composerImpl.rememberedValue();
        if (clickChanged != 0 || clickValue == empty) {
            clickValue = new DelegatingClickAction(29, onClick);
            composerImpl.updateRememberedValue(clickValue);
        }
        Function0 clickAction = (Function0) clickValue;
        composerImpl.endReplaceGroup();
        // Layers the card from inside out: full-width padded area made clickable with the cached
        // action, then a shadow, then two color-and-shape layers that all use cardShape (one with
        // width 0.5). The click area therefore covers the padded width.
        Modifier cardModifier = h0.y_2.i(
                h0.y_2.g(ShadowModifiers.cardShadow(ViewUtils.clickable(paddedModifier, clickAction), cardShape,
                        composerImpl, 2), ResourceUtils.colorResource(composerImpl, 2131101653), cardShape),
                (float) 0.5, ResourceUtils.colorResource(composerImpl, 2131101692), cardShape);
        float sidePadding = DimensionTokens.sidePadding;
        // Inner padding is applied after the decorations, so content sits inside the card's
        // colored area while taps on the padding still hit the clickable layer.
        Modifier contentModifier = p0.d_2.H(cardModifier, sidePadding, DimensionTokens.topPadding, sidePadding,
                DimensionTokens.bottomPadding);
        // Card column
        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
        int columnHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
        CompositionLocalMap columnLocalMap = composerImpl.getCurrentCompositionLocalMap();
        Modifier columnModifier = ComposedModifierKt.materializeModifier(composerImpl, contentModifier);
        J1.f_2 constructor = ComposeUiNode.Companion.getConstructor();
        // Node emission pattern repeated for every layout below: create the node on first
        // insertion or reuse the existing one, then set the measure policy, the composition
        // locals, the key hash and the modifier. Each startReusableNode must be matched by one
        // endNode in nesting order.
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        J1.e_2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        T0.t_2.K(setMeasurePolicy, composerImpl, columnPolicy);
        J1.e_2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        T0.t_2.K(setLocalMap, composerImpl, columnLocalMap);
        Integer columnHashKey = columnHash;
        J1.e_2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        T0.t_2.A(composerImpl, columnHashKey, setHash);
        J1.d_2 applyHash = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
        T0.t_2.G(composerImpl, applyHash);
        J1.e_2 setModifier = ComposeUiNode.Companion.getSetModifier();
        T0.t_2.K(setModifier, composerImpl, columnModifier);
        // Header row: title and optional badge
        Modifier headerModifier = G0_2.h(SizeKt.fillMaxWidth(modifier, 1.0F), 28);
        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
        // SpaceBetween pushes the header row's children to opposite ends; the row holds the title
        // group and, after it closes, the section divider.
        MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceBetween(), centerVertically, composerImpl, 54);
        int headerHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
        CompositionLocalMap headerLocalMap = composerImpl.getCurrentCompositionLocalMap();
        Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composerImpl, headerModifier);
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, headerPolicy);
        T0.t_2.K(setLocalMap, composerImpl, headerLocalMap);
        ComposeOutlines.setCompositeHash(headerHash, composerImpl, setHash, composerImpl, applyHash);
        T0.t_2.K(setModifier, composerImpl, headerMaterialized);
        float titleSpacing = 8;
        // The 8 gap is reused as the badge's padding value, so changing titleSpacing changes both.
        MeasurePolicy titlePolicy = RowKt.rowMeasurePolicy(p0.i_2.h(titleSpacing), centerVertically, composerImpl, 54);
        int titleHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
        CompositionLocalMap titleLocalMap = composerImpl.getCurrentCompositionLocalMap();
        Modifier titleMaterialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, titlePolicy);
        T0.t_2.K(setLocalMap, composerImpl, titleLocalMap);
        ComposeOutlines.setCompositeHash(titleHash, composerImpl, setHash, composerImpl, applyHash);
        T0.t_2.K(setModifier, composerImpl, titleMaterialized);
        String title = MealComposables.getStringRes(composerImpl, 2132022514);
        TextStyle defaultStyle = TextStyle.Companion.getDefault();
        TextStyle headerStyle = AppTextStyles.headerStyle();
        e4_2.b(title, null, ResourceUtils.colorResource(composerImpl, 2131099847),
                y0.n_2.b(TextUnitKt.getSp(12), TextUnitKt.getSp(18)), 0L, null, null, 0L, null,
                null, 0L, 0, false, 1, 0, null, headerStyle, composerImpl, 4096, 24576, 114674);
        composerImpl.startReplaceGroup(366073948);
        // The badge box is emitted only while the derived state reads true. It sits inside replace
        // group 366073948 so that adding or removing it does not disturb the slots of the siblings
        // that follow.
        if ((Boolean) showBadgeState.getValue()) {
            Modifier badgeModifier = p0.d_2.F(
                    h0.y_2.g(modifier, ResourceUtils.colorResource(composerImpl, 2131102083), x0.f_2.b(100)), titleSpacing, 3);
            MeasurePolicy badgePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int badgeHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap badgeLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier badgeMaterialized = ComposedModifierKt.materializeModifier(composerImpl, badgeModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            T0.t_2.K(setMeasurePolicy, composerImpl, badgePolicy);
            T0.t_2.K(setLocalMap, composerImpl, badgeLocalMap);
            ComposeOutlines.setCompositeHash(badgeHash, composerImpl, setHash, composerImpl, applyHash);
            T0.t_2.K(setModifier, composerImpl, badgeMaterialized);
            String badgeText = MealComposables.getStringRes(composerImpl, 2132019245);
            TextStyle badgeStyle = AppTextStyles.badgeStyle();
            e4_2.b(badgeText, null, ResourceUtils.colorResource(composerImpl, 2131102084), null, 0L, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, badgeStyle, composerImpl, 0, 0, 131066);
            composerImpl.endNode();
        }
        composerImpl.endReplaceGroup();
        // Closes the title row; the divider that follows is therefore a child of the header row,
        // not of the title row.
        composerImpl.endNode();
        PlanMetricsComposables.SectionDivider(null, composerImpl, 0, 1);
        // Closes the header row, returning emission to the card column.
        composerImpl.endNode();
        // Volume row: container icon, consumed and total volume, container count
        float barHeight = 6;
        // Starts the volume area from a helper given the bar height 6 and full width; the outer
        // row opened next uses the modifier it returns.
        Modifier volumeRowModifier = BaseUtils.spacedFillWidth(modifier, barHeight, composerImpl, modifier, 1.0F);
        p0.s_2 start = Arrangement.INSTANCE.getStart();
        MeasurePolicy volumeRowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
        int volumeRowHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
        CompositionLocalMap volumeRowLocalMap = composerImpl.getCurrentCompositionLocalMap();
        Modifier volumeRowMaterialized = ComposedModifierKt.materializeModifier(composerImpl, volumeRowModifier);
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, volumeRowPolicy);
        T0.t_2.K(setLocalMap, composerImpl, volumeRowLocalMap);
        ComposeOutlines.setCompositeHash(volumeRowHash, composerImpl, setHash, composerImpl, applyHash);
        T0.t_2.K(setModifier, composerImpl, volumeRowMaterialized);
        // The inner row groups icon, consumed value and total text so they stay together left to
        // right inside the outer row.
        MeasurePolicy volumePolicy = RowKt.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
        int volumeHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
        CompositionLocalMap volumeLocalMap = composerImpl.getCurrentCompositionLocalMap();
        Modifier volumeMaterialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, volumePolicy);
        T0.t_2.K(setLocalMap, composerImpl, volumeLocalMap);
        ComposeOutlines.setCompositeHash(volumeHash, composerImpl, setHash, composerImpl, applyHash);
        T0.t_2.K(setModifier, composerImpl, volumeMaterialized);
        // Ordinal 0 shows the glass icon and 1 the bottle icon. Every other value, including 2,
        // shows the droplet, each at 32 in its own replace group.
        int iconOrdinal = type.ordinal();
        if (iconOrdinal != 0) {
            if (iconOrdinal != 1) {
                composerImpl.startReplaceGroup(-1534870367);
                Modifier iconModifier = G0_2.p(modifier, 32);
                h0.y_2.c(PainterResources_androidKt.painterResource(2131233009, composerImpl, 0), "Water Droplet", iconModifier, null, null, 0.0F, null,
                        composerImpl, 440, 120);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1535188675);
                Modifier iconModifier = G0_2.p(modifier, 32);
                h0.y_2.c(PainterResources_androidKt.painterResource(2131233008, composerImpl, 0), "Bottle of Water", iconModifier, null, null, 0.0F,
                        null, composerImpl, 440, 120);
                composerImpl.endReplaceGroup();
            }
        } else {
            composerImpl.startReplaceGroup(-1535522049);
            Modifier iconModifier = G0_2.p(modifier, 32);
            h0.y_2.c(PainterResources_androidKt.painterResource(2131233010, composerImpl, 0), "Glass of Water", iconModifier, null, null, 0.0F, null,
                    composerImpl, 440, 120);
            composerImpl.endReplaceGroup();
        }
        TextStyle consumedStyle = AppTextStyles.consumedStyle();
        // Shows consumedVolume as cached above, without a unit; the unit appears only in the total
        // text after it.
        e4_2.b(consumedVolume, null, ResourceUtils.colorResource(composerImpl, 2131099951), FamilyPlanMembersKt.largeAutoSize(),
                0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, consumedStyle, composerImpl, 4096, 24576,
                114674);
        SpacerKt.Spacer(G0_2.t(modifier, 4), composerImpl, 0);
        Modifier totalModifier = p0.d_2.I(modifier, 0.0F, 2, 0.0F, 0.0F, 13);
        // Builds "/ total unit"; for example, total "2000" and unit "ml" give "/ 2000 ml".
        String totalText = StringFormatter.concat("/ ", totalVolume, " ", waterMetric);
        TextStyle totalStyle = AppTextStyles.totalStyle();
        e4_2.b(totalText, totalModifier, ResourceUtils.colorResource(composerImpl, 2131102082),
                FamilyPlanMembersKt.smallAutoSize(), 0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                totalStyle, composerImpl, 4144, 24576, 114672);
        // Closes the inner row; the spacer and the container-count text that follow are children
        // of the outer volume row.
        composerImpl.endNode();
        float sectionSpacing = 12;
        SpacerKt.Spacer(G0_2.t(modifier, sectionSpacing), composerImpl, 0);
        // The check is made on the literal 1.0F, so the message branch is not taken with this
        // constant; it only matters if the weight value is changed.
        if (!(1.0F > 0.0)) {
            q0.a_2.a("invalid weight; must be greater than zero");
        }
        k0_2 weightModifier = new k0_2(1.0F, true);
        String containersWord = MealComposables.getStringRes(composerImpl, 2132020424);
        // Produces "consumed word total label". For example, 3 consumed of 8 with the bottle label
        // yields "3 <word> 8 <bottle label>", where the word and label come from string resources.
        String containersText = FooterHeightUtils.appendAndBuild(new StringBuilder().append(consumedContainers)
                .append(" ").append(containersWord).append(" ").append(totalNumberOfContainers), " ", containerLabel);
        TextStyle captionStyle = AppTextStyles.captionStyle();
        e4_2.b(containersText, weightModifier, ResourceUtils.colorResource(composerImpl, 2131101679),
                FamilyPlanMembersKt.smallAutoSize(), 0L, null, null, 0L, null, new f2.k_2(6), 0L, 0, false, 2, 0, null,
                captionStyle, composerImpl, 4096, 24576, 113648);
        // This is the only call between the container text and the track that can close the outer
        // volume row opened above. The endNode calls that follow close the track and then the card
        // column, so the nesting depends on this helper.
        BaseUtils.endWithSpacer(composerImpl, true, modifier, sectionSpacing, composerImpl);
        // Progress bar: full-width track with animated fill
        Modifier trackModifier = n1.i_2.c(G0_2.h(SizeKt.fillMaxWidth(modifier, 1.0F), barHeight), x0.f_2.b(100));
        long trackColor = ResourceUtils.colorResource(composerImpl, 2131102087);
        L rectangle = RectangleShapeKt.getRectangleShape();
        Modifier trackBackground = h0.y_2.g(trackModifier, trackColor, rectangle);
        MeasurePolicy trackPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
        int trackHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
        CompositionLocalMap trackLocalMap = composerImpl.getCurrentCompositionLocalMap();
        Modifier trackMaterialized = ComposedModifierKt.materializeModifier(composerImpl, trackBackground);
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, trackPolicy);
        T0.t_2.K(setLocalMap, composerImpl, trackLocalMap);
        ComposeOutlines.setCompositeHash(trackHash, composerImpl, setHash, composerImpl, applyHash);
        T0.t_2.K(setModifier, composerImpl, trackMaterialized);
        // The fill's width is the animated fraction of the track width, clipped with the shape
        // from 50. For example, 0.375 on a 320-wide track gives a 120-wide fill, and 0.0 gives an
        // empty bar.
        p0.p_2.a(h0.y_2.g(
                n1.i_2.c(G0_2.h(SizeKt.fillMaxWidth(modifier, ((Number) animatedFraction.getValue()).floatValue()), barHeight),
                        x0.f_2.b(50)),
                ResourceUtils.colorResource(composerImpl, 2131102086), rectangle), composerImpl, 0);
        composerImpl.endNode();
        SpacerKt.Spacer(G0_2.h(modifier, 24), composerImpl, 0);
        // Both enables come from the cached consumed count. With 0 of 8, decrease is off and
        // increase is on; with 8 of 8 the reverse holds. If the total is 0, both are off while the
        // count is 0.
        boolean canDecrease = consumedContainers > 0;
        boolean canIncrease = consumedContainers < totalNumberOfContainers;
        composerImpl.startReplaceGroup(-1841727601);
        // 2048 in the 0x1c00 slot means the caller passed a new onContainerCountChange instance.
        // Both callbacks below are then rebuilt, as they are when the count changes.
        int callbackBits = dirty & 0x1c00;
        boolean callbackChanged = callbackBits == 2048;
        boolean decreaseInvalid = composerImpl.changed(consumedContainers) | callbackChanged;
        Object decreaseValue = composerImpl.rememberedValue();
        if (decreaseInvalid || decreaseValue == empty) {
            // The callback captures the count at this moment, so it must be rebuilt whenever
            // consumedContainers changes. Otherwise it would act on a stale number.
            decreaseValue = new RatingCallback(consumedContainers, 4, onContainerCountChange);
            composerImpl.updateRememberedValue(decreaseValue);
        }
        Function0 onDecrease = (Function0) decreaseValue;
        composerImpl.endReplaceGroup();
        composerImpl.startReplaceGroup(-1841724305);
        boolean callbackChangedForIncrease = callbackBits == 2048;
        boolean increaseInvalid = composerImpl.changed(consumedContainers) | callbackChangedForIncrease;
        Object increaseValue = composerImpl.rememberedValue();
        if (increaseInvalid || increaseValue == empty) {
            // Same capture as the first callback but built with 5 instead of 4, in its own replace
            // group so each has its own slot.
            increaseValue = new RatingCallback(consumedContainers, 5, onContainerCountChange);
            composerImpl.updateRememberedValue(increaseValue);
        }
        Function0 onIncrease = (Function0) increaseValue;
        composerImpl.endReplaceGroup();
        // Passes 0 as the change flags, so WaterActionButtons computes its own change bits from
        // the arguments.
        WaterActionButtons(canDecrease, canIncrease, onDecrease, onIncrease, composerImpl, 0);
        // Closes the card column opened at the start of the layout.
        composerImpl.endNode();
        // A non-null scope means the function may be restarted alone. The lambda re-invokes it
        // with the original arguments and the caller's changed flags, not the locally computed
        // dirty value.
        androidx.compose.runtime.ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.d = new ComposeContentLambda(progress, isMetric, onClick, onContainerCountChange, changed, 9);
        }
    }

    /**
     * Lays out the two count buttons side by side with equal weight. Each button's enabled flag
     * and callback come straight from the arguments, and each label receives the same flag along
     * with both colors.
     */
    public static final void WaterActionButtons(boolean canDecrease, boolean canIncrease, Function0 onDecrease,
            Function0 onIncrease, Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1282571877);
        // Slots from bit 1 upward, three bits each: canDecrease uses 4 or 2, canIncrease 32 or 16,
        // onDecrease 256 or 128, and onIncrease 2048 or 1024, where the larger value means
        // changed.
        int dirty = changed | (composerImpl.changed(canDecrease) ? 4 : 2) | (composerImpl.changed(canIncrease) ? 32 : 16)
                | (composerImpl.changedInstance(onDecrease) ? 256 : 128) | (composerImpl.changedInstance(onIncrease) ? 2048 : 1024);
        // The mask keeps the force bit and two bits of each slot. 1170 is 2+16+128+1024, meaning
        // all four inputs are unchanged. If canIncrease changes, 32 replaces 16 and the masked
        // value becomes 1154, so the body runs again.
        if ((dirty & 0x16db) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            long containerColor = ResourceUtils.colorResource(composerImpl, 2131101667);
            long contentColor = ResourceUtils.colorResource(composerImpl, 2131101687);
            // The disabled content color is derived from contentColor with 0.4. Both colors go to
            // each label so it can pick one from the enabled flag it receives.
            long disabledContentColor = q1.r_2.c(contentColor, 0.4F);
            Modifier.Companion modifier = Modifier.Companion;
            Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
            // Top-aligned full-width row; both buttons have height 40, so the alignment has no
            // visible effect with these values.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composerImpl, 0);
            int rowHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap rowLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composerImpl, rowModifier);
            J1.f_2 constructor = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            T0.t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composerImpl, rowPolicy);
            T0.t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composerImpl, rowLocalMap);
            T0.t_2.A(composerImpl, rowHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            T0.t_2.G(composerImpl, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            T0.t_2.K(ComposeUiNode.Companion.getSetModifier(), composerImpl, rowMaterialized);
            // Weight 1.0 for the first button. The second gets the same weight through the helper
            // below, so both share the remaining width equally.
            Modifier weightedModifier = C0_2.a(modifier, 1.0F);
            float buttonHeight = 40;
            Modifier decreaseModifier = G0_2.h(weightedModifier, buttonHeight);
            float cornerPercent = 50;
            x0.e_2 buttonShape = x0.f_2.b(cornerPercent);
            // The same containerColor is given in two positions of the color set, so both buttons
            // keep one background color.
            P0.p_2 buttonColors = P0.q_2.a(containerColor, 0L, containerColor, composerImpl, 10);
            float zeroElevation = 0;
            // Remaps the caller's bits to the button's parameter layout. dirty >> 6 & 0xe moves
            // onDecrease's slot (bits 7-9) into the click slot (bits 1-3), and dirty << 6 & 0x380
            // moves canDecrease's slot (bits 1-3) into the enabled slot (bits 7-9).
            A2_2.a(onDecrease, decreaseModifier, canDecrease, buttonShape, buttonColors,
                    P0.q_2.b(zeroElevation, zeroElevation, zeroElevation, 24), null, null,
                    androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1254001081, true, new WaterButtonContent(canDecrease, contentColor, disabledContentColor, 0), composerImpl, 54),
                    composerImpl, dirty >> 6 & 0xe | 0x30000000 | dirty << 6 & 0x380, 448);
            // The second button is built the same way. Its modifier comes from a helper given a 12
            // gap and weight 1.0, and its flags shift onIncrease down by 9 and canIncrease up by 3
            // to land in the same click and enabled slots.
            A2_2.a(onIncrease,
                    G0_2.h(BundleFactory.spacerThenWeight(modifier, 12, composerImpl, modifier, 1.0F), buttonHeight),
                    canIncrease, x0.f_2.b(cornerPercent), P0.q_2.a(containerColor, 0L, containerColor, composerImpl, 10),
                    P0.q_2.b(zeroElevation, zeroElevation, zeroElevation, 24), null, null,
                    androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-389691536, true, new WaterButtonContent(canIncrease, contentColor, disabledContentColor, 1), composerImpl, 54),
                    composerImpl, dirty >> 9 & 0xe | 0x30000000 | dirty << 3 & 0x380, 448);
            composerImpl.endNode();
        }
        androidx.compose.runtime.ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Registers the restart lambda with the original arguments and changed flags, so a
            // skipped or invalidated pass can rerun this function alone.
            scope.d = new ButtonsRecomposeLambda(canDecrease, canIncrease, onDecrease, onIncrease, changed, 1);
        }
    }
}
