package app.coroutines

/**
 * The app-wide coroutine scope under the name EmailSignInUseCase takes it by (work that must outlive
 * the sign-in screen).
 */
typealias CoroutineScopeProvider = app.meal.sync.ApplicationScope
