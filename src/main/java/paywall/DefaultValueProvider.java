/*
 * Implements Kotlin's Function0 so one class can stand in for many no-argument lambdas, with the
 * int given at construction picking which branch of invoke runs. Every invoke re-runs that branch,
 * so branches that construct something hand back a new object per call. Some branches build
 * Compose snapshot state, some build kotlinx.serialization object serializers, and some only read
 * a constant or print a line before returning Unit. A selector without its own branch ends in an
 * IllegalArgumentException.
 */
package paywall;

import constants.ScreenConstants;
import defaults.DefaultValues;
import items.DefaultItems;
import options.DurationOption;
import options.IntervalOption;
import progress.ProgressSyncHealthConnected;
import progress.ProgressSyncHealthDataMain;
import progress.ProgressSyncSetStepGoal;

import java.lang.annotation.Annotation;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ObjectSerializer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class DefaultValueProvider implements Function0 {
    /**
     * Never changes after construction, so one instance always runs the same branch of invoke.
     */
    public final int selector;

    public DefaultValueProvider(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Kotlin's Unit singleton, returned by the branches that have no value to give: 1, 2, 5
        // and 6.
        Unit unit = Unit.INSTANCE;
        switch (this.selector) {
            case 0:
                {
                    int screenId = ScreenConstants.DEFAULT_SCREEN_ID;
                    // Case 9 runs these same two steps.
                    return DefaultValues.createDefault();
                }
            case 1:
                {
                    List items = DefaultItems.ITEMS;
                    return unit;
                }
            case 2:
                {
                    List items = DefaultItems.ITEMS;
                    return unit;
                }
            case 3:
                // Cases 3, 4 and 17 each make fresh state that starts at false. Under the
                // structural policy, writing a value equal to the current one is no change and
                // notifies no reader.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 4:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                // Cases 5 and 6 only print a fixed line to standard output.
                System.out.println((Object) "com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.Item Seleccionado");
                return unit;
            case 6:
                System.out.println((Object) "com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.Item Nothing Selected");
                return unit;
            case 7:
                {
                    IntervalOption[] intervalOptions = IntervalOption.$VALUES;
                    // Each call makes a new array, so a caller that changes it does not affect
                    // later results; case 8 works the same way.
                    return new Integer[]{15, 29, 43, 57};
                }
            case 8:
                {
                    DurationOption[] durationOptions = DurationOption.$VALUES;
                    return new Integer[]{20, 30};
                }
            case 9:
                {
                    int screenId = ScreenConstants.DEFAULT_SCREEN_ID;
                    return DefaultValues.createDefault();
                }
            case 10:
                // Cases 10 to 12 build serializers for Kotlin objects: the string is the serial
                // name, decoding yields the given INSTANCE, and the empty array means no class
                // annotations.
                return new ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.healthConnect.ProgressSyncHealthData.ProgressSyncHealthConnected",
                        ProgressSyncHealthConnected.INSTANCE, new Annotation[0]);
            case 11:
                return new ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.healthConnect.ProgressSyncHealthData.ProgressSyncHealthDataMain",
                        ProgressSyncHealthDataMain.INSTANCE, new Annotation[0]);
            case 12:
                return new ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.healthConnect.ProgressSyncHealthData.ProgressSyncSetStepGoal",
                        ProgressSyncSetStepGoal.INSTANCE, new Annotation[0]);
            case 13:
                return new q1.T_2(q1.A_2.c(1308617531));
            case 14:
                {
                    ProvidableCompositionLocal local = y0.w_2.a;
                    return null;
                }
            case 15:
                return new h2.j_2(0L);
            case 16:
                return new h2.j_2(0L);
            case 17:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            // Library kinds (18 to 21 and the default) are in DefaultValueProviderPending.java.
            case 18:
            case 19:
            case 20:
            case 21:
            default:
                // Reached by 18 to 21 and by any unlisted value, negative ones included; the
                // message carries the number, e.g. selector 30 gives "kind 30".
                throw new IllegalArgumentException("DefaultValueProvider: kind " + this.selector + " is in DefaultValueProviderPending.java");
        }
    }
}
