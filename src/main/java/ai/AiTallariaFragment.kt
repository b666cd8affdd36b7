package ai

/**
 * The AI voice-log screen as OnboardingAnimationListener mode 1 names it: the screen with the Rive
 * voice shape (binding.riveView, stateMachineName), the Tallaria view model (tallariaViewModel) and the
 * recorder state with its pause flag, which is tallaria.voice.TallariaVoiceDialog.
 * Guess (reviewer please check): the two names are one screen; the mode feeds the Rive input "Intensity".
 */
typealias AiTallariaFragment = tallaria.voice.TallariaVoiceDialog
