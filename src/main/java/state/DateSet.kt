package state

import java.util.TreeSet

/**
 * The meal types picked on the share-plan sheet, by meal-type id, in ascending order: the set
 * InsertDailyRecordTemplatesUseCase unites with the diet's enabled meals and walks as ids.
 * (The name is the one its callers import; despite it, it holds meal-type ids, not dates.)
 */
class DateSet : TreeSet<Int>()
