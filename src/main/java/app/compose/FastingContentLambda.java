/*
 * Holds the arguments of one FastSummary call so a Composer can run that composable again later.
 * invoke takes the Composer, checks only that the second argument is an Integer, and forwards the
 * stored modifier, fast, user, number and callback with recomputed changed flags.
 */
package app.compose;




import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class FastingContentLambda implements Function2 {
    public final /* synthetic */ double entries;
    public final /* synthetic */ Fast title;
    public final /* synthetic */ Modifier updatedLabel;
    public final /* synthetic */ User version;
    /**
     * Changed flags from the original call; invoke sets their lowest bit before passing them to
     * updateChangedFlags.
     */
    public final /* synthetic */ int tokenId;
    public final /* synthetic */ Function1 type;

    public FastingContentLambda(Modifier modifier, Fast fast, User user, double d, Function1 function1, int i) {
        this.updatedLabel = modifier;
        this.title = fast;
        this.version = user;
        this.entries = d;
        this.type = function1;
        this.tokenId = i;
    }

    @Override

    public final Object invoke(Object p0, Object p1) {
        // The second argument is cast to Integer only so that a wrong type fails here; its value
        // is then replaced by the stored flags.
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();

        int changed = RecomposeScopeImplKt.updateChangedFlags(this.tokenId | 1);
        Fast fast = this.title;
        User user = this.version;
        double d = this.entries;
        Function1 function1 = this.type;

        FastingCardContentKt.FastSummary(this.updatedLabel, fast, user, d, function1, composer, changed);
        return Unit.INSTANCE;
    }
}
