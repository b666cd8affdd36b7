/*
 * Adapts a raw flow of model lists into maps keyed by formatted registration date and forwards
 * each map to the wrapped collector. Type 0 treats every emitted value as a list of
 * BodyMesureModel converted to ZalreTecImmutable; any other type treats it as a list of
 * WeightModel converted to WeightImmutable. The map reaches the collector through an unchecked
 * cast, so T has to match the map type chosen by type.
 */
package app.progress3

import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.BodyMesureModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlinx.coroutines.flow.FlowCollector
import java.time.format.DateTimeFormatter

class KeyedHistoryCollector <T> (
    private val collector: FlowCollector<T>,
    private val formatter: DateTimeFormatter,
    private val type: Int
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(type){
            0 -> {
                // Unchecked cast: the emitted value has to be a list of this model type for the
                // mapping below to work.
                value as List<BodyMesureModel>
                DateUtils.logSize(value.size, "size list: ", "WidgetTracker")
                val bodyMeasuresImmutable = value.map { it.toZalreTec().toZalreTecImmutable() }
                // LinkedHashMap keeps list order; if two entries format to the same date string,
                // the later one replaces the value but the key keeps its first position.
                val bodyMeasuresMutableMap: MutableMap<String, ZalreTecImmutable> = LinkedHashMap()
                for (body in bodyMeasuresImmutable) {
                    // A body measure without a registration date throws here, and nothing is
                    // emitted for that list.
                    val date = body.fetchRealRegistrationDate()!!
                    val dateString = DateUtils.toLocalDate(date).format(formatter)
                    bodyMeasuresMutableMap[dateString] = body
                }
                collector.emit(bodyMeasuresMutableMap as T)
            }
            else ->{

                value as List<WeightModel>
                DateUtils.logSize(value.size, "size list: ", "WidgetTracker")
                val weightsImmutable = value.map { it.toWeight().toWeightImmutable() }
                val weightMutableMap: MutableMap<String, WeightImmutable> = LinkedHashMap()
                for (weight in weightsImmutable) {
                    val date = weight.fetchRealRegistrationDate()
                    val dateString = DateUtils.toLocalDate(date).format(formatter)
                    weightMutableMap[dateString] = weight
                }
                collector.emit(weightMutableMap as T)
            }
        }

    }
}
