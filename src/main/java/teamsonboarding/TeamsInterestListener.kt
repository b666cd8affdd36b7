package teamsonboarding

/**
 * Told by the teams interest sheet (TeamsInterestFragment) when its choice was saved: the food and
 * activity interests during onboarding, or the objective filter.
 */
interface TeamsInterestListener {
    fun onFoodActivityInterestSelected()

    fun OnObjectiveInterestSelected()
}
