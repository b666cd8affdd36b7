package app.theme;

import b1.d_2;

public abstract class ThemeDefaults {
    public static final d_2 defaultTextStyle;

    static {
        ThemeLambdas content = ThemeLambdas.defaultTextStyleContent;
        // Built once when the class loads, using ThemeLambdas' shared content.
        defaultTextStyle = new d_2(1800529213, content, false);
    }
}
