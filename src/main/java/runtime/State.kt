package runtime

/** The Compose runtime's read-only State, under the name ScreenComposable and ProgressLambda import it by. */
typealias State<T> = androidx.compose.runtime.State<T>
