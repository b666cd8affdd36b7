package app.ui.compose4

import J1.g_2
import T0.t_2
import app.ui.common.ViewModelUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import app.misc.G0_2
import app.misc.v_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Id 0 is the modal bottom sheet content, chosen by the user's premium state;
 * other ids lay out the animated section in a full-width column.
 */
class ModalSheetContent(
    private val composeParam: ComposeParams,
    private val id: Int
) : Function3<Any, Composer, Int, Unit> {

    override fun invoke(scope: Any, composer: Composer, changed: Int) {

        // Only id 0 has the skip check. Any other id runs the full column body on every invoke.
        when (id){
            0 ->{
                // Skip when the inputs are unchanged and the composer allows skipping.
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                    return
                }

                // Throws NullPointerException if the view model, its user LiveData or that
                // LiveData's current value is null. The user must be loaded before this content
                // runs.
                val user = composeParam.menuSharedViewModel?.userLiveData?.value!!
                val composerImpl = composer as Composer
                if (!user.isPremium) {
                    // Each branch opens with i0 under its own key and closes with r(false). Keep
                    // the pairs matched and the keys distinct.
                    composerImpl.startReplaceGroup(-1630783940)
                    ExportScreens.FreeUserContent(composeParam, composerImpl, 8)
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(-1630720359)
                    ExportScreens.PremiumUserContent(composeParam, composerImpl, 8)
                    composerImpl.endReplaceGroup()
                }

            }
            else -> {
                val modifier = Modifier
                val columnModifier = G0_2.c(modifier, 1.0f)
                val measurePolicy = v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, columnModifier)
                val nodeFactory = g_2.b
                composerImpl.startReusableNode()
                // S decides whether l(nodeFactory) or w0() runs. The setter calls that follow run
                // in both cases.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                t_2.K(g_2.f, composer, measurePolicy)
                t_2.K(g_2.e, composer, localMap)
                t_2.A(composer, keyHash, g_2.g)
                t_2.G(composer, g_2.h)
                t_2.K(g_2.d, composer, materialized)
                // The expanded content comes after the node setup above and before the closing
                // call below.
                ViewModelUtils.ExpandedContent(composeParam, composer, 8)
                P6.b_2.v(modifier, 80, composer, composerImpl, true)
            }
        }

    }
}
