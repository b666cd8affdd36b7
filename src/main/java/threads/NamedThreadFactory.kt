package threads

/** The app's named background-thread factory (app.threads.NamedThreadFactory) under the name the helpers import. */
typealias NamedThreadFactory = app.threads.NamedThreadFactory
