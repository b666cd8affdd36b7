package res;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;

/** colorResource(id) with an explicit composer, for the hand-driven ScreenComposable; the Color as its packed long. */
public final class ColorRes {
    private ColorRes() {
    }

    public static long color(Composer composer, int id) {
        return ColorResources_androidKt.colorResource(id, composer, 0);
    }
}
