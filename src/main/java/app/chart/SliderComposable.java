package app.chart;

import android.content.Context;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Dynamic (Material You) colour helpers ThemeDefaults builds its colour schemes from: one system
 * colour resource as a Compose colour, or the whole tonal palette of the device's wallpaper.
 */
public final class SliderComposable {

    private SliderComposable() {
    }

    /**
     * The system colour resource {@code colorRes} (android.R.color.system_*) resolved against the
     * context's theme, as a packed Compose Color value.
     */
    public static long systemColor(int colorRes, Context context) {
        return ColorKt.Color(context.getResources().getColor(colorRes, context.getTheme()));
    }

    /**
     * The device's dynamic tonal palette (API 31+), as material3's dynamicTonalPalette builds it,
     * with its tones under the scheme-slot names ThemeDefaults reads (see DynamicPalette).
     */
    public static DynamicPalette palette(Context context) {
        return DynamicPalette.of(context);
    }
}
