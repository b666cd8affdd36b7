/*
 * Composable body with two forms chosen by variant. Variant 0 draws the database list from the
 * fragment's view model, its current remote results and its log-item flag. Any other variant wraps
 * a variant-0 instance in a remembered composable lambda and passes that lambda to ColorPreview.
 */
package app.database.tab;

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment;

import app.billing.screen.AppUtils;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class DatabaseContentLambda implements Function2 {
    public final int variant;
    public final DatabaseFragment fragment;

    public DatabaseContentLambda(DatabaseFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0 -> {
                Composer $composer = (Composer) p1;
                // Compose skip check: when the changed bits report no change and the composer is
                // skipping, the group is skipped and nothing is redrawn.
                if ((((Number) p2).intValue() & 0xB) == 2 && ((Composer) $composer).getSkipping())
                    ((Composer) $composer).skipToGroupEnd();
                else {
                    // Reads the remote results flow's value at composition time, so the list shows
                    // whatever the flow held then.
                    AppUtils.DatabaseList(fragment.getDatabaseViewModel(), (List) fragment.remoteResultsFlow.getValue(), fragment.isFromLogItem(), $composer, 72);
                }
                return Unit.INSTANCE;
            }
            default -> {
                Composer $composer = (Composer) p1;
                if ((((Number) p2).intValue() & 0xB) == 2 && ((Composer) $composer).getSkipping()) {
                    ((Composer) $composer).skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The inner variant-0 lambda is remembered by the composer, so recompositions
                // reuse it instead of building a new one.
                ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1566483000, true, new DatabaseContentLambda(fragment, 0), $composer, 54), $composer, 48);
                return Unit.INSTANCE;
            }
        }
    }
}
