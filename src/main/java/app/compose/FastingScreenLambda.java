/*
 * Draws one of two parts of the fasting screen, chosen by which constructor built the instance.
 * The toggle-row mode emits a full-width column holding a rounded, clickable row with one label.
 * In that mode the colours follow tokenId, and clicks go to a remembered ToggleLambda that wraps
 * the caller's callback. The timer mode reads progress, start time and end time flows from the
 * fragment's view model, replaces missing values with defaults and hands them, with a phase, to
 * CoroutineUtils.MelbeNex. Both modes return Unit and skip their body when the composer reports
 * that nothing changed.
 */
package app.compose;

import utils.ViewUtils;
import T0.t_2;

import U1.X;

import utils.ResourceUtils;
import app.nodes.NodeHelpers;
import app.phase.FastingPhase;
import support.util.MiscUtils;
import app.timer.CoroutineUtils;
import app.ui.compose.ToggleLambda;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment;

import fasting.FastingViewModel;

import h0.y_2;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

import app.misc.w_2;

import theme.AppTextStyles;

import y0.z_2;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.res.StringResources_androidKt;

public final class FastingScreenLambda implements Function2 {
    /**
     * Holds a Function1 toggle callback when state is 0 and the FasticMainFragment when state is
     * 1; each branch casts it back, so the pairing set by the constructor must hold.
     */
    public final /* synthetic */ Object result;
    /**
     * Set only by the constructors, 1 for the fragment form and 0 for the callback form, and never
     * changed afterwards.
     */
    public final /* synthetic */ int state;
    /**
     * In the toggle row it selects the background and text colours and is captured by the click
     * lambda; in the timer it joins type in choosing the phase.
     */
    public final boolean tokenId;
    /**
     * When false, the toggle column gets one extra modifier; in the timer it joins tokenId in
     * choosing the phase.
     */
    public final boolean type;

    public FastingScreenLambda(FasticMainFragment fragment, boolean type, boolean tokenId) {
        this.state = 1;
        this.result = fragment;
        this.type = type;
        this.tokenId = tokenId;
    }

    public FastingScreenLambda(boolean type, boolean tokenId, Function1 onToggle) {
        this.state = 0;
        this.type = type;
        this.tokenId = tokenId;
        this.result = onToggle;
    }

    @Override

