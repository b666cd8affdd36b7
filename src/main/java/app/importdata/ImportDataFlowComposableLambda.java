/*
 * Builds the Compose content of the import flow and picks the body from lambdaId. Case 0 remembers
 * a navigation back stack whose only starting entry is ImportPermissionStep. It then launches
 * ImportDataFlowSuspendLambda, keyed on that stack, so the fragment receives the stack, and
 * renders the stack with MainNavigation. Any other id wraps a fresh case-0 instance in a
 * remembered composable lambda and passes it to ColorPreview with false as the first argument.
 */
package app.importdata;

import app.ui.compose.ImportPermissionStep;
import app.ui.util.ComposeHelpersKt;

import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;


// Contenido Compose del flujo de importación; lambdaId elige la variante.
public final class ImportDataFlowComposableLambda implements Function2 {
    /**
     * Only 0 selects the navigation body; every other value takes the ColorPreview branch.
     */
    public final int lambdaId;
    public final ImportDataFlowFragment fragment;
    public ImportDataFlowComposableLambda(ImportDataFlowFragment fragment, int lambdaId) {
        this.lambdaId = lambdaId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        switch(lambdaId) {
            case 0:
                Composer composer = (Composer) obj1;
                // When the flags in obj2, masked with 0xb, equal 2 and the composer reports it may
                // skip, the body is skipped by jumping to the group end.
                if ((((Number) obj2).intValue() & 0xb) == 2 && ((Composer) composer).getSkipping()) {
                    ((Composer) composer).skipToGroupEnd();
                } else {
                    androidx.navigation3.runtime.NavBackStack navBackStack = androidx.navigation3.runtime.RememberNavBackStackKt.rememberNavBackStack((androidx.navigation3.runtime.NavKey[]) new
                            ImportPermissionStep[]{ImportPermissionStep.INSTANCE}, composer, 0);

                    // Because the effect is keyed on the stack, it restarts only when a different
                    // stack instance is remembered, and each run hands the fragment the current
                    // stack.
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(navBackStack, new ImportDataFlowSuspendLambda(
                        fragment, navBackStack, null), composer, 0);

                    ComposeHelpersKt.MainNavigation(navBackStack, null, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                Composer composer1 = (Composer) obj1;
                if ((((Number) obj2).intValue() & 0xb) == 2 &&
                    ((Composer) composer1).getSkipping()) {
                    ((Composer) composer1).skipToGroupEnd();
                } else {
                    // The inner lambda is built with id 0 for the same fragment, so the preview
                    // always wraps the import navigation body.
                    ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-1644510904, true, new ImportDataFlowComposableLambda(
                        this.fragment, 0), composer1, 54), composer1, 48); }

                return Unit.INSTANCE;
        }
    }
}
