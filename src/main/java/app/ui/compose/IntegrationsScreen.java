/*
 * Builds the screen that lists apps data can be imported from. IntegrationsList resolves an
 * ImportDataViewModel, then fills a scrolling column with an action bar whose back action runs
 * onDismiss, a title, a subtitle and five IntegrationItem rows. Each row gets an IdClickHandler
 * holding the view model, onImport and an index from 0 to 4. The row wraps that handler with its
 * key in an ItemCallbackRunner and uses it as its click action. Both composables attach restart
 * lambdas that re-run them with their last arguments.
 */
package app.ui.compose;

import P0.A2_2;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import app.importdata.ImportDataViewModel;

import modifiers.ModifierExtensions;
import spacing.Spacers;
import toolbar.ActionBars;
import toolbaricons.ToolbarIcon;

import app.misc.G0_2;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

public abstract class IntegrationsScreen {
    /**
     * Shared by the row padding, the divider and the title and subtitle modifiers, so they line
     * up.
     */
    public static final float contentPadding = 20;

    /**
     * Draws one clickable row of icon, title and arrow, with an optional divider after it. Bit 4
     * of defaults marks showDivider as omitted, in which case it becomes true.
     */
    public static final void IntegrationItem(int iconRes, int titleRes, boolean showDivider, String key, Function1 onClick, Composer composer, int changed, int defaults) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-127361228);
        // Slots are iconRes bits 1 to 3 (4 or 2), titleRes bits 4 to 6 (32 or 16), showDivider
        // bits 7 to 9, key bits 10 to 12, and onClick bits 13 to 15 (16384 or 8192). key is never
        // compared here, so its slot comes only from the caller's changed value.
        int dirty = (composerImpl.changed(iconRes) ? 4 : 2) | changed | (composerImpl.changed(titleRes) ? 32 : 16);
        int dividerDefault = defaults & 4;
        // An omitted showDivider gets 0x180, which is 3 at bit 7, marking it static so it never
        // counts as changed.
        if (dividerDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x380) == 0) {
            dirty |= composerImpl.changed(showDivider) ? 256 : 128;
        }
        int dirtyWithClick = dirty | (composerImpl.changedInstance(onClick) ? 16384 : 8192);
        // The row is skipped only when every slot reads as unchanged and bit 0 is clear. The mask
        // keeps the low two bits of each slot, so a static 3 counts as 1. Example: callers pass
        // 3072, which is 3 at bit 10; it masks to 1024, the bit 9362 expects for key.
        if ((0xb6db & dirtyWithClick) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            // Bit 0, which IntegrationItemLambda sets, together with valid defaults keeps the
            // showDivider that was passed in, since it was resolved on the earlier run.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            } else if (dividerDefault != 0) {
                // The divider is shown unless the caller turns it off.
                showDivider = true;
            }
            composerImpl.endDefaults();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            float verticalPadding = 14;
            Modifier modifierPaddingHV = p0.d_2.F(modifierCompanion, contentPadding, verticalPadding);
            composerImpl.startReplaceGroup(681094235);
            // Only onClick's slot reading 2 (16384) rebuilds the ItemCallbackRunner. key is not
            // checked, so a new key with the same onClick keeps the runner built with the old key.
            int onClickChanged = (0xe000 & dirtyWithClick) == 16384 ? 1 : 0;
            Object objRememberedValue = composerImpl.rememberedValue();
            if (onClickChanged != 0 || objRememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                objRememberedValue = new ItemCallbackRunner(key, onClick);
                composerImpl.updateRememberedValue(objRememberedValue);
            }
            Function0 function0 = (Function0) objRememberedValue;
            composerImpl.endReplaceGroup();
            Modifier modifierClickable = ModifierExtensions.clickable(modifierPaddingHV, function0);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composerImpl, 48);
            int compoundKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize = ComposedModifierKt.materializeModifier(composerImpl, modifierClickable);
            J1.f_2 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            // The same create-or-reuse sequence as other layouts: a new node on first insertion,
            // the existing one afterwards. Policy, locals, key hash and modifier are then applied.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            T0.t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composerImpl, rowMeasurePolicy);
            T0.t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composerImpl, currentCompositionLocalMap);
            T0.t_2.A(composerImpl, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            T0.t_2.G(composerImpl, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            T0.t_2.K(ComposeUiNode.Companion.getSetModifier(), composerImpl, modifierMaterialize);
            Modifier iconModifier = G0_2.p(modifierCompanion, 50);
            // dirtyWithClick & 0xe hands iconRes's own slot to painterResource, so the painter
            // call sees whether the icon changed.
            h0.y_2.c(PainterResources_androidKt.painterResource(iconRes, composerImpl, dirtyWithClick & 0xe), "logo of the app to import data", iconModifier, null, null, 0.0F, null, composerImpl,
                    440, 120);
            Modifier titleModifier = p0.d_2.I(modifierCompanion, verticalPadding, 0.0F, 5, 0.0F, 10);
            String title = StringResources_androidKt.stringResource(titleRes, composerImpl, 0);
            y0.z_2.b(title, titleModifier,
                    U1.X.a(unnamed.k_2.e(), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099951, composerImpl, 0), TextUnitKt.getSp(16), null, null, 0L,
                    null, 0, 0L, null, null, 16777212), null, 0, false, 0, 0, null, null, composerImpl, 48, 1016);
            if (!(1.0F > 0.0)) {
                q0.a_2.a("invalid weight; must be greater than zero");
            }
            ud.a_2.j(1.0F, true, composerImpl);
            Painter arrowPainter = PainterResources_androidKt.painterResource(2131230969, composerImpl, 0);
            long arrowColor = androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099951, composerImpl, 0);
            // The arrow is tinted with the same color resource as the title text.
            h0.y_2.c(arrowPainter, "arrow", modifierCompanion, null, null, 0.0F, new q1.k_2(arrowColor, 5), composerImpl, 440, 56);
            // The row node closes before the divider, so the divider is a sibling emitted after
            // the row in the caller's layout; in IntegrationsList that is the column, below the
            // row.
            composerImpl.endNode();
            if (showDivider) {
                A2_2.c(p0.d_2.G(modifierCompanion, contentPadding, 0.0F, 2), 1, androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100385, composerImpl, 0), composerImpl, 54, 0);
            }
        }
        androidx.compose.runtime.ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.d = new IntegrationItemLambda(iconRes, titleRes, showDivider, key, onClick, changed, defaults);
        }
    }

    /**
     * Shows the integrations screen. Unless changed has bit 0 set and defaults are still valid,
     * the viewModel argument is replaced by one fetched from the current ViewModelStoreOwner.
     */
    public static final void IntegrationsList(ImportDataViewModel viewModel, Function0 onDismiss, Function0 onImport, Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1650870160);
        // viewModel's slot is fixed at 2, slot value 1, meaning unchanged. onDismiss uses bits 4
        // to 6 (32 or 16) and onImport bits 7 to 9 (256 or 128).
        int dirty = changed | 2 | (composerImpl.changedInstance(onDismiss) ? 32 : 16) | (composerImpl.changedInstance(onImport) ? 256 : 128);
        ImportDataViewModel importDataViewModel;
        // Skipping needs all three slots at 1 and bits 0 and 9 clear, which the comparison with
        // 146 checks. The passed viewModel is then kept for the restart lambda.
        if ((dirty & 0x2db) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            importDataViewModel = viewModel;
        } else {
            composerImpl.startDefaults();
            int dirtyAfterDefaults;
            ImportDataViewModel resolvedViewModel;
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                // Clearing bits 1 to 3 drops viewModel's slot, so later checks never treat it as
                // changed.
                dirtyAfterDefaults = dirty & ~0xe;
                resolvedViewModel = viewModel;
            } else {
                // Default view model, taken from the current ViewModelStoreOwner.
                composerImpl.startReplaceGroup(1890788296);
                // Composing this screen outside any ViewModelStoreOwner throws here.
                ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent(composerImpl,
                        LocalViewModelStoreOwner.$stable);
                if (current == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                Nj.i_2 factory = T3.a_2.a(current, composerImpl);
                composerImpl.startReplaceGroup(1729797275);
                // Owners with a default factory supply their own creation extras; other owners get
                // empty extras.
                CreationExtras extras = current instanceof HasDefaultViewModelProviderFactory
                        ? ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras()
                        : CreationExtras.Empty.INSTANCE;
                // The owner's store returns the ImportDataViewModel it already holds, if any, so
                // recompositions under the same owner share one instance.
                ViewModel model = ViewModelKt.viewModel(ImportDataViewModel.class, current, null, factory, extras, composerImpl, 36936, 0);
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                resolvedViewModel = (ImportDataViewModel) model;
                dirtyAfterDefaults = dirty & ~0xe;
            }
            composerImpl.endDefaults();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Full-size column with a remembered scroll position, so the content can scroll when
            // it is taller than the screen.
            Modifier modifierVerticalScroll = ScrollKt.verticalScroll(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), ScrollKt.rememberScrollState(0, composerImpl, 0, 1), true, null, false);
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            int compoundKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize = ComposedModifierKt.materializeModifier(composerImpl, modifierVerticalScroll);
            J1.f_2 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            T0.t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composerImpl, columnMeasurePolicy);
            T0.t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composerImpl, currentCompositionLocalMap);
            T0.t_2.A(composerImpl, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            T0.t_2.G(composerImpl, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            T0.t_2.K(ComposeUiNode.Companion.getSetModifier(), composerImpl, modifierMaterialize);
            ToolbarIcon toolbarIcon = ToolbarIcon.EMPTY;
            float barSpacing = 5;
            composerImpl.startReplaceGroup(-970856760);
            // The back action is rebuilt only when onDismiss is a new instance, that is when its
            // slot gives 32.
            int onDismissChanged = (dirtyAfterDefaults & 0x70) == 32 ? 1 : 0;
            Object objRememberedValue = composerImpl.rememberedValue();
            if (onDismissChanged != 0 || objRememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                objRememberedValue = new CallbackRunner(10, onDismiss);
                composerImpl.updateRememberedValue(objRememberedValue);
            }
            Function0 onBack = (Function0) objRememberedValue;
            composerImpl.endReplaceGroup();
            ActionBars.ProgressActionBar(null, null, toolbarIcon, null, onBack, null, "", barSpacing, 0.0F, 0, 0L, composerImpl, 113246592, 0, 3675);
            SpacerKt.Spacer(G0_2.h(modifierCompanion, 14), composerImpl, 0);
            Modifier titleModifier = p0.d_2.G(modifierCompanion, contentPadding, 0.0F, 2);
            String title = StringResources_androidKt.stringResource(2132019332, composerImpl, 0);
            y0.z_2.b(title, titleModifier,
                    U1.X.a(unnamed.k_2.k(), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099951, composerImpl, 0), TextUnitKt.getSp(26), null, null, 0L,
                    null, 0, 0L, null, null, 16777212), null, 0, false, 0, 0, null, null, composerImpl, 48, 1016);
            SpacerKt.Spacer(G0_2.h(modifierCompanion, 10), composerImpl, 0);
            Modifier subtitleModifier = p0.d_2.G(modifierCompanion, contentPadding, 0.0F, 2);
            y0.z_2.b(StringResources_androidKt.stringResource(2132019334, composerImpl, 0), subtitleModifier,
                    U1.X.a(unnamed.k_2.e(), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099951, composerImpl, 0), TextUnitKt.getSp(16), null, null, 0L,
                    null, 0, 0L, null, null, 16777212), null, 0, false, 0, 0, null, null, composerImpl, 48, 1016);
            SpacerKt.Spacer(G0_2.h(modifierCompanion, 16), composerImpl, 0);
            // Assigned here so that the restart lambda below captures the resolved view model.
            importDataViewModel = resolvedViewModel;
            // defaults 4 marks showDivider as omitted, so these four rows get a divider despite
            // the false argument; 3072 marks key as static.
            IntegrationItem(2131233206, 2132019245, false, "healthConnect", new IdClickHandler(importDataViewModel, onImport, 0), composerImpl, 3072, 4);
            IntegrationItem(2131233212, 2132020550, false, "myFitnessPal", new IdClickHandler(importDataViewModel, onImport, 1), composerImpl, 3072, 4);
            IntegrationItem(2131233210, 2132020549, false, "macrofactor", new IdClickHandler(importDataViewModel, onImport, 2), composerImpl, 3072, 4);
            IntegrationItem(2131233202, 2132020547, false, "cronometer", new IdClickHandler(importDataViewModel, onImport, 3), composerImpl, 3072, 4);
            // The last row passes 3456, static slots for both showDivider and key, with defaults
            // 0. Its false is therefore kept, and no divider follows it.
            IntegrationItem(2131233209, 2132020548, false, "loseIt", new IdClickHandler(importDataViewModel, onImport, 4), composerImpl, 3456, 0);
            Spacers.bottomSpacer(modifierCompanion, 70, composerImpl, true);
        }
        androidx.compose.runtime.ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // classId 0 makes IntegrationsLambda call this method again with bit 0 set, reusing
            // the view model.
            recomposeScope.d = new IntegrationsLambda(importDataViewModel, onDismiss, onImport, changed, 0);
        }
    }
}
