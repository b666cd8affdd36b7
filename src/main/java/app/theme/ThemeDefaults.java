/*
 * Builds one shared composable lambda once, at class load, wrapping
 * ThemeLambdas.defaultTextStyleContent under a fixed key.
 */
package app.theme;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ThemeDefaults {
    public static final ComposableLambdaImpl defaultTextStyle;

    static {
        ThemeLambdas content = ThemeLambdas.defaultTextStyleContent;
        defaultTextStyle = new ComposableLambdaImpl(1800529213, false, content);
    }
}
