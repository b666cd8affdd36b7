/*
 * Passes the member id and date key to the tracker's data source update.
 */
package app.profile.callbacks

internal suspend fun FamilyPlanUpdate(
    viewModel: FamilyPlanViewModel,
    memberId: String,
    dateKey: String,
) {
    viewModel.tracker.dataSource.update(memberId, dateKey)
}
