/*
 * Renders one of five Compose bodies, chosen in invoke by sceneId. Scene 0 is a layout node with
 * weight 1 holding a text button. Scene 1 calls MealPlanScreens.screen with a SheetHost's view
 * models and state, scene 2 draws a widget add or delete icon, and scene 3 draws a scaled
 * SurfaceCard with switchColors. Any other id gives a full-size background node with a header and
 * body. Each branch casts capturedValue to its own type and uses enabledFlag, and each branch
 * first runs the same skip test so an unchanged call does no work.
 */
package app.ui.compose;

import app.healthconnect2.LogEventTracker;
import background.BackgroundHelpers;
import buttons.UiHelpers;
import coordinates.LayoutCoordinateUtils;
import core.CapturedValue;
import coroutines.CoroutineUtils;
import app.database.tab.DatabaseViewModel;
import graphics.ColorValue;
import graphics.Colors;
import app.misc.AlignmentHelpers;
import app.misc.Arrangement;
import layout.CompositionContextHolder;
import app.misc.LayoutFns;
import app.misc.MealProgressData;
import app.misc.ModifierFactory;
import app.misc.Placement;
import app.analytics.AnalyticsLogger;
import app.mealplan.MealPlanBuilderViewModel;
import app.food.screen.MealPlanScreens;
import app.menu.MenuViewModel;
import modifier.Alignment;
import modifier.ComposableLambdaKt;
import modifier.Modifier2;
import modifier.ModifierCompanion;
import node.ApplierKey;
import node.ComposeLayoutFactory;
import node.ComposeLayoutFactory2;
import painting.BarIconPainter;
import app.plan.PlanViewModel;
import app.profile.callbacks.SwitchingFunction0;
import reportbug.FragmentFlagLambda;
import app.barcode.ComposeUtils;
import app.draleto.support.ComposerKt;
import app.food.detail.SheetHost;
import sheets.SheetHostAction;
import app.meal.compose.MealComposables;
import textstyle.TextStyleSpan;
import app.callbacks.HealthConnectComposablesKt;
import app.callbacks.ScaledLayout;
import typography.UiUtils;
import app.ui.UiHelpersKt;
import app.chart.ColorScheme;
import widgets.IconActionButton;
import app.chart.SurfaceCard;

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi;

import java.util.WeakHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;

public final class ComposeScreenLambda2 implements Function2 {
    /**
     * Only 0, 1, 2 and 3 have their own cases; any other value falls through the switch to the
     * background layout at the end of invoke.
     */
    public final int sceneId;
    /**
     * The type expected depends on sceneId: Function0 for 0, SheetHost for 1,
     * ProgressTrackerWidgetUi for 2, Function1 for 3 and FragmentFlagLambda otherwise; a mismatch
     * throws ClassCastException on invoke.
     */
    public final Object capturedValue;
    public final boolean enabledFlag;

    public ComposeScreenLambda2(int sceneId, Object capturedValue, boolean enabledFlag) {
        this.sceneId = sceneId;
        this.capturedValue = capturedValue;
        this.enabledFlag = enabledFlag;
    }

    /**
     * Sets the same three fields as the other constructor, with the argument order reversed and
     * the captured value typed as CapturedValue.
     */
    public ComposeScreenLambda2(boolean enabledFlag, CapturedValue capturedValue, int sceneId) {
        this.sceneId = sceneId;
        this.enabledFlag = enabledFlag;
        this.capturedValue = capturedValue;
    }

