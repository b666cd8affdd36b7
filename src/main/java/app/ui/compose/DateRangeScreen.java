/*
 * Composable functions for a bottom-sheet date picker built from a scrolling list of calendar
 * months. DateRangeDialog remembers a selected-date state and launches a visibility effect bound
 * to the sheet state. Only when visible does it emit the sheet, whose SheetRenderer content
 * receives the dates, the callbacks and that state. DateRangeContent builds a column of divider,
 * optional title, weekday header and a lazy month list fed by a remembered calendar map, and
 * scrolls that list through a ScrollToMonth effect. Each function closes its restart group by
 * attaching a lambda that re-runs it with the same arguments.
 */
package app.ui.compose;

import java.util.Date;
import java.util.Map;

import P0.A2_2;
import P0.X1_2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.food.screen.MealPlanScreens;
import app.healthconnect.DarkThemeColors;
import app.healthconnect.LightThemeColors;
import app.healthconnect.ResourceProvider;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils;
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar;

import common.UiUtils;

import app.misc.G0_2;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.material3.SheetState;

public abstract class DateRangeScreen {
    /**
     * Lays out the calendar body. The Context read from the composition feeds both the one-time
     * calendar load and ScrollToMonth. lazyListState is shared between ScrollToMonth and the month
     * list, so the effect scrolls the list that is shown.
     */
    public static final void DateRangeContent(Date startDate, Date endDate, Date today, String title, Function1 onSelectDay, Date selectedDate, Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-1485824691);
        composerImpl.changed(title);
        composerImpl.changedInstance(onSelectDay);
        Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.b);
        // Uses DarkThemeColors when h0.y_2.s returns true, and LightThemeColors otherwise.
        ResourceProvider colorProvider = DarkThemeKt.isSystemInDarkTheme(composerImpl, 0) ? DarkThemeColors.INSTANCE : LightThemeColors.INSTANCE;
        LazyListState lazyListState = r0.C_2.a(0, composerImpl, 3);
        // The calendar map is fetched only when nothing is remembered at this position, that is
        // the first time it is composed. Later recompositions reuse the same MutableState, so a
        // new map appears only if something writes to calendarState.
        composerImpl.startReplaceGroup(1277024275);
        Object objRememberedValue = composerImpl.rememberedValue();
        if (objRememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            objRememberedValue = SnapshotStateKt.mutableStateOf(MultipleDaysCalendar.Companion.fetchCalendarDraleto(context), SnapshotStateKt.structuralEqualityPolicy());
            composerImpl.updateRememberedValue(objRememberedValue);
        }
        MutableState calendarState = (MutableState) objRememberedValue;
        composerImpl.endReplaceGroup();
        // Keyed on selectedDate and the current map. When either changes, the running
        // ScrollToMonth is cancelled and a new one starts, so the list follows a new selection or
        // a reloaded calendar.
        androidx.compose.runtime.EffectsKt.LaunchedEffect(selectedDate, (Map) calendarState.getValue(), new ScrollToMonth(selectedDate, context, lazyListState, calendarState, null), composerImpl, 0);
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Modifier modifierFillMaxWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
        MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
        int compoundKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
        CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
        Modifier modifierMaterialize = ComposedModifierKt.materializeModifier(composerImpl, modifierFillMaxWidth);
        J1.f_2 nodeConstructor = ComposeUiNode.Companion.getConstructor();
        // On insertion a new layout node is created; otherwise the existing one is reused. The
        // calls that follow apply measure policy, locals, key hash and modifier, and the node
        // stays open until endNode after the month list.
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
        UiUtils.DividerWithSpacing(null, composerImpl, 0, 1);
        // Nothing in this method opens a replace group before the endReplaceGroup that follows the
        // title block, so that call depends on this one. Keep the two paired if the title block
        // moves.
        BaseUtils.spacerThenGroup(modifierCompanion, 24, composerImpl, 667204940);
        // A null title drops the title text, the spacer and the line under it; the divider and the
        // weekday row still appear.
        if (title != null) {
            float horizontalPadding = 20;
            Modifier titleModifier = SizeKt.fillMaxWidth(p0.d_2.G(modifierCompanion, horizontalPadding, 0.0F, 2), 1.0F);
            y0.z_2.b(title, titleModifier,
                    U1.X.a(unnamed.k_2.k(), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099951, composerImpl, 0), TextUnitKt.getSp(18), null, null, 0L,
                    null, 3, 0L, null, null, 16744444), null, 0, false, 0, 0, null, null, composerImpl, 48, 1016);
            SpacerKt.Spacer(G0_2.h(modifierCompanion, horizontalPadding), composerImpl, 0);
            A2_2.c(p0.d_2.G(G0_2.h(modifierCompanion, 28), horizontalPadding, 0.0F, 2), 0.0F, androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100385, composerImpl, 0), composerImpl, 6, 2);
        }
        composerImpl.endReplaceGroup();
        MealPlanScreens.WeekdayHeaderRow(0, 0, 1, composerImpl);
        Modifier listModifier = p0.d_2.G(G0_2.h(modifierCompanion, 350), 20, 0.0F, 2);
        CalendarMonthsContent monthsContent = new CalendarMonthsContent(calendarState, colorProvider, startDate, endDate, today, onSelectDay, 0);
        // The list gets lazyListState, the same state handed to ScrollToMonth, and monthsContent,
        // which holds the same calendarState that effect reads.
        V7.b_2.S(listModifier, lazyListState, null, false, null, null, null, true, null, monthsContent, composerImpl, 12582918, 380);
        composerImpl.endNode();
        // ScreenEventHandler captures this call's arguments and flags and is attached to the scope
        // endRestartGroup returns, so a later recomposition re-enters with the same inputs.
        androidx.compose.runtime.ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.d = new ScreenEventHandler(startDate, endDate, today, title, onSelectDay, selectedDate, changed);
        }
    }

    /**
     * Shows the picker sheet while visible is true. A selected-date state, a visibility effect and
     * a dismiss callback are remembered in the composer, and each is rebuilt only when the dirty
     * bits for its input show a change.
     */
    public static final void DateRangeDialog(boolean visible, Date startDate, Date endDate, Function0 onDismiss, Function1 onSelectDay, Function1 onConfirm, String title, Date selectedDate,
            Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1046042114);
        // Each parameter owns three bits beginning at bit 3i+1, where i is its index; a slot value
        // of 1 means unchanged and 2 changed. Example: visible is index 0, so 4 marks a change.
        // onDismiss is index 3, so 2048 means a new instance and 1024 the same one.
        int dirty = changed | (composerImpl.changed(visible) ? 4 : 2) | (composerImpl.changedInstance(onDismiss) ? 2048 : 1024) | (composerImpl.changedInstance(onConfirm) ? 131072 : 65536)
                | (composerImpl.changed(title) ? 1048576 : 524288);
        int changedValue = 1;
        SheetState sheetState = X1_2.f(true, composerImpl, 6, 2);
        composerImpl.startReplaceGroup(396528205);
        int visibleBits = dirty & 0xe;
        // The selected-date state is recreated whenever visibility changes.
        int visibleChanged = visibleBits == 4 ? 1 : 0;
        // On first composition, or when visible has just flipped, the state resets to the caller's
        // selectedDate. Any value written into it while the sheet was open is therefore discarded
        // on the next open or close.
        Object objRememberedValue = composerImpl.rememberedValue();
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        if (visibleChanged != 0 || objRememberedValue == empty) {
            objRememberedValue = SnapshotStateKt.mutableStateOf(selectedDate, SnapshotStateKt.structuralEqualityPolicy());
            composerImpl.updateRememberedValue(objRememberedValue);
        }
        MutableState selectedDateState = (MutableState) objRememberedValue;
        composerImpl.endReplaceGroup();
        Boolean boolValueOf = visible;
        composerImpl.startReplaceGroup(396531365);
        // The non-short-circuit | makes changed(sheetState) run on every composition. Skipping it
        // would leave its slot unread and shift the slots read after it.
        boolean effectChanged = visibleBits == 4 | composerImpl.changed(sheetState);
        Object objRememberedValue2 = composerImpl.rememberedValue();
        if (effectChanged || objRememberedValue2 == empty) {
            objRememberedValue2 = new BooleanBranchCoroutine(visible, sheetState, null);
            composerImpl.updateRememberedValue(objRememberedValue2);
        }
        Function2 visibilityEffect = (Function2) objRememberedValue2;
        composerImpl.endReplaceGroup();
        // The effect is launched before the visible check, so it also runs on the composition that
        // hides the dialog. A flip of visible cancels the old coroutine and starts a new one.
        androidx.compose.runtime.EffectsKt.LaunchedEffect(boolValueOf, visibilityEffect, composerImpl, 0);
        if (!visible) {
            androidx.compose.runtime.ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
            if (recomposeScope != null) {
                recomposeScope.d = new DateRangeDialogLambda(visible, startDate, endDate, onDismiss, onSelectDay, onConfirm, title, selectedDate, changed, 0);
                return;
            }
        } else {
            long containerColor = androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099953, composerImpl, 0);
            composerImpl.startReplaceGroup(396540763);
            // Only a new onDismiss instance, 2048 in bits 10 to 12, rebuilds the CallbackRunner;
            // with 1024 the remembered one is reused.
            int onDismissChanged = (dirty & 0x1c00) != 2048 ? 0 : changedValue;
            Object objRememberedValue3 = composerImpl.rememberedValue();
            if (onDismissChanged != 0 || objRememberedValue3 == empty) {
                objRememberedValue3 = new CallbackRunner(0, onDismiss);
                composerImpl.updateRememberedValue(objRememberedValue3);
            }
            Function0 dismissCallback = (Function0) objRememberedValue3;
            composerImpl.endReplaceGroup();
            // rememberComposableLambda keeps one lambda object under key 602888676 and swaps in
            // the new SheetRenderer block. That block holds both the live selectedDateState and
            // the original selectedDate.
            X1_2.a(dismissCallback, null, sheetState, 0.0F, true, null, containerColor, 0L, 0.0F, 0L, null, null, null,
                    androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(602888676, true, new SheetRenderer(startDate, endDate, title, selectedDateState, onSelectDay, selectedDate, onConfirm), composerImpl, 54), composerImpl, 24576, 3078, 7082);
            androidx.compose.runtime.ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
            if (recomposeScope != null) {
                recomposeScope.d = new DateRangeDialogLambda(visible, startDate, endDate, onDismiss, onSelectDay, onConfirm, title, selectedDate, changed, 1);
            }
        }
    }
}
