package hiltcomponents

/**
 * Hilt's marker for generated components and its component holder interface, under the names
 * helpers.ComposeUtilsKt's resolveComponent (Hilt's own component lookup) imports.
 */
typealias GeneratedComponent = dagger.hilt.internal.GeneratedComponent

typealias GeneratedComponentManager<T> = dagger.hilt.internal.GeneratedComponentManager<T>
