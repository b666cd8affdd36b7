/*
 * Fills analytics event parameters with a sync summary: the two permission flags as "true"/"false"
 * strings and three list sizes as longs. Implementing (ParametersBuilder) -> Unit lets an instance
 * be passed wherever a parameter block is expected. Only list sizes are read, never contents.
 */
package app.healthconnect2

import com.google.firebase.analytics.ParametersBuilder

class SyncSummaryLogger(
    private val hasWeightPermission: Boolean,
    private val hasFatPermission: Boolean,
    private val newWeightsToInsert: ArrayList<*>,
    private val newZalreTecToInsert: ArrayList<*>,
    private val weightsFetchedInRangeFromHealthConnect: ArrayList<*>
) : (ParametersBuilder) -> Unit {
    override fun invoke(logBuilder: ParametersBuilder) {
        logBuilder.param("has_weight_perm", hasWeightPermission.toString())
        logBuilder.param("has_fat_perm", hasFatPermission.toString())
        // The counts go straight into the underlying Bundle through putLong, while the flags go
        // through param as strings.
        val bundle = logBuilder.bundle
        bundle.putLong("new_weights", newWeightsToInsert.size.toLong())
        bundle.putLong("new_body_measures", newZalreTecToInsert.size.toLong())
        // Count of weight records from Health Connect that fall within the fetched range.
        bundle.putLong("hc_weights_in_range", weightsFetchedInRangeFromHealthConnect.size.toLong())
    }
}
