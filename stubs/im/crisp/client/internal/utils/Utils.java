// Stand-in for a piece of the Crisp chat SDK (im.crisp:crisp-sdk, not served to this build) that the
// SDK internals merged into the app (im.crisp.client.internal.messages) call; written from those callers.
package im.crisp.client.internal.utils;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/** Small helpers of the Crisp chat views: dp to pixels and the layout direction. */
public final class Utils {

    private Utils() {
    }

    /** [dp] in pixels for the device's display density. */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /** True when the current locale is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
