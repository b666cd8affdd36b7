/*
 * Composes one row of a lazy list: invoke receives the item scope, the row index, the composer and
 * change flags, looks up the DashboardItem at that index and branches on its concrete type. A
 * dashboard item draws an optional header and the score section, an insights card may start
 * loading the day's summary, minerals, vitamins and single nutrients draw cards with remembered
 * callbacks, and titles draw a section header. The captured record, user, states and callbacks are
 * shared by every row built from one instance; the record may be null and each branch falls back
 * when it is.
 */
package app.progress.ui;

import android.content.Context;
import android.util.Log;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealProgressModel;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScoreModel;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

import actions.NutrientItemAction;
import app.food.screen.ActionLambda;
import app.nutrition.rules.VitaminStatus;
import callbacks.IndexedCallback;
import nutrition.cards.DashboardItem;
import nutrition.cards.Macro;
import nutrition.cards.NutrientDashboard;
import nutrition.cards.NutrientInsightsCard;
import nutrition.cards.NutrientItem2;
import nutrition.cards.NutrientTitle;
import nutrition.cards.NutrientVitamins;
import nutrition.cards.NutrientsMinerals;
import app.misc.G0_2;
import app.misc.T0_2;
import app.weight.data.DateUtils;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

public final class ProgressItemContent implements Function4 {
    /**
     * Rows are read with items.get(index), so the list must hold at least index + 1 entries or the
     * lookup throws.
     */
    public final List items;
    /**
     * When true, dashboard rows add the header column above the score section; other row types
     * ignore it.
     */
    public final boolean showHeader;
    /**
     * May be null; branches then use a placeholder or empty record id, an empty date line and
     * treat the nutrition score as missing.
     */
    public final DailyRecorDTOProgressTracker dailyRecord;
    public final NutritionScore nutritionScore;
    /**
     * Key for the remembered expand and score-click callbacks, so a new state instance rebuilds
     * them; also handed to the insight loader.
     */
    public final MutableState listState;
    /**
     * Looked up with the record id through get; a non-null result counts as an already loaded
     * insight summary.
     */
    public final h1.s_2 insightSummaries;
    public final User user;
    /**
     * Cast from the Function2 given to the constructor, so that argument must be a SuspendLambda
     * or construction throws ClassCastException.
     */
    public final SuspendLambda onItemCoroutine;
    public final Function0 onAddMeal;
    /**
     * Only handed to the score-click callback built for dashboard rows.
     */
    public final MutableState itemState;
    /**
     * Passed with the record to the insight loader.
     */
    public final LocalDate today;
    public final Function0 onRetry;
    public final Context context;
    /**
     * Wrapped in NutrientDetailAction for mineral and vitamin cards and in NutrientItemAction for
     * single nutrients.
     */
    public final Function2 onItemAction;
    public final s0.g_2 navigator;
    public final Function1 onNutritionClick;

