/*
 * Holds the arguments of one showFastingStatus call so a Composer can invoke that composable
 * again. invoke forwards the stored modifier, number, fast list, user, three callbacks and long,
 * together with the caller's flags after setting their lowest bit.
 */
package app.compose;


import java.util.List;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class PlanSectionLambda implements Function2 {
    public final /* synthetic */ User entries;
    public final /* synthetic */ Modifier type;
    public final /* synthetic */ double title;
    // The day's fasts (FastingScreen passes them to showFastingStatus as its fastList).
    public final /* synthetic */ List version;
    public final /* synthetic */ Function1 tokenId;
    public final /* synthetic */ long date;
    /**
     * Changed flags from the original call; invoke sets their lowest bit before
     * updateChangedFlags.
     */
    public final /* synthetic */ int updatedLabel;
    public final /* synthetic */ Function1 label;
    public final /* synthetic */ Function0 section;

    /**
     * The first Function1 is kept in tokenId and the second in label, and invoke passes them in
     * that order; because both share a type, a swap would still compile.
     */
    public PlanSectionLambda(Modifier modifier, double d, List dailyRecordTask, User user, Function0 function0, Function1 function1, Function1 function12, long j, int i) {
        this.type = modifier;
        this.title = d;
        this.version = dailyRecordTask;
        this.entries = user;
        this.section = function0;
        this.tokenId = function1;
        this.label = function12;
        this.date = j;
        this.updatedLabel = i;
    }

    @Override

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();

        int changed = RecomposeScopeImplKt.updateChangedFlags(this.updatedLabel | 1);
        User user = this.entries;
        Function1 function1 = this.label;
        long j = this.date;

        // The argument order must match showFastingStatus.
        FastingCardContentKt.showFastingStatus(this.type, this.title, this.version, user, this.section, this.tokenId, function1, j, composer, changed);
        return Unit.INSTANCE;
    }
}
