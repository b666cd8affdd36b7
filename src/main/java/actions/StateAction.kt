package actions

/** The screens' state-setting action; see [stateactions.StateAction]. */
typealias StateAction = stateactions.StateAction
