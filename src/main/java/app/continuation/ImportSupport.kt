package app.continuation

import javax.inject.Inject

/*
 * Dependencies of ImportDataViewModel whose members no caller in this tree reaches yet: the
 * Health Connect import (fetchImportData / submitHealthConnect) needs
 * ImportDataHealthConnectResponse, which is not in the tree. Guess (reviewer): roles from the
 * view model's field names (importRepository, appSelector, analytics).
 */

/** Source of the Health Connect data to import. */
class ImportDataRepository @Inject constructor()

/** Picks the source app of an import. */
class AppSelectionUseCase @Inject constructor()

/** Sends Health Connect imports. */
class ImportAnalyticsTracker @Inject constructor()
