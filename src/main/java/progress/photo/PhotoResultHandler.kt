/*
 * Handles the result of a photo activity by making the returned image the only photo of today's
 * weight entry. The entry is looked up in the weights map under a day-month-year key; if it is
 * missing, a zero-weight entry is built instead. The updated entry is saved through the progress
 * view model and placed in the check-in state, and then the photo view state is published again.
 * The dependencies are functions, so each result reads their current values.
 */
package progress.photo

import android.net.Uri
import androidx.activity.result.ActivityResult
import app.common.Constants
import utils.LocaleUtils
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.progress.formatDate
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.LinkedHashMap

class PhotoResultHandler(
    private val viewModel: () -> ProgressTrackerViewModel?,
    private val userState: () -> User?,
    private val weightsByDate: () -> LinkedHashMap<String, WeightImmutable>?
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        val data = result.data
        // -1 is Activity.RESULT_OK; cancelled results and results without an intent are ignored.
        if (data == null || result.resultCode != -1) return

        // Uri of the photo returned in the result
        val croppedUri = data.getStringExtra("ARGS_URI")?.let { Uri.parse(it) }
        if (croppedUri != null) {
            // The key uses a two-digit day and month and the app language's locale, and it must
            // match the map's keys; otherwise a fresh zero-weight entry replaces the existing one.
            val todayString = formatDate(
                Date(),
                DateTimeFormatter.ofPattern("dd-MM-yyyy", LocaleUtils.toLocale(Constants.appLanguage))
            )
            var todayWeight = weightsByDate()?.get(todayString)

            // If today's weight doesn't exist, create one with zero weight
            if (todayWeight == null) {
                // The fallback entry has weight 0.0 and no images, and its id comes from the
                // current date and the user's ID, or from an empty ID when there is no user.
                todayWeight = WeightImmutable(
                    id = WeightModel.generateWeightID(
                        date = Date(),
                        userID = userState()?.userID ?: ""
                    ),
                    weight = 0.0,
                    createdAt = Date(),
                    images = emptyList(),
                    providerNet = "draleto",
                )
            }

            // Replace today's photos with the new one
            val currentImages = todayWeight.images?.toMutableList()
            currentImages?.clear()
            currentImages?.add(croppedUri.toString())
            // Clearing and then adding leaves the new Uri as the single image; a null images list
            // gives an empty list instead. If viewModel() returns null, the save and both state
            // updates below are skipped.
            val updatedWeight = todayWeight.copy(images = currentImages?.toList() ?: emptyList())

            // Save today's weight
            viewModel()?.saveWeight(
                updatedWeight.toWeight()
            )

            // Show the updated weight in the check-in state
            viewModel()?.let { progressViewModel ->
                progressViewModel.updateCheckInState(
                    progressViewModel.checkInUIState?.value?.copy(weightImmutableToShow = updatedWeight)
                )
            }

            // Publish the photo view state again
            viewModel()?.let { progressViewModel ->
                progressViewModel.updatePhotoViewState(
                    progressViewModel.photoViewUIState?.value?.copy()
                )
            }
        }
    }

}
