package app.coachchat

/**
 * The coach chat's view model as ComposeLambda3 imports it (handed to CoachHelpers.CoachScreen with
 * app.feature.screens.CoachCallbacks): the same class as coach.CoachChatViewModel.
 */
typealias CoachViewModel = coach.CoachChatViewModel
