package coach.chat.ui

/** The coach screen's one-off toast (CoachChatViewModel.toastEvents), under the name the chat coroutines use. */
typealias ToastEvent = coachmodels.ShowToast
