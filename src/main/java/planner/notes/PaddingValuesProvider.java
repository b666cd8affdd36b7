/*
 * Four singleton composable lambdas, COMPACT, REGULAR, WIDE and EXPANDED (kinds 0–3). Each returns
 * a new PaddingValues whose first three arguments are zero and whose fourth comes from the current
 * LocalConfig density. The branches compute the same thing and differ only in their
 * replaceable-group key, so each provider's group stays distinct in the composition.
 */
package planner.notes;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function2;

import app.misc.LayoutFns;
import app.misc.LocalConfig;
import androidx.compose.foundation.layout.PaddingValues;
import app.misc.WeakCacheHolder;
import androidx.compose.runtime.Composer;

public final class PaddingValuesProvider implements Function2 {
    public static final PaddingValuesProvider COMPACT;
    public static final PaddingValuesProvider EXPANDED;
    public static final PaddingValuesProvider REGULAR;
    public static final PaddingValuesProvider WIDE;
    public final int kind;

    public PaddingValuesProvider(int i) {
        this.kind = i;
    }

    static {
        // Kinds are fixed here; invoke's default branch serves kind 3.
        PaddingValuesProvider paddingValuesProvider = new PaddingValuesProvider(0);
        COMPACT = paddingValuesProvider;
        PaddingValuesProvider paddingValuesProvider2 = new PaddingValuesProvider(1);
        REGULAR = paddingValuesProvider2;
        PaddingValuesProvider paddingValuesProvider3 = new PaddingValuesProvider(2);
        WIDE = paddingValuesProvider3;
        PaddingValuesProvider paddingValuesProvider4 = new PaddingValuesProvider(3);
        EXPANDED = paddingValuesProvider4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composerImpl = (Composer) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl.startReplaceableGroup(132940653);
                // The int 0 widens to 0.0f and is used for the first three arguments.
                float f = 0;
                WeakHashMap weakHashMap = WeakCacheHolder.cache;
                // The fourth value is LocalConfig.current(...).density, passed through
                // LayoutFns.resolveDensity with the composer and read with value(). These
                // composition reads happen inside the group opened above.
                PaddingValues paddingValues = new PaddingValues(f, f, f, LayoutFns.resolveDensity(LocalConfig.current(composerImpl).density, composerImpl).value());
                // endReplaceableGroup must pair with the start on every path; returning before it
                // would leave the composer unbalanced.
                composerImpl.endReplaceableGroup();
                return paddingValues;
            case 1:
                Composer composerImpl2 = (Composer) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl2.startReplaceableGroup(-2046727694);
                float f2 = 0;
                WeakHashMap weakHashMap2 = WeakCacheHolder.cache;
                PaddingValues paddingValues2 = new PaddingValues(f2, f2, f2, LayoutFns.resolveDensity(LocalConfig.current(composerImpl2).density, composerImpl2).value());
                composerImpl2.endReplaceableGroup();
                return paddingValues2;
            case 2:
                Composer composerImpl3 = (Composer) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl3.startReplaceableGroup(920986443);
                float f3 = 0;
                WeakHashMap weakHashMap3 = WeakCacheHolder.cache;
                PaddingValues paddingValues3 = new PaddingValues(f3, f3, f3, LayoutFns.resolveDensity(LocalConfig.current(composerImpl3).density, composerImpl3).value());
                composerImpl3.endReplaceableGroup();
                return paddingValues3;
            // Serves EXPANDED (kind 3) and any other kind value.
            default:
                Composer composerImpl4 = (Composer) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl4.startReplaceableGroup(1990407940);
                float f4 = 0;
                WeakHashMap weakHashMap4 = WeakCacheHolder.cache;
                PaddingValues paddingValues4 = new PaddingValues(f4, f4, f4, LayoutFns.resolveDensity(LocalConfig.current(composerImpl4).density, composerImpl4).value());
                composerImpl4.endReplaceableGroup();
                return paddingValues4;
        }
    }
}
