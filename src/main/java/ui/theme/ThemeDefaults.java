/*
 * Builds the app's Material theme wrappers for Compose. A static block makes fixed dark and light
 * colour schemes from the app's three brand colours, plus one shared typography. Three composable
 * entry points each wrap caller content in MaterialThemeComposable.render. The first two supply
 * custom fonts and shapes. The third chooses a colour scheme from the dark flag, the
 * dynamic-colour flag and the API level. Each one opens a restart group on entry and closes it on
 * exit. It then stores a restart object holding its arguments as the scope's update block, which
 * the runtime uses to recompose that scope later.
 */
package ui.theme;

import app.ui.compose.ScreenComposable;

import app.barcode.ComposeUtils;

import app.res.UiUtils;

import app.colors.ColorValue;

import app.chart.SliderComposable;
import app.chart.DynamicPalette;
import androidx.compose.material3.ColorScheme;
import app.material.ColorSchemes;
import app.material.ThemeRestart;
import app.material.Shapes;
import app.material.ContentRestart;
import app.material.IndexedFactory;
import androidx.compose.material3.TonalPalette;
import app.material.MaterialThemeComposable;
import ui.theme.Typography;


import app.text.TextStyle2;

import app.font.FontFamilies;
import app.font.FontStyles;

import android.content.Context;
import android.os.Build;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.runtime.internal.ComposableLambda;
import app.lambda.ComposableLambdaFactory;

import app.meal.compose.MealComposables;


import app.system.BackgroundHelpers;

import app.graphics.Colors;

import app.shape.DpConverter;

import app.preview.ColorPreviewUpdate;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.LazyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.foundation.DarkThemeKt;

/**
 * Holds only static members; it is abstract so that it is never instantiated.
 */
public abstract class ThemeDefaults {
    /**
     * Both schemes are built once at class initialisation. createColorScheme uses them whenever
     * dynamic colour is off or the API level is below 31.
     */
    public static final ColorScheme darkColorScheme;
    public static final ColorScheme lightColorScheme;
    /**
     * Passed by createColorScheme on every path; baseTheme and selectionTheme build their own
     * typography per composition instead.
     */
    public static final Typography typography;

    static {
        LazyKt.lazy(new IndexedFactory(8));
        LazyKt.lazy(new IndexedFactory(9));
        // These three longs are the only real colours in the static schemes. They go to argument
        // slots 1, 6 and 10; every other colour slot below gets 0L.
        long primary = Colors.primaryColor;
        long secondary = Colors.secondaryColor;
        long tertiary = Colors.tertiaryColor;
        // Takes the same arguments as the light scheme at 112, so the two differ only in which
        // ColorSchemes factory receives them.
        darkColorScheme = ColorSchemes.dark(primary, 0L, 0L, 0L, 0L, secondary, 0L, 0L, 0L, tertiary,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, -546, 65535);
        lightColorScheme = ColorSchemes.light(primary, 0L, 0L, 0L, 0L, secondary, 0L, 0L, 0L, tertiary,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, -546, 65535);
        // One text style built from sp values 16, 0.5 and 24, with FontStyles.defaultWeight and
        // FontFamilies.standard. It is wrapped in the Typography constructor with the trailing int
        // 32255.
        typography = new Typography(new TextStyle2(0L, TextUnitKt.getSp(16), FontStyles.defaultWeight, FontFamilies.standard, TextUnitKt.getSp(0.5d), null, 0, 0, TextUnitKt.getSp(24), null, null, 16645977), 32255);
    }

