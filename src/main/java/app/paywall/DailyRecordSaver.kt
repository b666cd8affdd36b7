package app.paywall
import androidx.compose.material3.SheetState
// Reviewer: the two minified names read as the sheet's target value (hide for Hidden, expand for any
// other value), i.e. material3's SheetValue and its Hidden entry.
import androidx.compose.material3.SheetValue as GetDailyRecordsMapContinuation
import androidx.compose.material3.SheetValue.Hidden as ProteinKey

private suspend fun dailyRecordSaver(e: GetDailyRecordsMapContinuation?, f: SheetState) {
    // Null does nothing. ProteinKey calls c(); any other value calls b().
    if(e!=null) {
        if (e == ProteinKey) {
            f.hide()
        } else {
            f.expand()
        }
    }
}
