package app.mealplan.listeners

/**
 * The plan list's adapter is declared as PlanAdapter (PlanRecyclerAdapter.kt; the log tags name it
 * so too); its callers name it PlanRecyclerAdapter. One class, both names.
 */
typealias PlanRecyclerAdapter = PlanAdapter
