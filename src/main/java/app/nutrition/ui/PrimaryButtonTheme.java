/*
 * Singleton ThemeBase subclass adding no members; share it through INSTANCE.
 */
package app.nutrition.ui;

import theme.ThemeBase;

public final class PrimaryButtonTheme extends ThemeBase {
    public static final PrimaryButtonTheme INSTANCE = new PrimaryButtonTheme();
}
