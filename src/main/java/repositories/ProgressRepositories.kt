package repositories

// Repositories the progress tab's view model holds; it calls none of their members.
class NutritionScoreRepository

class WeightRepository
