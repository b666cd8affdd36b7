package app.callbacks5

/**
 * How a family plan invite ends for this user, passed as the FAMILY_PLAN_METHOD extra of the
 * family plan sheet: joining as a member or as the plan's owner (master), the plan being full,
 * the user being premium already, or an error.
 */
enum class FamilyPlanMethod {
    FAMILY_PLAN_JOIN_MEMBER,
    FAMILY_PLAN_JOIN_MASTER,
    FAMILY_PLAN_FULL,
    FAMILY_PLAN_ALREADY_PREMIUM,
    FAMILY_PLAN_GENERIC_ERROR
}
