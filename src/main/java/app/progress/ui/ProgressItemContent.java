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

/**
 * List-row content for the progress tab. h takes the row's scope, its index into items, a composer
 * and a flags int, then renders one item by its runtime type. A type that matches no branch
 * renders nothing.
 */
public final class ProgressItemContent implements Jk.p_2 {
    public final List items;
    public final boolean showHeader;
    public final DailyRecorDTOProgressTracker dailyRecord;
    public final NutritionScore nutritionScore;
    public final T0.b0_2 listState;
    public final h1.s_2 insightSummaries;
    public final User user;
    public final Ck.i_2 onItemCoroutine;
    public final Jk.a_2 onAddMeal;
    public final T0.b0_2 itemState;
    public final LocalDate today;
    public final Jk.a_2 onRetry;
    public final Context context;
    public final Jk.n_2 onItemAction;
    public final s0.g_2 navigator;
    public final Jk.k_2 onNutritionClick;

    public ProgressItemContent(List list, boolean showHeader, DailyRecorDTOProgressTracker dailyRecorDTOProgressTracker, NutritionScore nutritionScore, T0.b0_2 mutableState, h1.s_2 insightSummaries, User user, Jk.n_2 function2, Jk.a_2 function0, T0.b0_2 mutableState2, LocalDate localDate, Jk.a_2 function02, Context context, Jk.n_2 function22, s0.g_2 navigator, Jk.k_2 function1) {
        this.items = list;
        this.showHeader = showHeader;
        this.dailyRecord = dailyRecorDTOProgressTracker;
        this.nutritionScore = nutritionScore;
        this.listState = mutableState;
        this.insightSummaries = insightSummaries;
        this.user = user;
        this.onItemCoroutine = (Ck.i_2) function2;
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
    public final Object h(Object obj, Object obj2, Object obj3, Object obj4) {
        r0.c_2 LazyColumn = (r0.c_2) obj;
        int intValue = ((Number) obj2).intValue();
        T0.m_2 composer = (T0.m_2) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int i;
        // When bits 0x06 of the incoming flags are clear, bit 4 or bit 2 is added from
        // g(LazyColumn). Otherwise the incoming flags are kept unchanged.
        if ((intValue2 & 6) == 0) {
            i = (((T0.s_2) composer).g(LazyColumn) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        // This works the same way for the index, using bits 0x30: 32 when e(intValue) is true, 16
        // when it is false.
        if ((intValue2 & 0x30) == 0) {
            i |= ((T0.s_2) composer).e(intValue) ? 32 : 16;
        }
        // This is false only when the masked bits equal exactly 0x92. For example, i = 0x92 or
        // 0x96 gives false, while i = 0x12 gives 0x12 and the row is composed.
        boolean shouldCompose = (i & 0x93) != 146;
        int forceRecompose = i & 1;
        T0.s_2 composerImpl = (T0.s_2) composer;
        if (composerImpl.Z(forceRecompose, shouldCompose)) {
            // get throws when the index lies outside items, so the index passed in must come from
            // this same list.
            DashboardItem dashboardItem = (DashboardItem) this.items.get(intValue);
            // This group is closed by the r(false) after the type branches. Each branch must open
            // and close its own groups in pairs.
            composerImpl.i0(-1120860366);
            boolean isDashboard = dashboardItem instanceof NutrientDashboard;
            T0.e_2 emptySlot = T0.l.a;
            User user = this.user;
            j1.o_2 companion = j1.o_2.d;
            T0.b0_2 listState = this.listState;
            DailyRecorDTOProgressTracker dailyRecord = this.dailyRecord;
            if (isDashboard) {
                composerImpl.i0(-1121086202);
                composerImpl.i0(-1005995468);
                // The r(true) at the end of this block closes the row node begun by m0() below. It
                // must stay inside the showHeader check, paired with that node.
                if (this.showHeader) {
                    // Header row: icon, title and registration date
                    j1.r_2 h = G0_2.f(companion, 1.0F);
                    j1.h_2 alignmentVertical = j1.c_2.q;
                    p0.w_2 measurePolicy = p0.v_2.a(p0.i_2.c, alignmentVertical, composerImpl, 48);
                    int hashCode = Long.hashCode(composerImpl.T);
                    T0.r0_2 localMap = composerImpl.m();
                    j1.r_2 modifier = j1.a_2.c(composerImpl, h);
                    J1.f_2 applierKey = J1.g_2.b;
                    composerImpl.m0();
                    if (composerImpl.S) {
                        composerImpl.l(applierKey);
                    } else {
                        composerImpl.w0();
                    }
                    T0.t_2.K(J1.g_2.f, composerImpl, measurePolicy);
                    T0.t_2.K(J1.g_2.e, composerImpl, localMap);
                    T0.t_2.A(composerImpl, hashCode, J1.g_2.g);
                    T0.t_2.G(composerImpl, J1.g_2.h);
                    T0.t_2.K(J1.g_2.d, composerImpl, modifier);
                    WeakHashMap insetsHolders = T0_2.w;
                    p0.d_2.h(composerImpl, G0_2.h(companion, p0.d_2.j(p0.s_2.f(composerImpl).f, composerImpl).c()));
                    p0.d_2.h(composerImpl, G0_2.h(companion, 36));
                    h0.y_2.c(H7.u_2.k0(2131233358, composerImpl, 0), null, null, null, null, 0.0F, null, composerImpl, 56, 124);
                    String str = P6.b_2.j(companion, 12, composerImpl, 2132022712, composerImpl);
                    U1.X textStyle = U1.X.d;
                    y0.z_2.b(str, null,
                            U1.X.a(unnamed.k_2.j(), G.n_2.T(composerImpl, 2131099951), 0L, null, null, 0L, null, 0, 0L, null,
                            null, 16777214), null, 0, false, 0, 0, null, null, composerImpl, 0, 1018);
                    j1.r_2 modifier3 = p0.d_2.I(companion, 0.0F, 4, 0.0F, 0.0F, 13);
                    String str2;
                    // The date text falls back to an empty string when there is no record, no
                    // registration date, or when the formatter returns null. It is never null.
                    if (dailyRecord != null) {
                        Date realRegistrationDate = dailyRecord.getRealRegistrationDate();
                        if (realRegistrationDate != null) {
                            LocalDate date = DateUtils.toLocalDate(realRegistrationDate);
                            str2 = com.facebook.appevents.g_2.b0(user.getLanguage(), date);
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
                            U1.X.a(unnamed.k_2.n(), G.n_2.T(composerImpl, 2131101813), 0L, null, null, 0L, null, 0, 0L, null,
                            null, 16777214), null, 0, false, 0, 0, null, null, composerImpl, 48, 1016);
                    composerImpl.r(true);
                }
                composerImpl.r(false);
                p0.d_2.h(composerImpl, G0_2.h(companion, 30));
                String str3;
                // Without a record or record ID, this card uses the literal key "dailrecordid".
                // The insights branch falls back to an empty key instead.
                if (dailyRecord == null || (str3 = dailyRecord.getDailyRecordID()) == null) {
                    str3 = "dailrecordid";
                }
                boolean z2 = ((NutrientDashboard) dashboardItem).loading;
                composerImpl.i0(-1005932666);
                // The non-short-circuit | always calls g(listState). The index test skips
                // e(intValue) when (i & 0x30) == 32. For i & 0x70 == 0, the value 0 ^ 0x30 = 48 is
                // greater than 32, so e is called.
                boolean changed = composerImpl.g(listState) | ((i & 0x70 ^ 0x30) > 32 && composerImpl.e(intValue) || (i & 0x30) == 32);
                Object U = composerImpl.U();
                // The score callback is rebuilt only when listState or the index changed, or when
                // the slot holds emptySlot. itemState is not checked, so a new itemState with the
                // same list state and index keeps the old callback.
                if (changed || U == emptySlot) {
                    T0.b0_2 itemState = this.itemState;
                    U = new FlowCollectorAction(intValue, listState, itemState);
                    composerImpl.t0(U);
                }
                Jk.a_2 onScoreClick = (Jk.a_2) U;
                composerImpl.r(false);
                H.g_2.j(str3, z2, this.nutritionScore, onScoreClick, 0.0F, 0.0F, 0.0F, 0L, 0L, 0.0F, 0.0F, 0.0F, 15.0F, composerImpl, 0, 384, 4080);
                composerImpl.r(false);
            } else if (dashboardItem instanceof NutrientInsightsCard) {
                composerImpl.i0(-1118588935);
                String str4;
                // The same key is used for the cache lookup and for the load effect below. A
                // missing record therefore reads and loads under one empty key.
                if (dailyRecord == null || (str4 = dailyRecord.getDailyRecordID()) == null) {
                    str4 = "";
                }
                DayInsightSummary dayInsightSummary = (DayInsightSummary) this.insightSummaries.get(str4);
                // A load is requested only when three things hold: nothing is cached for the key,
                // the card's insight is pending, and the user is premium.
                boolean shouldLoad = dayInsightSummary == null && ((NutrientInsightsCard) dashboardItem).insight.pending && user.isPremium();
                T0.b0_2 coroutineState = T0.t_2.I(this.onItemCoroutine, composerImpl);
                composerImpl.i0(-1005902638);
                if (shouldLoad) {
                    // Loads the day's insight summary when none is cached yet
                    T0.t_2.g(new NutrientPair(this.dailyRecord, this.today, this.insightSummaries, str4, intValue, coroutineState, this.listState, null), composerImpl, str4);
                }
                composerImpl.r(false);
                float spacing = 16;
                p0.d_2.h(composerImpl, G0_2.h(companion, spacing));
                String title;
                // Cached title and summary take precedence. The card's own insight values fill in
                // only where the cached summary or its fields are null.
                if (dayInsightSummary == null || (title = dayInsightSummary.getTitle()) == null) {
                    title = ((NutrientInsightsCard) dashboardItem).insight.title;
                }
                String summary;
                if (dayInsightSummary == null || (summary = dayInsightSummary.getSummary()) == null) {
                    summary = ((NutrientInsightsCard) dashboardItem).insight.summary;
                }
                // The card shows as pending only while nothing is cached. Once a summary exists,
                // its pending flag is ignored.
                boolean z6 = dayInsightSummary != null ? false : ((NutrientInsightsCard) dashboardItem).insight.pending;
                p0.d_2.h(composerImpl, G0_2.h(companion, spacing));
                boolean premium = user.isPremium();
                H7.u_2.n(null, z6, summary, title, str4, premium, new ActionLambda(this.onRetry, user, this.context, dailyRecord, 2), composerImpl, 0);
                app.nutrition.progress.E_2.u(companion, 42, composerImpl, false);
            } else {
                // The remaining card types share these label and colour resources whenever an item
                // has no level or no colorRes.
                boolean isMinerals = dashboardItem instanceof NutrientsMinerals;
                Jk.n_2 function23 = this.onItemAction;
                Jk.a_2 onAddMeal = this.onAddMeal;
                NutritionScoreModel scoreModel = null;
                int defaultColorRes = 2131101535;
                int defaultLabelRes = 2132020444;
                if (isMinerals) {
                    composerImpl.i0(-1114623663);
                    p0.d_2.h(composerImpl, G0_2.h(companion, 14));
                    NutrientsMinerals nutrientsMinerals = (NutrientsMinerals) dashboardItem;
                    // This logs on every pass through this branch, not only when the minerals
                    // change.
                    Log.d("NutrientsMinerals", "NutrientsMinerals " + nutrientsMinerals.minerals);
                    Macro macro = nutrientsMinerals.level;
                    String stringRes = Im.f_2.T(composerImpl, macro != null ? macro.labelRes : defaultLabelRes);
                    Integer num = nutrientsMinerals.colorRes;
                    int colorRes = num != null ? num.intValue() : defaultColorRes;
                    // noScore is true when there is no record, no meal progress, or no nutrition
                    // score. The vitamin and item branches repeat this check.
                    if (dailyRecord != null) {
                        MealProgressModel mealProgress = dailyRecord.getMealProgress();
                        if (mealProgress != null) {
                            scoreModel = mealProgress.getNutritionScore();
                        }
                    }
                    boolean noScore = scoreModel == null;
                    composerImpl.i0(-1005755498);
                    // This uses the same change test as the dashboard branch. The 0 passed to
                    // DailyRecordTask here pairs with the 1 in the vitamins branch.
                    boolean changed = composerImpl.g(listState) | ((i & 0x70 ^ 0x30) > 32 && composerImpl.e(intValue) || (i & 0x30) == 32);
                    Object U3 = composerImpl.U();
                    if (changed || U3 == emptySlot) {
                        U3 = new DailyRecordTask(intValue, listState, 0);
                        composerImpl.t0(U3);
                    }
                    Jk.k_2 onExpand = (Jk.k_2) U3;
                    composerImpl.r(false);
                    composerImpl.i0(-1005759249);
                    // The add callback is remembered per onAddMeal. The vitamins and item branches
                    // pass onAddMeal directly, without wrapping it.
                    boolean g = composerImpl.g(onAddMeal);
                    Object U4 = composerImpl.U();
                    if (g || U4 == emptySlot) {
                        U4 = new IndexedCallback(7, onAddMeal);
                        composerImpl.t0(U4);
                    }
                    Jk.a_2 onAdd = (Jk.a_2) U4;
                    composerImpl.r(false);
                    // Unlike onExpand, this action is created anew on every pass and is not
                    // remembered. The 0 here pairs with the 1 in the vitamins branch.
                    NutrientDetailAction detailAction = new NutrientDetailAction(function23, dailyRecord, 0);
                    NutrientCards.NutrientsCard(nutrientsMinerals.expanded, noScore, user, nutrientsMinerals.title, nutrientsMinerals.subtitle, stringRes, colorRes, nutrientsMinerals.percentage, nutrientsMinerals.goal, nutrientsMinerals.minerals, null, null, nutrientsMinerals.details, onExpand, null, onAdd, detailAction, composerImpl, 0,
                            512, 19456);
                    composerImpl.r(false);
                } else if (dashboardItem instanceof NutrientVitamins) {
                    composerImpl.i0(-1113118520);
                    p0.d_2.h(composerImpl, G0_2.h(companion, 14));
                    NutrientVitamins nutrientVitamins = (NutrientVitamins) dashboardItem;
                    boolean z9 = nutrientVitamins.expanded;
                    VitaminStatus vitaminStatus = nutrientVitamins.level;
                    String stringRes2 = Im.f_2.T(composerImpl, vitaminStatus != null ? vitaminStatus.labelRes : defaultLabelRes);
                    Integer num2 = nutrientVitamins.colorRes;
                    int colorRes2 = num2 != null ? num2.intValue() : defaultColorRes;
                    if (dailyRecord != null) {
                        MealProgressModel mealProgress = dailyRecord.getMealProgress();
                        if (mealProgress != null) {
                            scoreModel = mealProgress.getNutritionScore();
                        }
                    }
                    boolean noScore = scoreModel == null;
                    composerImpl.i0(-1005713579);
                    boolean changed = composerImpl.g(listState) | ((i & 0x70 ^ 0x30) > 32 && composerImpl.e(intValue) || (i & 0x30) == 32);
                    Object U5 = composerImpl.U();
                    if (changed || U5 == emptySlot) {
                        U5 = new DailyRecordTask(intValue, listState, 1);
                        composerImpl.t0(U5);
                    }
                    Jk.k_2 onExpand = (Jk.k_2) U5;
                    composerImpl.r(false);
                    NutrientDetailAction detailAction = new NutrientDetailAction(function23, dailyRecord, 1);
                    NutrientCards.NutrientsCard(z9, noScore, user, nutrientVitamins.title, nutrientVitamins.subtitle, stringRes2, colorRes2, nutrientVitamins.percentage, nutrientVitamins.goal, null, null, nutrientVitamins.vitamins, null, onExpand, null, onAddMeal, detailAction, composerImpl, 0,
                            64, 22016);
                    composerImpl.r(false);
                } else if (dashboardItem instanceof NutrientItem2) {
                    composerImpl.i0(-1111812583);
                    p0.d_2.h(composerImpl, G0_2.h(companion, 14));
                    NutrientItem2 nutrientItem2 = (NutrientItem2) dashboardItem;
                    String str7 = nutrientItem2.unit;
                    if (dailyRecord != null) {
                        MealProgressModel mealProgress = dailyRecord.getMealProgress();
                        if (mealProgress != null) {
                            scoreModel = mealProgress.getNutritionScore();
                        }
                    }
                    boolean noScore = scoreModel == null;
                    Jk.k_2 onNutritionClick = this.onNutritionClick;
                    s0.g_2 navigator = this.navigator;
                    Context context = this.context;
                    NutrientItemAction itemAction = new NutrientItemAction(nutrientItem2, navigator, context, onNutritionClick, dailyRecord, function23, 1);
                    String goal = nutrientItem2.goal;
                    String category = nutrientItem2.category;
                    NutrientCards.NutrientItemCard(noScore, user, nutrientItem2.name, nutrientItem2.amount, str7, nutrientItem2.percentage, goal, nutrientItem2.description, category, nutrientItem2.iconRes, null, null, null, itemAction, onAddMeal, null, composerImpl, 0);
                    composerImpl.r(false);
                } else if (dashboardItem instanceof NutrientTitle) {
                    composerImpl.i0(-1110253283);
                    NutrientTitle nutrientTitle = (NutrientTitle) dashboardItem;
                    // A title equal to this string resource gets 16 of top spacing. Every other
                    // section title gets 35.
                    if (nutrientTitle.title.equals(Im.f_2.T(composerImpl, 2132019718))) {
                        composerImpl.i0(-1110182386);
                        app.nutrition.progress.E_2.u(companion, 16, composerImpl, false);
                    } else {
                        composerImpl.i0(-1110099058);
                        app.nutrition.progress.E_2.u(companion, 35, composerImpl, false);
                    }
                    NutrientCards.SectionHeader(nutrientTitle.title, composerImpl, 0);
                    app.nutrition.progress.E_2.u(companion, 2, composerImpl, false);
                } else {
                    // An unknown item type opens and immediately closes its own group, so the
                    // nesting stays balanced.
                    composerImpl.i0(-1109871332);
                    composerImpl.r(false);
                }
            }
            composerImpl.r(false);
        } else {
            // Taken when Z reports nothing to do. items is not read here, so an out-of-range index
            // cannot throw on this path.
            composerImpl.c0();
        }
        return wk.D_2.a;
    }
}
