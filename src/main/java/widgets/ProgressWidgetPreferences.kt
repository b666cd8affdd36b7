package widgets

// Held by ProgressTrackerViewModel2, which calls none of their members.
class WidgetOrderUseCase

class WidgetPreferences
