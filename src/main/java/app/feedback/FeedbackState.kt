package app.feedback

/**
 * The menu's feedback prompt state. MenuViewModel builds it as FeedbackState(7), the value its
 * decompiled caller kept; what the number stands for is not known.
 */
class FeedbackState(val value: Int)
