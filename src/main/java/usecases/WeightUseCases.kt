package usecases

import app.healthconnect2.HealthConnectSync
import app.healthconnect2.UserRepository
import app.tracking.DeleteWeightUseCase
import app.weight.data.DateUtils
import app.weight.data.WeightLocalDataSource
import app.weight.data.ZalreTecRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import config.AppConfig
import countries.CountryCodes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.time.format.DateTimeFormatter

// The weight use cases of the progress tab, over the local weight rows (WeightLocalDataSource).

/** Weights keyed by their local day as dd-MM-yyyy (the view model's putWeight keys); the last of a day wins. */
class GetWeightsInRangeUseCaseImpl(private val weights: WeightLocalDataSource) : GetWeightsInRangeUseCase {
    override fun invoke(startMillis: Long, endMillis: Long): Flow<Map<String, WeightImmutable>> {
        val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country))
        return weights.observeInRange(startMillis, endMillis).map { list ->
            list.associateBy { DateUtils.toLocalDate(it.fetchRealRegistrationDate()).format(formatter) }
        }
    }
}

/** Body measures keyed by their local day as dd-MM-yyyy, like the weights above. */
class GetBodyMeasuresInRangeUseCaseImpl(private val measures: ZalreTecRepository) : GetBodyMeasuresInRangeUseCase {
    override fun invoke(startMillis: Long, endMillis: Long): Flow<Map<String, ZalreTecImmutable>> {
        val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country))
        return measures.observeInRange(startMillis, endMillis).map { list ->
            list.associateBy { DateUtils.toLocalDate(it.fetchRealRegistrationDate()).format(formatter) }
        }
    }
}

/**
 * Saves through UserRepository.saveWeight, replacing the day's other weight (a failure is thrown),
 * then writes the weight to Health Connect.
 */
class SaveWeightUseCaseImpl(
    private val userRepository: UserRepository,
    private val healthConnectSync: HealthConnectSync,
) : SaveWeightUseCase {
    override suspend fun invoke(weight: Weight) {
        val result = userRepository.saveWeight(weight, true)
        if (result is Response.Error) throw result.failure
        healthConnectSync.syncWeightRecords(listOf(weight))
    }
}

class DeleteWeightUseCaseImpl(private val weights: WeightLocalDataSource) : DeleteWeightUseCase {
    override suspend fun execute(weight: Weight) = weights.delete(weight.uid)
}
