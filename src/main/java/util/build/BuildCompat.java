/*
 * Caches at class load whether the device runs API 31 or lower: 31 gives true, 32 gives false.
 */
package util.build;

import android.os.Build;

public abstract class BuildCompat {
    public static final boolean isLegacyApi = Build.VERSION.SDK_INT <= 31;
}
