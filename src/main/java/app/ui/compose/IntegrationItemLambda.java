/*
 * Restart lambda for one integration row. It keeps the row's arguments and, when Compose re-runs
 * the row's scope, calls IntegrationsScreen.IntegrationItem again with them.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class IntegrationItemLambda implements Function2 {
    public final int defaults;
    public final int changed;
    public final String key;
    public final Function1 onClick;
    public final int iconRes;
    public final int titleRes;
    public final boolean showDivider;

    public IntegrationItemLambda(int iconRes, int titleRes, boolean showDivider, String key, Function1 onClick, int changed, int defaults) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.showDivider = showDivider;
        this.key = key;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Setting bit 0 makes IntegrationItem keep the captured showDivider instead of applying
        // its default. Its defaults block skips whenever that bit is set and the defaults are
        // still valid.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function1 onClick = this.onClick;
        IntegrationsScreen.IntegrationItem(this.iconRes, this.titleRes, this.showDivider, this.key, onClick, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
