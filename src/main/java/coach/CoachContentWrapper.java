/*
 * Re-enters CoachScreen with the fragment, activity, change flags and defaults captured at
 * construction, ignoring the second invoke argument; every switch index takes the same default
 * path.
 */
package coach;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

public final class CoachContentWrapper implements Function2 {
    public final int switchIndex;
    public final int changed;
    public final Fragment fragment;
    public final AppCompatActivity state;

    public CoachContentWrapper(Fragment coachFragment, AppCompatActivity state, int i, int i2, int i3) {
        this.switchIndex = i3;
        this.fragment = coachFragment;
        this.state = state;
        this.changed = i;
        this.defaults = i2;
    }

    public final int defaults;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchIndex) {
            default: {
                // The stored flags get their lowest bit set before updateChangedFlags adjusts
                // them; for example a stored 8 is handed to updateChangedFlags as 9.
                CoachScreenKt.CoachScreen(this.fragment, this.state, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
