package filters

/**
 * The sort orders of the recipe and food lists (the sort menu's options), each a field and a
 * direction. A null selection means no sort is chosen.
 */
enum class RecipeFilterType {
    FromLowerToHigherTime,
    FromHigherToLowerTime,
    FromHigherToLowerRecentRecord,
    FromLowerToHigherRecentRecord,
    FromHigherToLowerCalories,
    FromLowerToHigherCalories,
    FromHigherToLowerProteins,
    FromLowerToHigherProtein,
    FromHigherToLowerCarbs,
    FromLowerToHigherCarbs,
    FromHigherToLowerFats,
    FromLowerToHigherFats,
    FromHigherToLowerLikes,
    FromLowerToHigherLikes,
    FromHigherToLowerDateRecord,
    FromLowerToHigherDateRecord,
}