    public ProgressItemContent(List list, boolean showHeader, DailyRecorDTOProgressTracker dailyRecorDTOProgressTracker, NutritionScore nutritionScore, MutableState mutableState, h1.s_2 insightSummaries, User user, Function2 function2, Function0 function0, MutableState mutableState2, LocalDate localDate, Function0 function02, Context context, Function2 function22, s0.g_2 navigator, Function1 function1) {
        this.items = list;
        this.showHeader = showHeader;
        this.dailyRecord = dailyRecorDTOProgressTracker;
        this.nutritionScore = nutritionScore;
        this.listState = mutableState;
        this.insightSummaries = insightSummaries;
        this.user = user;
        this.onItemCoroutine = (SuspendLambda) function2;
        this.onAddMeal = function0;
        this.itemState = mutableState2;
        this.today = localDate;
        this.onRetry = function02;
        this.context = context;
        this.onItemAction = function22;
        this.navigator = navigator;
        this.onNutritionClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope LazyColumn = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int i;
        // Bits 0x6 describe the item scope: when the caller left them at 0 the composer is asked,
        // giving 4 for changed and 2 for unchanged; otherwise the caller's bits are kept.
        if ((intValue2 & 6) == 0) {
            i = (((Composer) composer).changed(LazyColumn) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        // Bits 0x30 do the same for the index, 32 for changed and 16 for unchanged.
        if ((intValue2 & 0x30) == 0) {
            i |= ((Composer) composer).changed(intValue) ? 32 : 16;
        }
        // Masked with 0x93, the flags equal 146 (0x92) only when bits 0x2, 0x10 and 0x80 are set
        // and bit 0x1 is clear, as when scope and index were both unchanged; a scope flag of 4
        // instead of 2, for example, drops bit 0x2 so the row composes.
        boolean shouldCompose = (i & 0x93) != 146;
        // Bit 0x1 is passed on separately so a forced run still executes when nothing else
        // changed.
        int forceRecompose = i & 1;
        Composer composerImpl = (Composer) composer;
        // When the composer declines, skipToGroupEnd in the else branch keeps this row's previous
        // output.
        if (composerImpl.shouldExecute(shouldCompose, forceRecompose)) {
            DashboardItem dashboardItem = (DashboardItem) this.items.get(intValue);
            // Outer group closed after the branches; each type branch opens its own group with a
            // distinct key inside it, so the composer can tell branches apart when a row's type
            // changes.
            composerImpl.startReplaceGroup(-1120860366);
            boolean isDashboard = dashboardItem instanceof NutrientDashboard;
            // Marker that rememberedValue returns when nothing was stored yet; comparing against
            // it creates the callbacks on first composition.
            Object emptySlot = Composer.Companion.getEmpty();
            User user = this.user;
            Modifier.Companion companion = Modifier.Companion;
            MutableState listState = this.listState;
            DailyRecorDTOProgressTracker dailyRecord = this.dailyRecord;
            if (isDashboard) {
                composerImpl.startReplaceGroup(-1121086202);
                // Separate group around the optional header so showing or hiding it doesn't shift
                // the slots that follow.
                composerImpl.startReplaceGroup(-1005995468);
                if (this.showHeader) {
                    // Header row: icon, title and registration date
                    Modifier h = SizeKt.fillMaxWidth(companion, 1.0F);
                    Alignment.Horizontal alignmentVertical = Alignment.Companion.getCenterHorizontally();
                    // The header column lays children out from the top and centres them
                    // horizontally.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), alignmentVertical, composerImpl, 48);
                    int hashCode = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composerImpl, h);
                    J1.f_2 applierKey = ComposeUiNode.Companion.getConstructor();
                    // The column node is created on first insertion and reused on later passes,
                    // then its measure policy, composition locals, key hash and modifier are
                    // applied; endNode below must close it.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(applierKey);
                    } else {
                        composerImpl.useNode();
                    }
                    T0.t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composerImpl, measurePolicy);
                    T0.t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composerImpl, localMap);
                    T0.t_2.A(composerImpl, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    T0.t_2.G(composerImpl, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    T0.t_2.K(ComposeUiNode.Companion.getSetModifier(), composerImpl, modifier);
                    WeakHashMap insetsHolders = T0_2.w;
                    SpacerKt.Spacer(G0_2.h(companion, p0.d_2.j(p0.s_2.f(composerImpl).f, composerImpl).c()), composerImpl, 0);
                    SpacerKt.Spacer(G0_2.h(companion, 36), composerImpl, 0);
                    h0.y_2.c(PainterResources_androidKt.painterResource(2131233358, composerImpl, 0), null, null, null, null, 0.0F, null, composerImpl, 56, 124);
                    String str = P6.b_2.j(companion, 12, composerImpl, 2132022712, composerImpl);
                    TextStyle textStyle = TextStyle.Companion.getDefault();
                    y0.z_2.b(str, null,
                            U1.X.a(unnamed.k_2.j(), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099951, composerImpl, 0), 0L, null, null, 0L, null, 0, 0L, null,
                            null, 16777214), null, 0, false, 0, 0, null, null, composerImpl, 0, 1018);
                    Modifier modifier3 = p0.d_2.I(companion, 0.0F, 4, 0.0F, 0.0F, 13);
                    String str2;
                    // The date line falls back to an empty string when there is no record, no
                    // registration date, or formatting returns null, so the text call never gets
                    // null.
                    if (dailyRecord != null) {
                        Date realRegistrationDate = dailyRecord.getRealRegistrationDate();
                        if (realRegistrationDate != null) {
                            LocalDate date = DateUtils.toLocalDate(realRegistrationDate);
                            str2 = DateUtils.formatLongDate(user.getLanguage(), date);
                            if (str2 == null) {
                                str2 = "";
                            }
                        } else {
                            str2 = "";
                        }
                    } else {
                        str2 = "";
                    }
                    y0.z_2.b(str2, modifier3,
                            U1.X.a(unnamed.k_2.n(), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131101813, composerImpl, 0), 0L, null, null, 0L, null, 0, 0L, null,
                            null, 16777214), null, 0, false, 0, 0, null, null, composerImpl, 48, 1016);
                    // Closes the column node opened above; it sits inside the showHeader check so
                    // it is paired only when that node exists.
                    composerImpl.endNode();
                }
                composerImpl.endReplaceGroup();
                // Fixed 30 gap before the score section, drawn whether or not the header is shown.
                SpacerKt.Spacer(G0_2.h(companion, 30), composerImpl, 0);
                String str3;
                // Without a record or id, a fixed placeholder id is used here, unlike the empty id
                // used by the insights branch.
                if (dailyRecord == null || (str3 = dailyRecord.getDailyRecordID()) == null) {
                    str3 = "dailrecordid";
                }
                // The dashboard item's loading flag is passed to the score section unchanged.
                boolean z2 = ((NutrientDashboard) dashboardItem).loading;
                composerImpl.startReplaceGroup(-1005932666);
                // Rebuild the click callback when listState changes or the index changed: index
                // bits 32 mean changed, 16 unchanged, and 0 (xor gives 48, above 32) means ask the
                // composer. The non-short-circuit | makes changed(listState) run on every pass.
                boolean changed = composerImpl.changed(listState) | ((i & 0x70 ^ 0x30) > 32 && composerImpl.changed(intValue) || (i & 0x30) == 32);
                Object U = composerImpl.rememberedValue();
                // Stored once and reused until a key changes, so the same callback instance
                // reaches the score section across recompositions.
                if (changed || U == emptySlot) {
                    MutableState itemState = this.itemState;
                    // The callback captures the row index, listState and itemState.
                    U = new FlowCollectorAction(intValue, listState, itemState);
                    composerImpl.updateRememberedValue(U);
                }
                Function0 onScoreClick = (Function0) U;
                composerImpl.endReplaceGroup();
                H.g_2.j(str3, z2, this.nutritionScore, onScoreClick, 0.0F, 0.0F, 0.0F, 0L, 0L, 0.0F, 0.0F, 0.0F, 15.0F, composerImpl, 0, 384, 4080);
                composerImpl.endReplaceGroup();
            } else if (dashboardItem instanceof NutrientInsightsCard) {
                composerImpl.startReplaceGroup(-1118588935);
                String str4;
                // Empty id when there is no record or id; the same value keys the cache lookup and
                // the load effect.
                if (dailyRecord == null || (str4 = dailyRecord.getDailyRecordID()) == null) {
                    str4 = "";
                }
                DayInsightSummary dayInsightSummary = (DayInsightSummary) this.insightSummaries.get(str4);
                // Load only when nothing is cached, the card's insight is pending and the user is
                // premium; for example a free user with a pending insight triggers no load.
                boolean shouldLoad = dayInsightSummary == null && ((NutrientInsightsCard) dashboardItem).insight.pending && user.isPremium();
                // The resulting state, not the raw coroutine lambda, is what the insight loader
                // receives.
                MutableState coroutineState = T0.t_2.I(this.onItemCoroutine, composerImpl);
                // Group around the conditional effect keeps later slots at the same positions
                // whether or not the effect is present.
                composerImpl.startReplaceGroup(-1005902638);
                // The effect is keyed by the record id, so a different id cancels and restarts the
                // load while the same id leaves a running load alone.
                if (shouldLoad) {
                    // Loads the day's insight summary when none is cached yet
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(str4, new NutrientPair(this.dailyRecord, this.today, this.insightSummaries, str4, intValue, coroutineState, this.listState, null), composerImpl, 0);
                }
                composerImpl.endReplaceGroup();
                float spacing = 16;
                SpacerKt.Spacer(G0_2.h(companion, spacing), composerImpl, 0);
                String title;
                // Cached summary fields take priority; title and summary each fall back separately
                // to the card's own values when the cache entry or field is null.
                if (dayInsightSummary == null || (title = dayInsightSummary.getTitle()) == null) {
                    title = ((NutrientInsightsCard) dashboardItem).insight.title;
                }
                String summary;
                if (dayInsightSummary == null || (summary = dayInsightSummary.getSummary()) == null) {
                    summary = ((NutrientInsightsCard) dashboardItem).insight.summary;
                }
                // Shown as not pending once a cached summary exists; otherwise mirrors the card's
                // pending flag.
                boolean z6 = dayInsightSummary != null ? false : ((NutrientInsightsCard) dashboardItem).insight.pending;
                SpacerKt.Spacer(G0_2.h(companion, spacing), composerImpl, 0);
                boolean premium = user.isPremium();
                // The retry action is built from onRetry, the user, the context and the record,
                // with 2 as ActionLambda's last argument.
                H7.u_2.n(null, z6, summary, title, str4, premium, new ActionLambda(this.onRetry, user, this.context, dailyRecord, 2), composerImpl, 0);
                app.nutrition.progress.E_2.u(companion, 42, composerImpl, false);
            } else {
                boolean isMinerals = dashboardItem instanceof NutrientsMinerals;
                Function2 function23 = this.onItemAction;
                Function0 onAddMeal = this.onAddMeal;
                // Shared by the three nutrient branches; stays null, meaning no score, when the
                // record, its meal progress or its nutrition score is missing.
                NutritionScoreModel scoreModel = null;
                // Fallback color and label resources for nutrient cards whose level or color is
                // null.
                int defaultColorRes = 2131101535;
                int defaultLabelRes = 2132020444;
                if (isMinerals) {
                    composerImpl.startReplaceGroup(-1114623663);
                    SpacerKt.Spacer(G0_2.h(companion, 14), composerImpl, 0);
                    NutrientsMinerals nutrientsMinerals = (NutrientsMinerals) dashboardItem;
                    Log.d("NutrientsMinerals", "NutrientsMinerals " + nutrientsMinerals.minerals);
                    Macro macro = nutrientsMinerals.level;
                    // Label text comes from the level's resource, or the fallback label when level
                    // is null.
                    String stringRes = StringResources_androidKt.stringResource(macro != null ? macro.getLabelRes() : defaultLabelRes, composerImpl, 0);
                    Integer num = nutrientsMinerals.colorRes;
                    int colorRes = num != null ? num.intValue() : defaultColorRes;
                    if (dailyRecord != null) {
                        MealProgressModel mealProgress = dailyRecord.getMealProgress();
                        if (mealProgress != null) {
                            scoreModel = mealProgress.getNutritionScore();
                        }
                    }
                    boolean noScore = scoreModel == null;
                    composerImpl.startReplaceGroup(-1005755498);
                    // Same rebuild rule as the score callback: a new listState or a changed index
                    // recreates the expand callback.
                    boolean changed = composerImpl.changed(listState) | ((i & 0x70 ^ 0x30) > 32 && composerImpl.changed(intValue) || (i & 0x30) == 32);
                    Object U3 = composerImpl.rememberedValue();
                    if (changed || U3 == emptySlot) {
                        // Built with 0 here; the vitamins branch builds the same type with 1.
                        U3 = new DailyRecordTask(intValue, listState, 0);
                        composerImpl.updateRememberedValue(U3);
                    }
                    Function1 onExpand = (Function1) U3;
                    composerImpl.endReplaceGroup();
                    composerImpl.startReplaceGroup(-1005759249);
                    // The add callback is keyed only on onAddMeal and wraps it in IndexedCallback
                    // with 7.
                    boolean g = composerImpl.changed(onAddMeal);
                    Object U4 = composerImpl.rememberedValue();
                    if (g || U4 == emptySlot) {
                        U4 = new IndexedCallback(7, onAddMeal);
                        composerImpl.updateRememberedValue(U4);
                    }
                    Function0 onAdd = (Function0) U4;
                    composerImpl.endReplaceGroup();
                    // Created on every pass with 0; the vitamins branch uses 1.
                    NutrientDetailAction detailAction = new NutrientDetailAction(function23, dailyRecord, 0);
                    // Minerals go in the tenth argument and details in the thirteenth; the vitamin
                    // call below leaves those null and puts its vitamins in the twelfth.
                    NutrientCards.NutrientsCard(nutrientsMinerals.expanded, noScore, user, nutrientsMinerals.title, nutrientsMinerals.subtitle, stringRes, colorRes, nutrientsMinerals.percentage, nutrientsMinerals.goal, nutrientsMinerals.minerals, null, null, nutrientsMinerals.details, onExpand, null, onAdd, detailAction, composerImpl, 0,
                            512, 19456);
                    composerImpl.endReplaceGroup();
                } else if (dashboardItem instanceof NutrientVitamins) {
                    composerImpl.startReplaceGroup(-1113118520);
                    SpacerKt.Spacer(G0_2.h(companion, 14), composerImpl, 0);
                    NutrientVitamins nutrientVitamins = (NutrientVitamins) dashboardItem;
                    boolean z9 = nutrientVitamins.expanded;
                    VitaminStatus vitaminStatus = nutrientVitamins.level;
                    String stringRes2 = StringResources_androidKt.stringResource(vitaminStatus != null ? vitaminStatus.getLabelRes() : defaultLabelRes, composerImpl, 0);
                    Integer num2 = nutrientVitamins.colorRes;
                    int colorRes2 = num2 != null ? num2.intValue() : defaultColorRes;
                    if (dailyRecord != null) {
                        MealProgressModel mealProgress = dailyRecord.getMealProgress();
                        if (mealProgress != null) {
                            scoreModel = mealProgress.getNutritionScore();
                        }
                    }
                    boolean noScore = scoreModel == null;
                    composerImpl.startReplaceGroup(-1005713579);
                    boolean changed = composerImpl.changed(listState) | ((i & 0x70 ^ 0x30) > 32 && composerImpl.changed(intValue) || (i & 0x30) == 32);
                    Object U5 = composerImpl.rememberedValue();
                    if (changed || U5 == emptySlot) {
                        U5 = new DailyRecordTask(intValue, listState, 1);
                        composerImpl.updateRememberedValue(U5);
                    }
                    Function1 onExpand = (Function1) U5;
                    composerImpl.endReplaceGroup();
                    NutrientDetailAction detailAction = new NutrientDetailAction(function23, dailyRecord, 1);
                    // Unlike minerals, onAddMeal is passed directly without a remembered wrapper,
                    // and no details are given.
                    NutrientCards.NutrientsCard(z9, noScore, user, nutrientVitamins.title, nutrientVitamins.subtitle, stringRes2, colorRes2, nutrientVitamins.percentage, nutrientVitamins.goal, null, null, nutrientVitamins.vitamins, null, onExpand, null, onAddMeal, detailAction, composerImpl, 0,
                            64, 22016);
                    composerImpl.endReplaceGroup();
                } else if (dashboardItem instanceof NutrientItem2) {
                    composerImpl.startReplaceGroup(-1111812583);
                    SpacerKt.Spacer(G0_2.h(companion, 14), composerImpl, 0);
                    NutrientItem2 nutrientItem2 = (NutrientItem2) dashboardItem;
                    String str7 = nutrientItem2.unit;
                    if (dailyRecord != null) {
                        MealProgressModel mealProgress = dailyRecord.getMealProgress();
                        if (mealProgress != null) {
                            scoreModel = mealProgress.getNutritionScore();
                        }
                    }
                    boolean noScore = scoreModel == null;
                    Function1 onNutritionClick = this.onNutritionClick;
                    s0.g_2 navigator = this.navigator;
                    Context context = this.context;
                    // Combines the item, navigator, context, click handler, record and
                    // onItemAction with 1, built on every composition.
                    NutrientItemAction itemAction = new NutrientItemAction(nutrientItem2, navigator, context, onNutritionClick, dailyRecord, function23, 1);
                    String goal = nutrientItem2.goal;
                    String category = nutrientItem2.category;
                    NutrientCards.NutrientItemCard(noScore, user, nutrientItem2.name, nutrientItem2.amount, str7, nutrientItem2.percentage, goal, nutrientItem2.description, category, nutrientItem2.iconRes, null, null, null, itemAction, onAddMeal, null, composerImpl, 0);
                    composerImpl.endReplaceGroup();
                } else if (dashboardItem instanceof NutrientTitle) {
                    composerImpl.startReplaceGroup(-1110253283);
                    NutrientTitle nutrientTitle = (NutrientTitle) dashboardItem;
                    // Compares the title with a string resource's text: a match passes 16 to
                    // E_2.u, any other title 35; both paths then pass 2 after the section header.
                    if (nutrientTitle.title.equals(StringResources_androidKt.stringResource(2132019718, composerImpl, 0))) {
                        composerImpl.startReplaceGroup(-1110182386);
                        app.nutrition.progress.E_2.u(companion, 16, composerImpl, false);
                    } else {
                        composerImpl.startReplaceGroup(-1110099058);
                        app.nutrition.progress.E_2.u(companion, 35, composerImpl, false);
                    }
                    NutrientCards.SectionHeader(nutrientTitle.title, composerImpl, 0);
                    app.nutrition.progress.E_2.u(companion, 2, composerImpl, false);
                } else {
                    // Any other item type renders nothing but an empty group.
                    composerImpl.startReplaceGroup(-1109871332);
                    composerImpl.endReplaceGroup();
                }
            }
            // Closes the outer group opened before branching on the item type.
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        // Returns Unit whether the row composed or was skipped.
        return Unit.INSTANCE;
    }
}
