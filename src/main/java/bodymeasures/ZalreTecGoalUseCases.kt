package bodymeasures

// Body-fat goal use cases the progress tab's view model is built with; it calls none of their members yet.
class DeleteZalreTecGoalUseCase

class GetZalreTecGoalUseCase

class UpdateZalreTecGoalUseCase
