package com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import java.time.LocalDate

/** What Health Connect holds to import: the weights, the body-fat records and their summary. */
data class ImportDataHealthConnectResponse(
    val importWeights: List<ImportHealthConnectWeight> = emptyList(),
    val importBodyFats: List<ImportHealthConnectBodyFat> = emptyList(),
    val importDataInfo: ImportDataInfo = ImportDataInfo(),
)

/** One Health Connect weight, as the app's [Weight]. */
data class ImportHealthConnectWeight(val weight: Weight)

/** One Health Connect body-fat record, as the app's [ZalreTec]. */
data class ImportHealthConnectBodyFat(val zalreTec: ZalreTec)

/** First and last day with data, how many days, what is held and the days the app already has. */
data class ImportDataInfo(
    val defaultStartDate: LocalDate? = null,
    val defaultEndDate: LocalDate? = null,
    val totalDaysWithData: Int? = null,
    val haveWeights: Boolean = false,
    val haveBodyFat: Boolean = false,
    val conflictDates: List<LocalDate> = emptyList(),
)
