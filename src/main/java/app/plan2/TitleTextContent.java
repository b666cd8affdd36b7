/*
 * Composable body, shared as one instance and used by ComposableSingletonsOne.footerContent, that
 * draws ComingSoonText.ExpertPlansComingSoonText with zero flags.
 */
package app.plan2;

import com.dalrivo.technologies.Draleto.R;
import theme.AppTextStyles;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

public final class TitleTextContent implements Function2 {
    public static final TitleTextContent instance = new TitleTextContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer content = (Composer) obj;
        Composer composerImpl;
        // The group is skipped only when the flags masked by 11 equal 2 and the composer reports
        // skipping. For example, flags 3 give 3 & 11 = 3, so the text is always drawn.
        if ((((Number) obj2).intValue() & 11) == 2 && (composerImpl = (Composer) content).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            ComingSoonText.ExpertPlansComingSoonText(content, 0);
        }
        return Unit.INSTANCE;
    }
}
