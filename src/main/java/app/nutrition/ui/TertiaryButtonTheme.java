package app.nutrition.ui;

import theme.ThemeBase;

/**
 * Singleton ThemeBase subclass adding no members; share it through INSTANCE.
 */
public final class TertiaryButtonTheme extends ThemeBase {
    public static final TertiaryButtonTheme INSTANCE = new TertiaryButtonTheme();
}
