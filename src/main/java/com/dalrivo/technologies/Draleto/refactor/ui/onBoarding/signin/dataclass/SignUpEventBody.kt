/*
 * Holds a sign-up event: a name that defaults to SIGN_UP, plus version, emitter and payload.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass

data class SignUpEventBody (
    val name : String = "SIGN_UP",
    val version :Int,
    val emitter: EventEmitter,
    val payload: EventPayload,
)
