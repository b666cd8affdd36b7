package app.compose;


import app.plan.banner.DailyRecordPlanData;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Replays FastingScreen.Content with the captured values. Field names do not follow the parameter
 * names, so map them through the constructor.
 */
public final class HeaderContentLambda implements Function2 {
    public final /* synthetic */ DailyRecordPlanData range;
    public final /* synthetic */ boolean title;
    public final /* synthetic */ Function0 entries;
    public final /* synthetic */ Double type;
    // R8 named this type dm.c_2 (dm is kotlinx.collections.immutable: dm.f_2 is PersistentMap); it is
    // the day's fasts, FastingScreen.Content's fastList.
    public final /* synthetic */ kotlinx.collections.immutable.ImmutableList date;
    public final /* synthetic */ boolean updatedLabel;
    public final /* synthetic */ Modifier version;
    public final /* synthetic */ long dateMillis;
    public final /* synthetic */ Function1 tokenId;
    public final /* synthetic */ Function1 label;
    public final /* synthetic */ User section;
    public final /* synthetic */ Function0 secondaryAction;
    public final /* synthetic */ Function0 tertiaryAction;

    /**
     * modifier is stored in version, d in type, user in section, the plan data in range, and the
     * first Function0 in entries.
     */
    public HeaderContentLambda(Modifier modifier, Double d, User user, Function0 entries, Function0 secondaryAction, Function0 tertiaryAction, Function1 tokenId, Function1 label, DailyRecordPlanData dailyRecordPlanData, long dateMillis, kotlinx.collections.immutable.ImmutableList date, boolean updatedLabel, boolean title, int changed) {
        this.version = modifier;
        this.type = d;
        this.section = user;
        this.entries = entries;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.tokenId = tokenId;
        this.label = label;
        this.range = dailyRecordPlanData;
        this.dateMillis = dateMillis;
        this.date = date;
        this.updatedLabel = updatedLabel;
        this.title = title;
    }

    @Override

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();

        int changed = RecomposeScopeImplKt.updateChangedFlags(14380033);
        boolean updatedLabel = this.updatedLabel;
        boolean title = this.title;

        // The argument order must match FastingScreen.Content exactly. Neighbouring arguments
        // share types (Function0, Function1, boolean), so a swap would still compile.
        // Content has 13 parameters, so Compose gives it a second changed-flags int (0: nothing known).
        FastingScreen.Content(this.version, this.type, this.section, this.entries, this.secondaryAction, this.tertiaryAction, this.tokenId, this.label, this.range, this.dateMillis, this.date, updatedLabel, title, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
