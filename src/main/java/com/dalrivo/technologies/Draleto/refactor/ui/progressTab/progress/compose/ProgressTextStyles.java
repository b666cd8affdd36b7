package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import Jb.v0_2;
import com.dalrivo.technologies.Draleto.R;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.TextStyle;

/**
 * Three text styles that share size 14 and all other arguments; only the font differs.
 */
public abstract class ProgressTextStyles {
    public static final TextStyle titleStyle;
    public static final TextStyle bodyStyle;
    public static final TextStyle labelStyle;

    static {
        // Semi-bold for titles, regular for body text, medium for labels.
        Y1.l combineTextStyles = FontFamilyKt.FontFamily(v0_2.b(R.font.montserrat_semi_bold));
        titleStyle = new U1.X(0L, TextUnitKt.getSp(14), null, combineTextStyles, 0L, null, 0, 0, 0L, null, null, 16777181);
        Y1.l combineTextStyles2 = FontFamilyKt.FontFamily(v0_2.b(R.font.montserrat_regular));
        bodyStyle = new U1.X(0L, TextUnitKt.getSp(14), null, combineTextStyles2, 0L, null, 0, 0, 0L, null, null, 16777181);
        Y1.l combineTextStyles3 = FontFamilyKt.FontFamily(v0_2.b(R.font.montserrat_medium));
        labelStyle = new U1.X(0L, TextUnitKt.getSp(14), null, combineTextStyles3, 0L, null, 0, 0, 0L, null, null, 16777181);
    }
}
