package app.taldaria

/**
 * The order comparator of the share cards (ascending getOrder; kind 2 for meals, kind 3 for meal
 * items), under the name the day share card uses: the same kinds as MealOrderComparator.
 */
typealias ShareCardsComparator = MealOrderComparator
