package app.theme;

import b1.d_2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ThemeDefaults {
    public static final ComposableLambdaImpl defaultTextStyle;

    static {
        ThemeLambdas content = ThemeLambdas.defaultTextStyleContent;
        // Built once when the class loads, using ThemeLambdas' shared content.
        defaultTextStyle = new d_2(1800529213, content, false);
    }
}
