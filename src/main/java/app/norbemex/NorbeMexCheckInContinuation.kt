/*
 * Records a water check-in made from the widget. It reloads today's record and turns the displayed
 * percentage into a container count. It then subtracts imported containers to get the app's own
 * count and stores a millilitre offset when that count is not positive. Finally it sets the
 * consumed count, clamped at zero, saves the record and runs the check-in use case.
 */
package app.norbemex

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.water.NorbeMexData
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.water.NorbeMexProvider
import kotlin.math.roundToInt

internal suspend fun checkInWater(
    provider: NorbeMexProvider,
    display: NorbeMexData,
    containerMl: Double,
) {
    provider.currentDailyRecord = provider.loadTodayRecord()
    val waterGoalInContainers = display.waterTotalContainers
    // For example, a waterPercentage of 0.5 with 8 total containers gives 4.
    val currentWaterAmountInContainer = (display.waterPercentage * waterGoalInContainers).roundToInt()
    val importedGlasses = provider.currentDailyRecord?.waterProgress?.fetchImportedConsumedNumberOfContainers(false) ?: 0

    // With 4 displayed and 6 imported, the result is -2.
    val draletoConsumedGlasses = currentWaterAmountInContainer - importedGlasses

    Log.d("WaterWidgetProvider2", "currentGlasses: $currentWaterAmountInContainer")
    Log.d("WaterWidgetProvider2", "importedGlasses: $importedGlasses")
    Log.d("WaterWidgetProvider2", "draletoConsumedGlasses: $draletoConsumedGlasses")

    // With -2 containers of 250 ml, the offset becomes -500 ml, while exactly zero stores null.
    if (draletoConsumedGlasses <= 0) {
        val averageContainerToWaterMl =
            draletoConsumedGlasses * containerMl
        Log.d("WaterWidgetProvider2", "offSetMl: ${averageContainerToWaterMl}")
        provider.currentDailyRecord?.waterProgress?.setOffsetMl(
            when {
                averageContainerToWaterMl == 0.0 -> null
                averageContainerToWaterMl > 0.0 -> 0.0
                else -> averageContainerToWaterMl
            }
        )
    }

    provider.currentDailyRecord?.waterProgress?.setConsumedNumberOfContainers(
        if (draletoConsumedGlasses < 0) 0
        else draletoConsumedGlasses
    )

    // If no record could be loaded, returns without saving or checking in.
    val record = provider.currentDailyRecord ?: return
    // Guardar el record actualizado
    provider.dataSync.saveDailyRecord(record)

    provider.checkInWaterUseCase.checkIn(provider.currentDailyRecord!!)
}
