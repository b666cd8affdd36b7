package app.control

/** The user's sex (profile.Gender, what User.genderEnum gives), under the package the exercise level loader imports it from. */
typealias Gender = profile.Gender