    /**
     * Renders content under custom shapes and typography. It passes null as the colour scheme, so
     * colours come from whatever MaterialThemeComposable.render does with null. content is invoked
     * by render and is not called directly here.
     */
    public static final void baseTheme(ComposableLambda content, Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-130648599);
        // The body runs unless the flags match the unchanged pattern and the composer is skipping.
        // For example, changed = 2 gives (2 & 11) ^ 2 = 0, so the body is skipped when skipping.
        // changed = 0 gives 0 ^ 2 = 2, so it always runs.
        if (((changed & 11) ^ 2) != 0 || !composerImpl.getSkipping()) {
            // The body and title styles share one resolved colour and differ in size (14 sp
            // against 18 sp) and in font resource. The colour is resolved through the composer on
            // every run, so it follows the current configuration.
            TextStyle2 bodyStyle = new TextStyle2(ComposeUtils.resolveColor(composerImpl, 2131099951), TextUnitKt.getSp(14), null, MealComposables.fontFamily(UiUtils.font(2131296257)), 0L, null, 0, 0, 0L, null, null, 16777180);
            TextStyle2 titleStyle = new TextStyle2(ComposeUtils.resolveColor(composerImpl, 2131099951), TextUnitKt.getSp(18), null, MealComposables.fontFamily(UiUtils.font(2131296256)), 0L, null, 0, 0, 0L, null, null, 16777180);
            // The first shape is 20 dp and the other four are 15 dp. Among the 15 typography
            // slots, the title style fills positions 1, 4 and 7, and the body style fills the
            // rest.
            MaterialThemeComposable.render(null, new Shapes(DpConverter.of(20), DpConverter.of(15), DpConverter.of(15), DpConverter.of(15), DpConverter.of(15)), new Typography(titleStyle, bodyStyle, bodyStyle, titleStyle, bodyStyle, bodyStyle, titleStyle, bodyStyle, bodyStyle, bodyStyle, bodyStyle, bodyStyle, bodyStyle, bodyStyle, bodyStyle), content, composerImpl, 3072, 1);
        } else {
            // When skipping, the previous output of this group is reused as is. endRestartGroup
            // must still run, so the start and end calls stay balanced.
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in the group can be recomposed. In that case
        // no restart block is stored.
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // Captures content and the original changed flags, so a later recomposition of this
            // scope can re-enter with the same inputs.
            recomposeScope.updateBlock = new ContentRestart(content, changed, 1);
        }
    }

    /**
     * Works like baseTheme but with two other font resources. It also wraps content in a
     * ScreenComposable that receives a derived colour pair. darkTheme reaches the body only
     * through the defaults step and the restart block.
     */
    public static final void selectionTheme(boolean darkTheme, ComposableLambda content, Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-666883927);
        // With the mask 81, changed = 16 yields 0 and allows skipping. changed = 0 yields 16,
        // which forces the body to run.
        if (((changed & 81) ^ 16) != 0 || !composerImpl.getSkipping()) {
            composerImpl.startDefaults();
            // When the low bit of changed is clear or the defaults are invalid, the passed
            // darkTheme is replaced by the system dark-mode setting. Otherwise the defaults group
            // is skipped and the argument stands.
            if ((changed & 1) == 0 || composerImpl.getDefaultsInvalid()) {
                darkTheme = DarkThemeKt.isSystemInDarkTheme(composerImpl, 0);
            } else {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            // Same layout as baseTheme's body style, with a different font resource and the same
            // colour resource.
            TextStyle2 bodyStyle = new TextStyle2(ComposeUtils.resolveColor(composerImpl, 2131099951), TextUnitKt.getSp(14), null, MealComposables.fontFamily(UiUtils.font(2131296258)), 0L, null, 0, 0, 0L, null, null, 16777180);
            TextStyle2 titleStyle = new TextStyle2(ComposeUtils.resolveColor(composerImpl, 2131099951), TextUnitKt.getSp(18), null, MealComposables.fontFamily(UiUtils.font(2131296259)), 0L, null, 0, 0, 0L, null, null, 16777180);
            // The pair holds a resolved colour and the same colour passed through Colors.withAlpha
            // with 0.4. That resource is resolved twice, once for each member.
            ColorValue colors = new ColorValue(ComposeUtils.resolveColor(composerImpl, 2131099968), Colors.withAlpha(ComposeUtils.resolveColor(composerImpl, 2131099968), 0.4F));
            // The content is not passed directly. It is wrapped in a composable lambda keyed
            // -108219523 that runs ScreenComposable with the colour pair, the caller's content and
            // the int 18.
            MaterialThemeComposable.render(null, new Shapes(DpConverter.of(20), DpConverter.of(15), DpConverter.of(15), DpConverter.of(15), DpConverter.of(15)), new Typography(titleStyle, bodyStyle, bodyStyle, titleStyle, bodyStyle, bodyStyle, titleStyle, bodyStyle, bodyStyle, bodyStyle, bodyStyle, bodyStyle, bodyStyle, bodyStyle, bodyStyle), ComposableLambdaFactory.create(-108219523, new ScreenComposable(colors, content, 18), composerImpl), composerImpl, 3072, 1);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // Stores darkTheme after the defaults step, so a restart uses the resolved value
            // rather than the caller's original.
            recomposeScope.updateBlock = new ColorPreviewUpdate(darkTheme, content, changed, 1);
        }
    }

    /**
     * Picks the colour scheme from three sources: the static schemes, Android system colour
     * resources or a DynamicPalette. It then renders content with that scheme, no shapes and the
     * static typography.
     */
    public static final void createColorScheme(boolean dark, boolean dynamicColor, ComposableLambda content, Composer composer, int changed) {
        ColorScheme colorScheme;
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(476069725);
        // ORing 50 into changed sets fixed bits before the test. For example, changed = 0 gives
        // (50 & 731) = 18, and 18 ^ 146 = 128, so the body runs. changed = 128 gives 178 & 731 =
        // 146, which yields 0, so skipping is allowed.
        if ((((changed | 50) & 731) ^ 146) != 0 || !composerImpl.getSkipping()) {
            composerImpl.startDefaults();
            // On this path both arguments are overwritten: dark takes the system setting and
            // dynamicColor becomes true, whatever the caller passed.
            if ((changed & 1) == 0 || composerImpl.getDefaultsInvalid()) {
                dark = DarkThemeKt.isSystemInDarkTheme(composerImpl, 0);
                dynamicColor = true;
            } else {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            // Opens a replaceable group around the branch, including the composition-local read.
            // It must be closed by endReplaceGroup at 195 on every path, so no early return may be
            // added inside it.
            composerImpl.startReplaceableGroup(-1015091830);
            // Below API 31 the dynamic branch is never taken, even when dynamicColor is true.
            // Example: SDK 30 with dark = true gives darkColorScheme.
            if (Build.VERSION.SDK_INT < 31 || !dynamicColor) {
                colorScheme = dark ? darkColorScheme : lightColorScheme;
            } else {
                // Dynamic colors: system color resources on API 34+, otherwise the palette derived from the context
                final Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.b);
                // Each of the four branches below ends in exactly one assignment to colorScheme,
                // so the variable is always set before render.
                if (dark) {
                    // Some arguments in this dark scheme come from light resources: slot 5 uses
                    // system_primary_light, and slots 21 and 22 use the surface_light pair. Slot
                    // 25 is 0L rather than a system colour.
                    if (Build.VERSION.SDK_INT >= 34) {
                        colorScheme = ColorSchemes.dark(SliderComposable.systemColor(android.R.color.system_primary_dark, context), SliderComposable.systemColor(android.R.color.system_on_primary_dark, context), SliderComposable.systemColor(android.R.color.system_primary_container_dark, context), SliderComposable.systemColor(android.R.color.system_on_primary_container_dark, context), SliderComposable.systemColor(android.R.color.system_primary_light, context), SliderComposable.systemColor(android.R.color.system_secondary_dark, context), SliderComposable.systemColor(android.R.color.system_on_secondary_dark, context), SliderComposable.systemColor(android.R.color.system_secondary_container_dark, context), SliderComposable.systemColor(android.R.color.system_on_secondary_container_dark, context), SliderComposable.systemColor(android.R.color.system_tertiary_dark, context), SliderComposable.systemColor(android.R.color.system_on_tertiary_dark, context), SliderComposable.systemColor(android.R.color.system_tertiary_container_dark, context), SliderComposable.systemColor(android.R.color.system_on_tertiary_container_dark, context), SliderComposable.systemColor(android.R.color.system_background_dark, context), SliderComposable.systemColor(android.R.color.system_on_background_dark, context), SliderComposable.systemColor(android.R.color.system_surface_dark, context), SliderComposable.systemColor(android.R.color.system_on_surface_dark, context), SliderComposable.systemColor(android.R.color.system_surface_variant_dark, context), SliderComposable.systemColor(android.R.color.system_on_surface_variant_dark, context), SliderComposable.systemColor(android.R.color.system_primary_dark, context), SliderComposable.systemColor(android.R.color.system_surface_light, context), SliderComposable.systemColor(android.R.color.system_on_surface_light, context), SliderComposable.systemColor(android.R.color.system_outline_dark, context), SliderComposable.systemColor(android.R.color.system_outline_variant_dark, context), 0L, SliderComposable.systemColor(android.R.color.system_surface_bright_dark, context), SliderComposable.systemColor(android.R.color.system_surface_container_dark, context), SliderComposable.systemColor(android.R.color.system_surface_container_high_dark, context), SliderComposable.systemColor(android.R.color.system_surface_container_highest_dark, context), SliderComposable.systemColor(android.R.color.system_surface_container_low_dark, context), SliderComposable.systemColor(android.R.color.system_surface_container_lowest_dark, context), SliderComposable.systemColor(android.R.color.system_surface_dim_dark, context), SliderComposable.systemColor(android.R.color.system_primary_fixed, context), SliderComposable.systemColor(android.R.color.system_primary_fixed_dim, context), SliderComposable.systemColor(android.R.color.system_on_primary_fixed, context), SliderComposable.systemColor(android.R.color.system_on_primary_fixed_variant, context), SliderComposable.systemColor(android.R.color.system_secondary_fixed, context), SliderComposable.systemColor(android.R.color.system_secondary_fixed_dim, context), SliderComposable.systemColor(android.R.color.system_on_secondary_fixed, context), SliderComposable.systemColor(android.R.color.system_on_secondary_fixed_variant, context), SliderComposable.systemColor(android.R.color.system_tertiary_fixed, context), SliderComposable.systemColor(android.R.color.system_tertiary_fixed_dim, context), SliderComposable.systemColor(android.R.color.system_on_tertiary_fixed, context), SliderComposable.systemColor(android.R.color.system_on_tertiary_fixed_variant, context), 331350016, 0);
                    } else {
                        // This palette is derived from the context on each recomposition that
                        // reaches this branch.
                        DynamicPalette palette = SliderComposable.palette(context);
                        // The background pair fills both slots 14–15 and slots 16–17.
                        // darkBackground also fills slot 32, so these positions reuse palette
                        // fields rather than having their own.
                        colorScheme = ColorSchemes.dark(palette.darkPrimary, palette.darkOnPrimary, palette.darkPrimaryContainer, palette.darkOnPrimaryContainer, palette.darkInversePrimary, palette.darkSecondary, palette.darkOnSecondary, palette.darkSecondaryContainer, palette.darkOnSecondaryContainer, palette.darkTertiary, palette.darkOnTertiary, palette.darkTertiaryContainer, palette.darkOnTertiaryContainer, palette.darkBackground, palette.darkOnBackground, palette.darkBackground, palette.darkOnBackground, palette.darkSurfaceVariant, palette.darkOnSurfaceVariant, palette.darkPrimary, palette.darkOnBackground, palette.darkInverseOnSurface, palette.darkOutline, palette.darkSurfaceVariant, palette.scrim, palette.darkSurfaceBright, palette.darkSurfaceContainer, palette.darkSurfaceContainerHigh, palette.darkSurfaceContainerHighest, palette.darkSurfaceContainerLow, palette.darkSurfaceContainerLowest, palette.darkBackground, palette.darkOnPrimaryContainer, palette.darkPrimary, palette.darkOnPrimaryFixed, palette.darkPrimaryContainer, palette.darkOnSecondaryContainer, palette.darkSecondary, palette.darkOnSecondaryFixed, palette.darkSecondaryContainer, palette.darkOnTertiaryContainer, palette.darkTertiary, palette.darkOnTertiaryFixed, palette.darkTertiaryContainer, 62914560, 0);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 34) {
                        colorScheme = ColorSchemes.light(SliderComposable.systemColor(android.R.color.system_primary_light, context), SliderComposable.systemColor(android.R.color.system_on_primary_light, context), SliderComposable.systemColor(android.R.color.system_primary_container_light, context), SliderComposable.systemColor(android.R.color.system_on_primary_container_light, context), SliderComposable.systemColor(android.R.color.system_primary_dark, context), SliderComposable.systemColor(android.R.color.system_secondary_light, context), SliderComposable.systemColor(android.R.color.system_on_secondary_light, context), SliderComposable.systemColor(android.R.color.system_secondary_container_light, context), SliderComposable.systemColor(android.R.color.system_on_secondary_container_light, context), SliderComposable.systemColor(android.R.color.system_tertiary_light, context), SliderComposable.systemColor(android.R.color.system_on_tertiary_light, context), SliderComposable.systemColor(android.R.color.system_tertiary_container_light, context), SliderComposable.systemColor(android.R.color.system_on_tertiary_container_light, context), SliderComposable.systemColor(android.R.color.system_background_light, context), SliderComposable.systemColor(android.R.color.system_on_background_light, context), SliderComposable.systemColor(android.R.color.system_surface_light, context), SliderComposable.systemColor(android.R.color.system_on_surface_light, context), SliderComposable.systemColor(android.R.color.system_surface_variant_light, context), SliderComposable.systemColor(android.R.color.system_on_surface_variant_light, context), SliderComposable.systemColor(android.R.color.system_primary_light, context), SliderComposable.systemColor(android.R.color.system_surface_dark, context), SliderComposable.systemColor(android.R.color.system_on_surface_dark, context), SliderComposable.systemColor(android.R.color.system_outline_light, context), SliderComposable.systemColor(android.R.color.system_outline_variant_light, context), 0L, SliderComposable.systemColor(android.R.color.system_surface_bright_light, context), SliderComposable.systemColor(android.R.color.system_surface_container_light, context), SliderComposable.systemColor(android.R.color.system_surface_container_high_light, context), SliderComposable.systemColor(android.R.color.system_surface_container_highest_light, context), SliderComposable.systemColor(android.R.color.system_surface_container_low_light, context), SliderComposable.systemColor(android.R.color.system_surface_container_lowest_light, context), SliderComposable.systemColor(android.R.color.system_surface_dim_light, context), SliderComposable.systemColor(android.R.color.system_primary_fixed, context), SliderComposable.systemColor(android.R.color.system_primary_fixed_dim, context), SliderComposable.systemColor(android.R.color.system_on_primary_fixed, context), SliderComposable.systemColor(android.R.color.system_on_primary_fixed_variant, context), SliderComposable.systemColor(android.R.color.system_secondary_fixed, context), SliderComposable.systemColor(android.R.color.system_secondary_fixed_dim, context), SliderComposable.systemColor(android.R.color.system_on_secondary_fixed, context), SliderComposable.systemColor(android.R.color.system_on_secondary_fixed_variant, context), SliderComposable.systemColor(android.R.color.system_tertiary_fixed, context), SliderComposable.systemColor(android.R.color.system_tertiary_fixed_dim, context), SliderComposable.systemColor(android.R.color.system_on_tertiary_fixed, context), SliderComposable.systemColor(android.R.color.system_on_tertiary_fixed_variant, context), 331350016, 0);
                    } else {
                        DynamicPalette palette = SliderComposable.palette(context);
                        // The light scheme mixes fields whose names say light and dark, in an
                        // order unlike the dark call above. Any edit must follow the argument
                        // position in ColorSchemes.light, not the field names.
                        colorScheme = ColorSchemes.light(palette.darkInversePrimary, palette.lightOnPrimary, palette.darkOnPrimaryContainer, palette.darkOnPrimaryFixed, palette.darkPrimary, palette.lightSecondary, palette.lightOnSecondary, palette.darkOnSecondaryContainer, palette.darkOnSecondaryFixed, palette.lightTertiary, palette.lightOnTertiary, palette.darkOnTertiaryContainer, palette.darkOnTertiaryFixed, palette.lightBackground, palette.darkSurfaceContainerLow, palette.lightBackground, palette.darkSurfaceContainerLow, palette.darkOnBackground, palette.darkSurfaceVariant, palette.darkInversePrimary, palette.darkInverseOnSurface, palette.lightInverseOnSurface, palette.lightOutline, palette.darkOnSurfaceVariant, palette.scrim, palette.lightBackground, palette.lightSurfaceContainer, palette.lightSurfaceContainerHigh, palette.darkOnBackground, palette.lightSurfaceContainerLow, palette.lightSurfaceContainerLowest, palette.lightSurfaceDim, palette.darkOnPrimaryContainer, palette.darkPrimary, palette.darkOnPrimaryFixed, palette.darkPrimaryContainer, palette.darkOnSecondaryContainer, palette.darkSecondary, palette.darkOnSecondaryFixed, palette.darkSecondaryContainer, palette.darkOnTertiaryContainer, palette.darkTertiary, palette.darkOnTertiaryFixed, palette.darkTertiaryContainer, 62914560, 0);
                    }
                }
            }
            // Closes the group opened at 173. It runs after every branch and before render, so the
            // composer's group nesting stays balanced.
            composerImpl.endReplaceGroup();
            // The null argument leaves shapes to render. The static typography is used here even
            // though the two themes above build their own.
            MaterialThemeComposable.render(colorScheme, null, typography, content, composerImpl, 3456, 2);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // Runs on both the render path and the skip path, matching startRestartGroup at 163.
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // Captures dark and dynamicColor after the defaults step, so a restarted scope sees
            // the system-derived values, not the caller's.
            recomposeScope.updateBlock = new ThemeRestart(dark, dynamicColor, content, changed);
        }
    }
}
