/*
 * Supplies the Compose content of the NPS dialog as a two-argument lambda that takes the composer
 * and the change flags. Variant 1 is the outer layer: it wraps a light AppTheme around a
 * remembered instance of this class with variant 0. Variant 0 draws PlanScreen from the fragment's
 * plan and menu view models, with NpsDialogAction variants 2 and 3 as the discount and ticket
 * callbacks.
 */
package app.dialogs

import app.composition.ComposableLambdaFactory
import app.util.PlanScreen
import ui.theme.ThemeDefaults
import androidx.compose.runtime.Composer

// Composable content of the NPS dialog; both variants skip when the composer reports no changes.
class ComposeContentLambda2(private val fragment:NpsDialogFragment,private val variant:Int):(Any,Any) -> Any{
    override fun invoke(p1:Any,p2:Any): Any {

        when(variant){
            0->{
                val composer = p1 as Composer
                // The body is skipped only when p2 masked with 0xB equals 2 and the composer is
                // skipping: p2 = 2 skips, while p2 = 3 masks to 3 and redraws.
                if (((p2 as Number).toInt() and 0xB) == 2 && (composer as Composer).skipping) composer.skipToGroupEnd() else {val planViewModel = fragment.mPlanViewmodel
                    PlanScreen(
                        planViewModel = planViewModel,
                        currentConfig = fragment.requireActivity(),
                       fragment.mMenuSharedViewModels,


                        source = fragment.source,
                        onApplyDiscount = NpsDialogAction(fragment,2),
                        onNavigateToTicket = NpsDialogAction(fragment,3),
                        composer = composer
                    ,
                        changedc = 584
                    )
                }

            }
            else->{
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xB) == 2 && (composer as Composer).skipping) composer.skipToGroupEnd() else {ThemeDefaults.AppTheme(
                    isDark = false,
                    content = ComposableLambdaFactory.rememberComposableLambda(
                        819940369,
                        ComposeContentLambda2(fragment,0),
                        composer
                    ),
                    composer = composer,
                    changed = 0x30,
                )
                }

            }
        }

        return Unit

    }

}
