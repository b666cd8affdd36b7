package app.core

/**
 * App-level dependency handed to TallariaLogViewModel's constructor; the view model keeps nothing of
 * it and calls nothing on it.
 */
class AppDependency
