/*
 * Item content for a lazy list whose entries are taken from state by index and are SingleBanner or
 * HorizontalGroup values. A SingleBanner is drawn by DailyRecordPager.DailyRecordContent with the
 * banner's own item. A HorizontalGroup is wrapped in a DeferredTask and drawn through a helper
 * call whose page lambda is a DietPagerContent for that group. Both paths receive the same sixteen
 * captured values, preferences through selectedItem. This class only routes those values and keeps
 * no state of its own.
 */
package app.plan2;

import android.content.Context;
import app.actions.DashboardEventHandler;
import app.database.migrations.AppPreferences;
import app.plan.DeferredTask;
import app.plan.banner.DailyRecordPlanData;
import app.plan.banner.HorizontalGroup;
import app.plan.banner.SingleBanner;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import java.util.List;
import config.AppLanguages;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class MealPlanListContent implements Function4 {
    public final Function0 actions;
    public final DashboardEventHandler actions2;
    public final List discountItems;
    public final TemporaryDiscount discount;
    public final SnapshotStateList itemList;
    public final DailyRecordPlanData items;
    public final boolean isLoading;
    public final boolean isVisible;
    public final Context context;
    public final AppPreferences onBack;
    public final Function0 onClose;
    public final h1.s_2 preferences;
    public final MutableState scrollState;
    public final MutableState selectedItem;
    public final List state;
    public final User user;
    public final AppLanguages languages;

    public MealPlanListContent(List list, h1.s_2 itemListState, Function0 function0, User user, AppPreferences appPreferences, boolean z, TemporaryDiscount temporaryDiscount, List list2, DashboardEventHandler dashboardEventHandler, DailyRecordPlanData dailyRecordPlanData, MutableState mutableState, boolean z2, Function0 function02, Context context, SnapshotStateList dateSet, AppLanguages appLanguages, MutableState mutableState2) {
        this.state = list;
        this.preferences = itemListState;
        this.actions = function0;
        this.user = user;
        this.onBack = appPreferences;
        this.isLoading = z;
        this.discount = temporaryDiscount;
        this.discountItems = list2;
        this.actions2 = dashboardEventHandler;
        this.items = dailyRecordPlanData;
        this.scrollState = mutableState;
        this.isVisible = z2;
        this.onClose = function02;
        this.context = context;
        this.itemList = dateSet;
        this.languages = appLanguages;
        this.selectedItem = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int iIntValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int iIntValue2 = ((Number) obj4).intValue();
        // Unless the caller already set these bits, the composer is asked about each argument. It
        // records 4 or 2 for the scope and 32 or 16 for the index.
        if ((iIntValue2 & 6) == 0) {
            iIntValue2 |= ((Composer) composer).changed(lazyItemScope) ? 4 : 2;
        }
        if ((iIntValue2 & 48) == 0) {
            iIntValue2 |= ((Composer) composer).changed(iIntValue) ? 32 : 16;
        }
        // The entry can skip only when the masked flags equal 146, meaning both arguments were
        // recorded as the same. For example, a changed index gives 128|32|2 = 162, and 162 & 147 =
        // 130, so the entry recomposes.
        if (!((Composer) composer).shouldExecute((iIntValue2 & 147) != 146, iIntValue2 & 1)) {
            ((Composer) composer).skipToGroupEnd();
        } else {
            Composer composerImpl = (Composer) composer;
            // Entries are read by position, so state must hold an entry at every index the list
            // requests, or get fails.
            Object objS = this.state.get(iIntValue);
            composerImpl.startReplaceGroup(-1116889139);
            // Each entry type gets its own replace group, nested inside the outer one opened just
            // above.
            if (objS instanceof SingleBanner) {
                composerImpl.startReplaceGroup(-1116861953);
                DailyRecordPager.DailyRecordContent(this.preferences, this.actions, this.user, this.onBack, this.isLoading, this.discount, this.discountItems, this.actions2, this.items, this.scrollState, this.isVisible, this.onClose, this.context, this.itemList, this.languages, this.selectedItem, ((SingleBanner) objS).item, false, composerImpl);
                composerImpl.endReplaceGroup();
            } else {
                // An entry of any other type opens and closes an empty group, then throws
                // NoWhenBranchMatchedException, which ends composition of the row.
                if (!(objS instanceof HorizontalGroup)) {
                    composerImpl.startReplaceGroup(-36028682);
                    composerImpl.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
                }
                composerImpl.startReplaceGroup(-1116580256);
                HorizontalGroup horizontalGroup = (HorizontalGroup) objS;
                // The group reaches this helper as DeferredTask(horizontalGroup, 2). The helper's
                // result is the first argument of the drawing call below.
                u0.b_2 dialogStateB = u0.L.b(0, new DeferredTask(horizontalGroup, 2), composerImpl, 6, 2);
                // z is true only when the group holds two or more items. It picks between the two
                // values passed third and is passed to the drawing call and to DietPagerContent.
                // For example, a one-item group gives z false and the all-zero value.
                boolean z = ((HorizontalGroup) objS).items.size() > 1;
                com.facebook.appevents.g_2.f(dialogStateB, SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), z ? p0.d_2.g(0.0f, 0.0f, 36, 0.0f, 11) : new p0.v0_2(0.0f, 0.0f, 0.0f, 0.0f), null, 0, 0.0f, null, null, z, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-152204678, true, new DietPagerContent(horizontalGroup, z, this.preferences, this.actions, this.user, this.onBack, this.isLoading, this.discount, this.discountItems, this.actions2, this.items, this.scrollState, this.isVisible, this.onClose, this.context, this.itemList, this.languages, this.selectedItem), composerImpl, 54), composerImpl, 48, 24576, 16088);
                composerImpl.endReplaceGroup();
            }
            composerImpl.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
