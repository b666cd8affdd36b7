package app.paywall
import androidx.compose.material3.SheetState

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
