package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass

/**
 * Who sent a SignUpEventBody to the events API. Nothing in the app builds one yet, so its JSON
 * fields are unknown and none are declared (reviewer: add them when a sender turns up).
 */
class EventEmitter
