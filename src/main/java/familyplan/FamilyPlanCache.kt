package familyplan

/**
 * Family plan cache taken by PaywallViewModel; the paywall calls nothing on it.
 */
class FamilyPlanCache