    public final Object invoke(Object o1, Object o2) {
        Unit unit = Unit.INSTANCE;
        boolean tokenId = this.tokenId;
        boolean type = this.type;
        Object result = this.result;
        // state 0 draws the toggle row, any other state draws the fasting timer
        switch (this.state) {
            case 0:
                {
                    Composer composer = (Composer) o1;
                    // Compose passes change flags in o2. When masking them with 0xb gives 2, no
                    // argument is known to have changed, so a skipping composer can jump past the
                    // whole group. For o2 = 6, 6 & 0xb = 2 and the body may be skipped; for o2 = 3
                    // the result is 3 and the body runs.
                    if ((((Number) o2).intValue() & 0xb) == 2) {
                        Composer skippingComposer = (Composer) composer;
                        if (skippingComposer.getSkipping()) {
                            skippingComposer.skipToGroupEnd();
                            return unit;
                        }
                    }
                    float cornerRadius = 50;
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Modifier fullWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                    // The extra modifier is appended to the full-width one only when type is
                    // false; otherwise the column uses fillMaxWidth alone.
                    Modifier columnModifier = !type ? fullWidth.l(p0.d_2.E(modifierCompanion, 2)) : fullWidth;
                    w_2 columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    Composer composerImpl = (Composer) composer;
                    int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                    J1.h_2.p0.getClass();
                    J1.f_2 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // On first composition (inserting) a new layout node is created; on later
                    // passes the existing node is reused. The setters below then update its
                    // measure policy, locals, key hash and modifier.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    J1.e_2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    t_2.K(setMeasurePolicy, composer, columnPolicy);
                    J1.e_2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    t_2.K(setLocalMap, composer, localMap);
                    Integer keyHashValue = keyHash;
                    J1.e_2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    t_2.A(composer, keyHashValue, setKeyHash);
                    J1.d_2 applyKeyHash = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
                    t_2.G(composer, applyKeyHash);
                    J1.e_2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    t_2.K(setModifier, composer, columnMaterialized);
                    Modifier rowBase = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                    long backgroundColor;
                    // The background colour depends on tokenId; each branch passes its own key and
                    // resource id, and the same split is repeated for the text colour below.
                    if (tokenId) {
                        backgroundColor = MiscUtils.measureLong(composerImpl, 1837927037, 2131099718, composer, false);
                    } else {
                        backgroundColor = MiscUtils.measureLong(composerImpl, 1838036374, 2131100382, composer, false);
                    }
                    Modifier rowBackground = y_2.g(rowBase, backgroundColor, x0.f_2.b(cornerRadius));
                    composerImpl.startReplaceGroup(197846200);
                    Function1 onToggle = (Function1) result;
                    // The non-short-circuit | makes both changed calls run on every pass, so both
                    // values are recorded each time. A new ToggleLambda is built only if either
                    // value differs from the last pass or nothing has been remembered yet;
                    // otherwise the earlier instance is reused.
                    boolean changed = composerImpl.changed(onToggle) | composerImpl.changed(tokenId);
                    Object remembered = composerImpl.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ToggleLambda(onToggle, tokenId, 2);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composerImpl.endReplaceGroup();
                    // The click handler is attached over the rounded background built above, with
                    // the remembered lambda as onClick.
                    Modifier rowModifier = p0.d_2.F(ViewUtils.clickable(rowBackground, onClick), 10, 5);
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(p0.d_2.b, Alignment.Companion.getCenterVertically(), composer, 54);
                    int rowKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocalMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                    // The row node is opened inside the still-open column node and reuses the
                    // column's node factory and setters.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    t_2.K(setMeasurePolicy, composer, rowPolicy);
                    t_2.K(setLocalMap, composer, rowLocalMap);
                    NodeHelpers.setKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                    t_2.K(setModifier, composer, rowMaterialized);
                    Modifier textModifier = p0.d_2.G(modifierCompanion, 0.0F, 11, 1);
                    // The label text comes from a string resource. Its style copies the body style
                    // with a colour that depends on tokenId and a font size that
                    // ResourceUtils.scaledSp derives from 15.
                    String name = StringResources_androidKt.stringResource(2132020826, composer, 0);
                    TextStyle defaultStyle = TextStyle.Companion.getDefault();
                    z_2.b(name, textModifier,
                            X.a(AppTextStyles.body(),
                            tokenId ? MiscUtils.measureLong(composerImpl, 1535962118, 2131099951, composer, false)
                            : MiscUtils.measureLong(composerImpl, 1536063829, 2131100383, composer, false), ResourceUtils.scaledSp(composer, 15), null, null, 0L, null, 0,
                            0L, null, null, 16777212), null, 0, false, 0, 0, null, null, composer, 48, 1016);
                    // Closes the row node first and then the column, pairing each endNode with its
                    // startReusableNode in reverse order; dropping or reordering one would leave
                    // the node tree unbalanced.
                    composerImpl.endNode();
                    composerImpl.endNode();
                    return unit;
                }
            default:
                {
                    Composer root = (Composer) o1;
                    // Same skip test as in the toggle branch.
                    if ((0xb & ((Number) o2).intValue()) == 2) {
                        Composer skippingComposer = (Composer) root;
                        if (skippingComposer.getSkipping()) {
                            skippingComposer.skipToGroupEnd();
                            return unit;
                        }
                    }
                    FasticMainFragment fragment = (FasticMainFragment) result;
                    // The view model is looked up before each of the three flows and may be null;
                    // in that case the flow, and the State built from it, stay null and the
                    // defaults below apply.
                    FastingViewModel fastingViewModel = FasticMainFragment.getComposeParams(fragment).getFasticViewModel();
                    State endTimeState = null;
                    StateFlow progressFlow;
                    if (fastingViewModel != null) {
                        progressFlow = fastingViewModel.progressFlow;
                    } else {
                        progressFlow = null;
                    }
                    Composer impl = (Composer) root;
                    // Each optional State is built inside its own replace group, so the group
                    // structure stays the same whether or not the flow exists on this pass.
                    impl.startReplaceGroup(-1107380027);
                    State progressState;
                    if (progressFlow == null) {
                        progressState = null;
                    } else {
                        progressState = t_2.p(progressFlow, impl, 8);
                    }
                    impl.endReplaceGroup();
                    // Lazy.getValue initialises composeParams on first use and returns the same
                    // object afterwards.
                    Lazy composeParams = fragment.composeParams;
                    FastingViewModel fastingViewModel2 = ((ComposeParams) composeParams.getValue()).getFasticViewModel();
                    StateFlow startTimeFlow;
                    if (fastingViewModel2 != null) {
                        startTimeFlow = fastingViewModel2.startTimeFlow;
                    } else {
                        startTimeFlow = null;
                    }
                    impl.startReplaceGroup(-1107377115);
                    State startTimeState;
                    if (startTimeFlow == null) {
                        startTimeState = null;
                    } else {
                        startTimeState = t_2.p(startTimeFlow, impl, 8);
                    }
                    impl.endReplaceGroup();
                    FastingViewModel fastingViewModel3 = ((ComposeParams) composeParams.getValue()).getFasticViewModel();
                    StateFlow endTimeFlow;
                    if (fastingViewModel3 != null) {
                        endTimeFlow = fastingViewModel3.endTimeFlow;
                    } else {
                        endTimeFlow = null;
                    }
                    impl.startReplaceGroup(-1107373947);
                    if (endTimeFlow != null) {
                        endTimeState = t_2.p(endTimeFlow, impl, 8);
                    }
                    impl.endReplaceGroup();
                    // The phase is FASTING only when both flags are false. With type = false and
                    // tokenId = true, or any other mix, the phase is EATING.
                    FastingPhase fastingPhase = !type && !tokenId ? FastingPhase.FASTING : FastingPhase.EATING;
                    // Progress is read as a double and narrowed to float, with 0 used when no
                    // progress State exists.
                    float progress = (float) (progressState != null ? ((Number) progressState.getValue()).doubleValue() : 0.0);
                    String startTime;
                    // The assignment inside the condition reads the value once; a missing State
                    // and a null value both fall back to the zero time string.
                    if (startTimeState == null || (startTime = (String) startTimeState.getValue()) == null) {
                        startTime = "00:00:00";
                    }
                    String endTime;
                    if (endTimeState == null || (endTime = (String) endTimeState.getValue()) == null) {
                        endTime = "00:00:00";
                    }
                    // Passes the phase, the progress and both time strings; the remaining
                    // arguments are fixed literals.
                    CoroutineUtils.MelbeNex(null, fastingPhase, progress, startTime, endTime, 200, 12, false, 2131102034, impl, 1769472, 129);
                    return unit;
                }
        }
    }
}
