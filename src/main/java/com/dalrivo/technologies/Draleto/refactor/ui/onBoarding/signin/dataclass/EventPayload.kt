package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass

/**
 * The data a SignUpEventBody carries to the events API. Nothing in the app builds one yet, so its
 * JSON fields are unknown and none are declared (reviewer: add them when a sender turns up).
 */
class EventPayload
