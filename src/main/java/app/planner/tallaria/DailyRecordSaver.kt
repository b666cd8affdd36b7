package app.planner.tallaria

/**
 * Saves the given meal items for the current daily record, if there is one.
 */
internal suspend fun DailyRecordSaver(viewModel: TallariaLogViewModel, mealItems: ArrayList<*>) {

        val dailyRecord = viewModel.dailyRecord
        // With no current daily record, the items are not saved.
        if (dailyRecord != null) {
            println("savvinggg")
            viewModel.logRepository.saveMealLogs(mealItems, dailyRecord)
        }
}