    // sceneId selects which composable body this lambda renders
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean enabled = this.enabledFlag;
        Object emptySlot = Composer.Companion.getEmpty();
        ModifierCompanion modifierCompanion = ModifierCompanion.instance;
        Unit unit = Unit.INSTANCE;
        Object captured = capturedValue;
        switch(this.sceneId) {
            case 0: {
                Composer composer = (Composer)composerArg;
                // The usual Compose skip test: when the change flags masked with 11 equal 2 and
                // the composer reports it can skip, the group is left as already composed and Unit
                // is returned without rendering.
                if ((((Number)changedArg).intValue() & 11) == 2) {
                    Composer composerImpl = (Composer)composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }

                Modifier2 rowModifier = ModifierFactory.weight(modifierCompanion, 1.0F);
                Placement placement = AlignmentHelpers.measurePolicy(Arrangement.top, Alignment.start, composer, 0);
                Composer impl = (Composer)composer;
                int keyHash = Long.hashCode(impl.compoundKey);
                CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
                Modifier2 materialized = ComposableLambdaKt.materialize(composer, rowModifier);
                ComposeLayoutFactory2.companion.getClass();
                ApplierKey applierKey = ComposeLayoutFactory.applierKey;
                impl.startNode();
                // On first composition the composer is inserting, so a new node is created from
                // applierKey; on recomposition the node already in the slot table is reused.
                if (impl.getInserting()) {
                    impl.createNode(applierKey);
                } else {
                    impl.useNode();
                }

                // These calls write the measure policy, the composition locals, the compound key
                // hash and the materialized modifier into the node just started or reused.
                ComposerKt.updateValue(ComposeLayoutFactory.placementKey, composer, placement);
                ComposerKt.updateValue(ComposeLayoutFactory.localMapKey, composer, locals);
                ComposerKt.updateHash(composer, keyHash, ComposeLayoutFactory.hashKey);
                ComposerKt.applyKey(composer, ComposeLayoutFactory.setKey);
                ComposerKt.updateValue(ComposeLayoutFactory.modifierKey, composer, materialized);
                Modifier2 buttonModifier = LayoutFns.withSpacing(modifierCompanion, CopperKey.horizontalPadding, 0.0F, 2);
                String label = MealComposables.getStringRes(composer, 2132017905);
                float height = 50;
                TextStyleSpan textStyle = MealComposables.combineTextStyles(UiUtils.createTypography(2131296259));
                // This replace group holds the remembered click action. It is rebuilt only when
                // enabled or the captured Function0 has changed, or when the slot is still empty
                // on first composition. Otherwise the same ConditionalAction instance is returned,
                // so the button receives a stable callback across recompositions.
                impl.startReplaceGroup(1442726781);
                boolean changed = impl.changed(enabled);
                Function0 onClick = (Function0)captured;
                changed |= impl.changed(onClick);
                Object remembered = impl.rememberedValue();
                if (changed || remembered == emptySlot) {
                    remembered = new ConditionalAction(enabled, onClick, 0);
                    impl.updateRememberedValue(remembered);
                }

                Function0 action = (Function0)remembered;
                impl.endReplaceGroup();
                UiHelpers.TextButton(buttonModifier, enabled, false, label, textStyle, 0L, null, false, 0, height, action, composer, 805306374, 0, 484);
                AnalyticsLogger.logEvent(modifierCompanion, 16, composer, impl, true);
                return unit;
            }
            case 3: {
                Composer composer = (Composer)composerArg;
                if ((((Number)changedArg).intValue() & 11) == 2) {
                    Composer composerImpl = (Composer)composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }

                // enabled and the captured Function1 go straight to SurfaceCard.render, together
                // with colors from switchColors and a modifier scaled by 0.7.
                Modifier2 scaledModifier = LayoutCoordinateUtils.applyLayout(modifierCompanion, new ScaledLayout(0.7F));
                ColorScheme colors = HealthConnectComposablesKt.switchColors(composer);
                Function1 onChange = (Function1)captured;
                SurfaceCard.render(enabled, onChange, scaledModifier, false, colors, composer, 0, 88);
                return unit;
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                if ((((Number)changedArg).intValue() & 11) == 2) {
                    Composer composerImpl = (Composer)composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }

                SheetHost host = (SheetHost)captured;
                // Each value is read from the host every time this branch composes, with getValue
                // on its three data holders. It is passed to MealPlanScreens.screen along with a
                // SheetHostAction built over the same host.
                MenuViewModel menuViewModel = host.getMMenuSharedViewModels();
                DatabaseViewModel databaseViewModel = (DatabaseViewModel)host.databaseData.getValue();
                MealPlanBuilderViewModel planBuilderViewModel = (MealPlanBuilderViewModel)host.planBuilderData.getValue();
                PlanViewModel planViewModel = host.getMPlanViewmodel();
                LogEventTracker analyticManager = host.getDraletoAnalyticManager();
                String searchQuery = (String)host.searchQueryData.getValue();
                SheetHostAction hostAction = new SheetHostAction(host, 1);
                MealPlanScreens.screen(host, enabled, menuViewModel, planViewModel, databaseViewModel, planBuilderViewModel, analyticManager, searchQuery, hostAction, composer, 2396680);
                return unit;
            }
            case 2: {
                Composer composer = (Composer)composerArg;
                if ((((Number)changedArg).intValue() & 11) == 2) {
                    Composer composerImpl = (Composer)composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }

                ProgressTrackerWidgetUi widget = (ProgressTrackerWidgetUi)captured;
                // Active widgets get one icon with no tint argument; inactive widgets get another
                // icon and a computed tint. The two replace groups carry distinct keys, so their
                // slots stay separate when isActive flips between compositions.
                if (widget.isActive()) {
                    Composer impl = (Composer)composer;
                    impl.startReplaceGroup(1839163853);
                    Modifier2 iconModifier = ModifierFactory.padding(modifierCompanion, 20);
                    BarIconPainter painter = CoroutineUtils.painterResource(2131233287, impl, 0);
                    String description = widget.isActive() ? "delete widget" : "add widget";
                    IconActionButton.icon(painter, description, iconModifier, impl, 3128, 0);
                    impl.endReplaceGroup();
                } else {
                    Composer impl = (Composer)composer;
                    impl.startReplaceGroup(1839555352);
                    Modifier2 iconModifier = ModifierFactory.padding(modifierCompanion, 20);
                    BarIconPainter painter = CoroutineUtils.painterResource(2131233452, impl, 0);
                    String description = widget.isActive() ? "delete widget" : "add widget";
                    impl.startReplaceGroup(-1187574932);
                    // Example: a premium widget with enabledFlag false gets the resource color,
                    // while the same widget with enabledFlag true, or any non-premium widget, gets
                    // Colors.unspecified. The inner group keeps this conditional composer read in
                    // its own group.
                    long tint = widget.isPremiumFeature() && !enabled ? ComposeUtils.resolveColor(impl, 2131100381) : Colors.unspecified;
                    impl.endReplaceGroup();
                    IconActionButton.labeled(painter, description, iconModifier, tint, impl, 392, 0);
                    impl.endReplaceGroup();
                }

                return unit;
            }
        }

