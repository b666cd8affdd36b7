/*
 * Renders one pager page of the progress summary for the date key at its index. Each page
 * remembers a weight and a body measure, taken from the shared maps. When the date has no entry,
 * an empty placeholder is built instead, with an ID generated from the date and the user ID. Both
 * values feed showMeasurementsSummary, whose edit callbacks go to the view model held in
 * viewModelHolder.
 */
package ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.dalrivo.technologies.Draleto.refactor.data.local.models.BodyMesureModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlin.jvm.internal.Ref
import app.nutrition.progress.ProgressTrackerViewModel
import app.utils.AppUtils

class ProgressPagerContent(
    private val dateKeys: List<String>?,
    private val weightsState: MutableState<Map<String, WeightImmutable>?>?,
    private val bodyMeasuresState: MutableState<Map<String, ZalreTecImmutable>?>?,
    private val userState: MutableState<User?>?,
    private val onWeightAction: () -> Unit,
    private val onMeasureAction: () -> Unit,
    private val onPhotoAction: () -> Unit,
    private val viewModelHolder: Ref.ObjectRef<ProgressTrackerViewModel?>,
) {
    @Composable
    operator fun invoke(scope: PagerScope, pageIndex: Int) {
        // dateKeys must be non-null with pageIndex in range whenever a placeholder is needed,
        // because the parsed date is asserted non-null.
        val dateKey = dateKeys?.get(pageIndex)

        // Keyed on the map and the date key, so a new map or another date rebuilds the state;
        // between those changes the same MutableState is reused.
        val weight = remember(weightsState?.value, dateKey) {
            mutableStateOf(
                weightsState?.value?.get(dateKey) ?: run {
                    val date = dateKey?.let { AppUtils.parseDdMmYyyyDate(it) }!!
                    // The placeholder has no weight and no body fat; an unknown user gives the ID
                    // generator an empty user ID.
                    WeightImmutable(
                        weightID = WeightModel.generateWeightID(
                            date = date,
                            userID = userState?.value?.userID ?: ""
                        ),
                        date = date,
                        weight = null,
                        body_fat = listOf(),
                        method = "draleto"
                    )
                }
            )
        }

        val zalreTec = remember(bodyMeasuresState?.value, dateKey) {
            mutableStateOf(
                bodyMeasuresState?.value?.get(dateKey) ?: run {
                    val date = dateKey?.let { AppUtils.parseDdMmYyyyDate(it) }!!
                    ZalreTecImmutable(
                        measureID = BodyMesureModel.generateZalreTecID(
                            date = date,
                            userID = userState?.value?.userID ?: ""
                        ),
                        date = date,
                        method = 0
                    )
                }
            )
        }




        // isImperial falls back to false when no user is loaded, and onEditWeight passes whatever
        // weight is current, placeholder included.
        showMeasurementsSummary(
            weightModel = weight.value,
            bodyMesure = zalreTec.value,
            isImperial = userState?.value?.isImperialMassVolume() ?: false,
            onSetUpWeight = onWeightAction,
            onSetZalreTec = onMeasureAction,
            onSetPhotos = onPhotoAction,
            onEditWeight = {
                viewModelHolder.element?.onEditWeight(weight.value)
            },
            onEditZalreTec = {
                viewModelHolder.element?.onEditZalreTec(pageIndex, dateKey)
            },
            onImportFromAppleHealth = {

            },
            onImportFromGoogleHealth = {

            },
        )
    }
}
