package viewmodel

/**
 * The coach chat's view model as progress.photo.UiEventHandler imports it (photo taps in the chat,
 * the day insight cards' expand toggles): the same class as coach.CoachChatViewModel.
 */
typealias CoachViewModel = coach.CoachChatViewModel
