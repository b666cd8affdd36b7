package resources;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;

/** Compose resource look-ups with an explicit composer, as the hand-driven ScreenComposable calls them. */
public final class ResourceKit {
    private ResourceKit() {
    }

    /** stringResource(id) of the Compose source. */
    public static String string(Composer composer, int id) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /** FontFamily(font): a family made of the one font. */
    public static FontFamily fontFamily(Font font) {
        return FontFamilyKt.FontFamily(font);
    }
}
