package app.inject

/**
 * A binding's provider as the DI component hands it out (SwitchingProvider implements it). The
 * component wraps scoped ones in dagger's DoubleCheck, which takes a dagger Provider.
 */
interface ValueProvider<T> : dagger.internal.Provider<T>