        Composer composer = (Composer)composerArg;
        if ((((Number)changedArg).intValue() & 11) == 2) {
            Composer composerImpl = (Composer)composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return unit;
            }
        }

        // Default branch: the modifier fills the available size with a resource background color
        // in the default shape, and the node below holds the header and body.
        Modifier2 backgroundModifier = BackgroundHelpers.background(ModifierFactory.fullSize, ComposeUtils.resolveColor(composer, 2131100541), ColorValue.defaultShape);
        Placement placement = AlignmentHelpers.measurePolicy(Arrangement.top, Alignment.start, composer, 0);
        Composer impl = (Composer)composer;
        int keyHash = Long.hashCode(impl.compoundKey);
        CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
        Modifier2 materialized = ComposableLambdaKt.materialize(composer, backgroundModifier);
        ComposeLayoutFactory2.companion.getClass();
        ApplierKey applierKey = ComposeLayoutFactory.applierKey;
        impl.startNode();
        if (impl.getInserting()) {
            impl.createNode(applierKey);
        } else {
            impl.useNode();
        }

        ComposerKt.updateValue(ComposeLayoutFactory.placementKey, composer, placement);
        ComposerKt.updateValue(ComposeLayoutFactory.localMapKey, composer, locals);
        ComposerKt.updateHash(composer, keyHash, ComposeLayoutFactory.hashKey);
        ComposerKt.applyKey(composer, ComposeLayoutFactory.setKey);
        ComposerKt.updateValue(ComposeLayoutFactory.modifierKey, composer, materialized);
        WeakHashMap holders = MealProgressData.holders;
        // Gives provideLocal a modifier whose height is the top padding computed from the current
        // insets, emitted before the header inside the same node.
        LayoutFns.provideLocal(composer, ModifierFactory.withHeight(modifierCompanion, LayoutFns.paddingOf(CompositionContextHolder.current(composer).insets, composer).calculateTop()));
        impl.startReplaceGroup(-500503690);
        FragmentFlagLambda flagLambda = (FragmentFlagLambda)captured;
        boolean changed = impl.changed(flagLambda);
        Object remembered = impl.rememberedValue();
        // A SwitchingFunction0 over the captured FragmentFlagLambda, with argument 26, is rebuilt
        // only when that lambda changes or the slot is empty, so the header gets the same onClick
        // instance otherwise.
        if (changed || remembered == emptySlot) {
            remembered = new SwitchingFunction0(flagLambda, 26);
            impl.updateRememberedValue(remembered);
        }

        Function0 onClick = (Function0)remembered;
        impl.endReplaceGroup();
        UiHelpersKt.header(enabled, onClick, composer, 0);
        UiHelpersKt.body(composer, 0);
        // Closes the node opened by startNode above; everything emitted in between, including the
        // header and body, belongs to that node.
        impl.endNode();
        return unit;
    }
}
