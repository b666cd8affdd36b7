/*
 * Loads data for userId through dateHandler and posts it to dateResult. The date argument is not
 * read.
 */
package app.profile.callbacks

import java.util.Date

internal suspend fun FamilyPlanDateFetch(
    viewModel: FamilyPlanViewModel,
    userId: String,
    date: Date,
) {
    viewModel.dateResult.postValue(
        viewModel.dateHandler.load(userId)
    )
}
