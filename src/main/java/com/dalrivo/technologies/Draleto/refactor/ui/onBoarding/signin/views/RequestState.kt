package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

/** Whether a sign-in request of the create-account screen is running (Loading) or not (Idle). */
sealed class RequestState {
    object Idle : RequestState()
    object Loading : RequestState()
}
