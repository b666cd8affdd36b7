/*
 * Holds the arguments of one FastingDetailsContent call so a Composer can invoke that composable
 * again. invoke forwards the same modifier, user, fast list, fast, two callbacks, number and two
 * flags, plus the caller's changed flags with their lowest bit set.
 */
package app.compose;


import app.utils.AppUtils;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class PlanContentLambda implements Function2 {
    public final /* synthetic */ Modifier tokenId;
    public final /* synthetic */ double version;
    public final /* synthetic */ Fast entries;
    public final /* synthetic */ boolean updatedLabel;
    public final /* synthetic */ Function0 rowActions;
    public final /* synthetic */ Function0 secondaryActions;
    public final /* synthetic */ int title;
    /**
     * The fast list, stored as Object and cast back to List in invoke; storing anything else would
     * make that cast fail.
     */
    public final /* synthetic */ Object section;
    public final /* synthetic */ boolean type;
    public final /* synthetic */ User range;

    /**
     * Arguments are stored in the order FastingDetailsContent takes them; the final int is the
     * caller's changed flags, kept in title.
     */
    public PlanContentLambda(Modifier modifier, User user, List fasts, Fast fast, Function0 rowActions, Function0 secondaryActions, double version, boolean updatedLabel, boolean type, int changed) {
        this.tokenId = modifier;
        this.range = user;
        this.section = fasts;
        this.entries = fast;
        this.rowActions = rowActions;
        this.secondaryActions = secondaryActions;
        this.version = version;
        this.updatedLabel = updatedLabel;
        this.type = type;
        this.title = changed;
    }

    @Override

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();

        int changed = RecomposeScopeImplKt.updateChangedFlags(this.title | 1);

        User user = this.range;
        Object obj = this.section;
        boolean updatedLabel = this.updatedLabel;
        boolean type = this.type;

        // The two Function0 callbacks share a type, and so do the two booleans, so swapping either
        // pair would still compile but would change behaviour.
        FastingCardContentKt.FastingDetailsContent(this.tokenId, user, (List) obj, this.entries, this.rowActions, this.secondaryActions, this.version, updatedLabel, type, composer, changed);
        return Unit.INSTANCE;
    }
}
