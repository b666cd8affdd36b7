package selection

/** The picked meal-type ids of the share-plan sheet; the same set as state.DateSet. */
typealias DateSet = state.DateSet
