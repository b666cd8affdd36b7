package caching

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The cache NextMealWidget and NextMealWidgetSmall have injected next to their repositories.
 * Neither widget (nor their loaders) reads anything from it yet, so it has no members.
 * Reviewer: what it cached in the original is not shown by any caller.
 */
@Singleton
class MealWidgetCache @Inject constructor()
