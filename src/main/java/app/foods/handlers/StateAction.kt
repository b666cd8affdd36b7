package app.foods.handlers

/** The screens' state-setting action; see [stateactions.StateAction]. */
typealias StateAction = stateactions.StateAction
