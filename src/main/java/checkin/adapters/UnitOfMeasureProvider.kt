package checkin.adapters

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Supplies the user's unit of measurement: the weight unit for type 0,
 * otherwise the body measure (length) unit.
 */
class UnitOfMeasureProvider(
    private val scope: CheckInAdapter,
    private val type: Int,
) : () -> String {
    /**
     * Invoked once per adapter through lazy, so the User cast and preferences!! only fail on first
     * bind, never in the constructor.
     */
    override fun invoke(): String = when (type) {
        0 -> (scope.contextData as User).preferences!!.metricPreferences
            .massUnitOfMeasurementForUserWeight(scope.context)
        else -> (scope.contextData as User).preferences!!.metricPreferences
            .lengthUnitOfMeasurementForBodyMeasures(scope.context)
    }
}
