/*
 * Holds the arguments of one showFastingScreen call so a Composer can invoke it again with the
 * stored modifier, number and callback.
 */
package app.compose;




import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ProgressLambda implements Function2 {
    public final /* synthetic */ double entries;
    public final /* synthetic */ int tokenId;
    public final /* synthetic */ Modifier updatedLabel;
    public final /* synthetic */ Function0 version;

    public ProgressLambda(Modifier modifier, double d, Function0 function0, int i) {
        this.updatedLabel = modifier;
        this.entries = d;
        this.version = function0;
        this.tokenId = i;
    }

    @Override

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();

        // The stored flags get their lowest bit set before updateChangedFlags; the Integer passed
        // to invoke is checked for type only and is otherwise ignored.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.tokenId | 1);
        double d = this.entries;
        Function0 function0 = this.version;

        FastingCardContentKt.showFastingScreen(this.updatedLabel, d, function0, composer, changed);
        return Unit.INSTANCE;
    }
}
