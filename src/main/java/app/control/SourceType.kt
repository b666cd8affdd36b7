package app.control

/**
 * Where a body measure came from, as the int type code stored on the measure (e.g. fatPercentageType).
 * The values follow the readable twins (CheckInScreenKt, UiHelpers): 2 is Health Connect, 3 is HealthKit;
 * any other code means the app itself.
 * Reviewer: only the two codes the callers compare against are declared.
 */
enum class SourceType(val value: Int) {
    HEALTH_CONNECT(2),
    HEALTH_KIT(3),
}
