package familyplan

/**
 * Family plan service handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class FamilyPlanService
