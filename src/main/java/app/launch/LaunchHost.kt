package app.launch

/** The meal rows' host under the name these files give it. */
typealias LaunchHost = adapters.MealProportionsAdapter
