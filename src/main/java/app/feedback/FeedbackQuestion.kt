package app.feedback

/** A question of the feedback prompt, answered through MenuViewModel.saveRecord. */
interface FeedbackQuestion
