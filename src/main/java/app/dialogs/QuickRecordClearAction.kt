/*
 * Clears the quick record from the current daily record. It nulls the field on a copy, saves that
 * copy with Firestore field deletions in the plan view model's scope, waits briefly, then
 * dismisses the owning dialog.
 */
package app.dialogs

import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.FieldValue
import app.plan.DailyRecordSaveTask
import app.utils.deepCopy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QuickRecordClearAction(
    private val dialog: QuickRecordDialogFragment,
) {

    internal suspend fun invoke() {
        val pivm = dialog.mPlanViewmodel
        // Edits a deep copy of the current daily record
        val record = pivm.dailyRecordByDate.value!!.deepCopy()
        record.quickRecord = null
        // FieldValue.delete() removes each of these four fields from the stored document instead
        // of writing null.
        val radar = hashMapOf(
            "quickRecordScore" to FieldValue.delete(),
            "quickRecordStatusCode" to FieldValue.delete(),
            "quickRecordTitle" to FieldValue.delete(),
            "quickRecordTips" to FieldValue.delete(),
        )

        // The save is launched and not awaited, so it keeps running in the view model's scope
        // after the dialog closes.
        pivm.viewModelScope.launch(
            block = DailyRecordSaveTask(
                planViewModel = pivm,
                dailyRecord = record,
                fieldUpdates = radar,
                null,
            )
        )
        // The dialog is dismissed after a fixed 500 ms, whether or not the save has finished.
        delay(500)
        dialog.dismiss()
    }
}
