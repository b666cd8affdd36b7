package nutritionscore

// A day's nutrition score entry, as ProgressTrackerViewModel.updateNutritionScore passes it on.
class NutritionScoreItem
