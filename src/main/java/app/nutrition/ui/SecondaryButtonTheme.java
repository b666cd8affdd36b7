/*
 * Singleton ThemeBase subclass adding no members; share it through INSTANCE.
 */
package app.nutrition.ui;

import theme.ThemeBase;

public final class SecondaryButtonTheme extends ThemeBase {
    public static final SecondaryButtonTheme INSTANCE = new SecondaryButtonTheme();
}
