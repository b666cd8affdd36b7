package app.healthconnect2

import android.content.Context
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.units.Percentage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import java.time.ZoneId

/** Writes the app's records to Health Connect. */
class HealthConnectSync(private val context: Context) {

    /**
     * Writes the body-fat percentage of each measure that has one as a BodyFatRecord at the
     * measure's local time. Nothing is written when Health Connect is unavailable or the write
     * permission is not granted. The measure id is the client record id, so saving a measure
     * again replaces its record instead of adding another.
     */
    suspend fun syncFatRecords(measures: List<ZalreTec>) {
        try {
            if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) return
            val client = HealthConnectClient.getOrCreate(context)
            val granted = client.permissionController.getGrantedPermissions()
            if (HealthPermission.getWritePermission(BodyFatRecord::class) !in granted) return
            val version = System.currentTimeMillis()
            val records = measures.mapNotNull { measure ->
                val fat = measure.fatPercentage ?: return@mapNotNull null
                val time = measure.realRegistrationDate?.toInstant() ?: return@mapNotNull null
                BodyFatRecord(
                    time,
                    ZoneId.systemDefault().rules.getOffset(time),
                    Percentage(fat),
                    Metadata.manualEntry("bodyFat_${measure.id}", version, null)
                )
            }
            if (records.isNotEmpty()) client.insertRecords(records)
        } catch (e: Exception) {
            Log.e("HealthConnectSync", "syncFatRecords", e)
        }
    }

    /**
     * Writes each weight that has a value as a WeightRecord (kg) at its local time, under the same
     * conditions as syncFatRecords; weights that came from Health Connect are not written back.
     * The weight uid is the client record id, so saving a weight again replaces its record.
     */
    suspend fun syncWeightRecords(weights: List<Weight>) {
        try {
            if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) return
            val client = HealthConnectClient.getOrCreate(context)
            val granted = client.permissionController.getGrantedPermissions()
            if (HealthPermission.getWritePermission(WeightRecord::class) !in granted) return
            val version = System.currentTimeMillis()
            val records = weights.filter { it.source != "healthConnect" }.mapNotNull { weight ->
                val kg = weight.value ?: return@mapNotNull null
                val time = weight.realRegistrationDate.toInstant()
                WeightRecord(
                    time,
                    ZoneId.systemDefault().rules.getOffset(time),
                    Mass.kilograms(kg),
                    Metadata.manualEntry("weight_${weight.uid}", version, null)
                )
            }
            if (records.isNotEmpty()) client.insertRecords(records)
        } catch (e: Exception) {
            Log.e("HealthConnectSync", "syncWeightRecords", e)
        }
    }
}
