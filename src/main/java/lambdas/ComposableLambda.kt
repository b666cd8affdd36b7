package lambdas

/**
 * The runtime's composable lambda (what a @Composable lambda compiles to), under the name the
 * hand-driven composables (ScreenComposable, glide ComposeUtils) cast their content slots to.
 */
typealias ComposableLambda = androidx.compose.runtime.internal.ComposableLambda
