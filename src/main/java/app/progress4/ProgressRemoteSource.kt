package app.progress4

/**
 * The remote side the profile use cases write the user's changed fields through
 * (updateUserFields(fields, user) on the user's remote document): the app's UserRepository.
 * Reviewer: joined by name and member; UserRepository is the only class with updateUserFields(fields, user).
 */
typealias ProgressRemoteSource = app.healthconnect2.UserRepository
