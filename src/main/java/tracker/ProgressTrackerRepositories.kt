package tracker

// Repositories the progress tab's view model holds; it calls none of their members.
class BodyMeasureRepository

class ProgressPhotosRepository

class SleepRepository

class WidgetsRepository
