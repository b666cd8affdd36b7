package familyplan

/**
 * The no-argument callbacks of the family-plan join dialog (FamilyPlanJoinDialog's onBack, onJoined
 * and onFinish). Its one caller, ComposeCallbackAction kind 2, passes paywall.FamilyPlanSheetAction
 * values there, which are `() -> Any?` functions, so the callback is that function type; what a
 * call returns is not used.
 */
typealias FamilyPlanCallback = () -> Any?
