/*
 * Reuses the existing entry when one is given; otherwise it creates a new one from the date and
 * the current user's id. If the date, the user or the user id is missing, it returns without
 * saving and leaves the dialog open. It then closes the dialog and calls the view model held in
 * the Ref, passing an ActionDispatcher2 that carries the scope, the result state and both
 * callbacks. userStateHolder is force-unwrapped, so it must be non-null whenever zalreTec is null.
 */
package app.zalretec

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.nutrition.progress.ProgressTrackerViewModel
import app.ui.compose2.ActionDispatcher2
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a ZalreTec from the eight text inputs and hands it to the view model to save.
 */
public class SaveMeasureAction(public final val zalreTec: ZalreTecImmutable?, public final val date: Date?, public final val userStateHolder: MutableState<User?>?, public final val dialogHolder: Ref.ObjectRef<ProgressTrackerViewModel?>, public final val thighInput: MutableState<TextFieldValue>, public final val neckInput: MutableState<TextFieldValue>, public final val chestInput: MutableState<TextFieldValue>, public final val waistInput: MutableState<TextFieldValue>, public final val forearmInput: MutableState<TextFieldValue>, public final val armInput: MutableState<TextFieldValue>, public final val calfInput: MutableState<TextFieldValue>, public final val hipInput: MutableState<TextFieldValue>, public final val showDialog: MutableState<Boolean>, public final val coroutineScope: CoroutineScope, public final val resultState: MutableState<Any?>, public final val onSaved: () -> Unit, public final val onFinished: () -> Unit) : () -> Unit {
    public override fun invoke(): Unit {
        // An existing entry keeps its id. A new one gets an id from generateWeightID(date, userId)
        // and status 1.
        val finalZalreTec: ZalreTec = zalreTec?.toZalreTec() ?: run {
            // run is inline, so this return leaves invoke itself: nothing is saved and showDialog
            // is left unchanged.
            val safeDate: Date = date ?: return

            val userId: String = (userStateHolder!!.value ?: return).userID ?: return
            ZalreTec(WeightModel.Companion.generateWeightID(safeDate, userId), safeDate, status = 1)
        }
        // The date is checked again because the existing-entry path skips the earlier check. On
        // that path a null date also saves nothing, and a non-null date replaces the entry's own
        // date in the copy.
        val safeDate: Date? = date
        if (safeDate != null) {
            // Arguments are positional: forearm, waist, hip, thigh, neck, chest, calf, arm. Their
            // order must match ZalreTec's. Empty or unparsable input becomes 0.0.
            val updated: ZalreTec = finalZalreTec.copy(finalZalreTec.id, safeDate, AppUtils.extractDecimals(forearmInput.value.annotatedString.text).toDoubleOrNull() ?: 0.0, AppUtils.extractDecimals(waistInput.value.annotatedString.text).toDoubleOrNull() ?: 0.0, AppUtils.extractDecimals(hipInput.value.annotatedString.text).toDoubleOrNull() ?: 0.0, AppUtils.extractDecimals(thighInput.value.annotatedString.text).toDoubleOrNull() ?: 0.0, AppUtils.extractDecimals(neckInput.value.annotatedString.text).toDoubleOrNull() ?: 0.0, AppUtils.extractDecimals(chestInput.value.annotatedString.text).toDoubleOrNull() ?: 0.0, AppUtils.extractDecimals(calfInput.value.annotatedString.text).toDoubleOrNull() ?: 0.0, AppUtils.extractDecimals(armInput.value.annotatedString.text).toDoubleOrNull() ?: 0.0)
            // The dialog closes before the save starts, even when the Ref holds no view model and
            // nothing gets saved.
            showDialog.value = false
            // The same Ref is passed on to ActionDispatcher2, which receives the saved entry
            // together with onSaved and onFinished.
            val viewModel: ProgressTrackerViewModel? = dialogHolder.element
            if (viewModel != null) {
                viewModel.saveZalreTec(updated, true, ActionDispatcher2(coroutineScope, resultState, dialogHolder, updated, onSaved, onFinished))
            }
        }

    }

}
