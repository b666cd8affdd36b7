/*
 * Composable content that passes a string resource and the color supplied by a ResourceProvider to
 * e4_2.b, then returns Unit.
 */
package app.callbacks5;

import P0.e4_2;

import androidx.compose.runtime.Composer;

import app.healthconnect.ResourceProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.StringResources_androidKt;

public final class SearchHintContent implements Function2 {

    public final ResourceProvider resourceProvider;

    public SearchHintContent(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        // When the flags give (f & 11) == 2 and the composer is skipping, nothing is emitted;
        // flags 2 skip, while flags 0 render because 0 & 11 = 0.
        if ((((Number) obj2).intValue() & 11) == 2) {
            Composer composer = (Composer) it;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // getColor is called on each run that is not skipped.
        e4_2.b(StringResources_androidKt.stringResource(2132022671, it, 0), null, this.resourceProvider.getColor(), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 262138);
        return Unit.INSTANCE;
    }
}
