/*
 * Cases of app.navigation.ComposeActionHandler that are library code R8 merged into the class (the
 * build uses the real library for them), moved here verbatim so that ComposeActionHandler can
 * compile. Never compiled (listed in not-yet-compiling.txt). No app code constructs
 * ComposeActionHandler with these kinds (its secondary constructors build kinds 0, 3, 8 and 9; the
 * one outside caller, progress.StepsGoalScreen, passes no kind).
 *  - the else branch (any kind outside 0..10): androidx.compose.foundation.text.CoreTextFieldKt
 *    (compose-foundation), CoreTextField's DisposableEffect(imeOptions): when the LegacyTextFieldState
 *    has focus, restart the input session through the TextInputService
 *    (TextFieldDelegate.restartInput: platformTextInputService.startInput(value, imeOptions,
 *    onEditCommand, onImeActionPerformed), a new TextInputSession stored in the service, the
 *    session ref and state.inputSession), then onDispose { }.
 */
package app.navigation

import androidx.compose.ui.text.input.TextFieldValue
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import zalretec.updateFatPercentage
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import app.database.tab.DatabaseViewModel
import healthconnect.HealthConnectResult.ConnectionError
import healthconnect.HealthConnectResult
import healthconnect.HealthConnectResult.PermissionsDenied
import healthconnect.HealthConnectResult.PermissionsGranted
import healthconnect.HealthConnectResult.ServiceUnavailable
import healthconnect.HealthConnectResult.UpdateRequired
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.menu.MenuViewModel
import app.menu.RefreshStateCoroutine
import app.support.MessageType
import message.showMessage
import app.nutrition.progress.ProgressTrackerViewModel
import app.recipe.ui.CreateRecipeUIState
import recipe.DismissPreparedWeight
import recipe.PreparedWeightEvent
import recipe.SavePreparedWeight
import scroll.ScrollOnFocusTask
import app.share2.RecipeShareItem
import app.share2.RecipeShareLarge
import app.share2.RecipeShareSmall
import app.share2.AllDay
import app.share2.CaloriesMacro
import sharing.RecipeSaveAction

class ComposeActionHandlerPending(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
            else -> {
                // Every kind outside 0..10 ends here.
                val state = first as y0.a0_2
                if (state.b()) {
                    val sessionRef = Ref.ObjectRef<Any?>()
                    val onEditCommand = app.callbacks2.V_2(state.d, state.v, sessionRef, 25)
                    val service = second as Z1.x_2
                    val platformService = service.a
                    platformService.d(third as TextFieldValue, fourth as Z1.j_2, onEditCommand, state.w)
                    val session = Z1.C_2(service, platformService)
                    // The same session object is stored in service.b, sessionRef and state.e.
                    service.b.set(session)
                    sessionRef.element = session
                    state.e = session
                }
                return y0.J_2()
            }
        }
    }
}
