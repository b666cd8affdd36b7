package app.paywall

private suspend fun dailyRecordSaver(e: GetDailyRecordsMapContinuation?, f: P0.Z2) {
    // Null does nothing. ProteinKey calls c(); any other value calls b().
    if(e!=null) {
        if (e == ProteinKey) {
            f.c()
        } else {
            f.b()
        }
    }
}
