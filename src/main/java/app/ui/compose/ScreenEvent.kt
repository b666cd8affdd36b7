package app.ui.compose

/**
 * An event a screen hands to its callbacks (a tap, a shown or closed part of the screen). Some
 * callbacks only take it and do nothing with it (ExerciseLambdas' cases 16, 27 and its default).
 */
interface ScreenEvent
