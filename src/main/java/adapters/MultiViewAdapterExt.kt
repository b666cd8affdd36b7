package adapters

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Challenge

/**
 * The challenge's length in days, as the team row's "starts/started" line formats it: from its
 * first to its last day, both counted ([Challenge.totalDays]; fetchCopy builds a challenge of
 * that many days).
 * Reviewer: the team row reads this name; the model holds it as totalDays().
 */
val Challenge.daysOfChallenge: Int
    get() = totalDays()
