package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import com.dalrivo.technologies.Draleto.R;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;

/**
 * Three text styles that share size 14 and all other arguments; only the font differs.
 */
public abstract class ProgressTextStyles {
    public static final TextStyle titleStyle;
    public static final TextStyle bodyStyle;
    public static final TextStyle labelStyle;

    static {
        // Semi-bold for titles, regular for body text, medium for labels.
        FontFamily combineTextStyles = ProgressFonts.fontFamily(R.font.montserrat_semi_bold);
        titleStyle = ProgressFonts.textStyle(TextUnitKt.getSp(14), combineTextStyles);
        FontFamily combineTextStyles2 = ProgressFonts.fontFamily(R.font.montserrat_regular);
        bodyStyle = ProgressFonts.textStyle(TextUnitKt.getSp(14), combineTextStyles2);
        FontFamily combineTextStyles3 = ProgressFonts.fontFamily(R.font.montserrat_medium);
        labelStyle = ProgressFonts.textStyle(TextUnitKt.getSp(14), combineTextStyles3);
    }

    /** The same styles under the shorter names Kotlin callers use (UiHelpers). */
    public static final TextStyle title = titleStyle;
    public static final TextStyle body = bodyStyle;
    /** The base (regular) style, as AppTextStyles.base(); ProgressButtonLambda labels use it. */
    public static final TextStyle baseStyle = bodyStyle;
    /** The style of figures (ProgressWidgets): the title's semi-bold, as AppTextStyles.valueStyle. */
    public static final TextStyle valueStyle = titleStyle;
}
