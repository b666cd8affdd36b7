package nutritionscore

// The nutrient picked on a day's nutrition score, as ProgressTrackerViewModel.updateNutritionScore
// passes it on. Was an empty stand-in class; its callers hand it a NutrientType
// (NutritionActionHandler casts to NutrientType before logAddRecentItem, PairCallback passes it to
// NutrientCatalog.toAnalyticsEvent(NutrientType)), so it is joined to that enum.
typealias NutritionScoreItem = app.nutrition.rules.NutrientType
