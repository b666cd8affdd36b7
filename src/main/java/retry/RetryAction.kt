package retry

/** The last coach request that failed; a retry placeholder sends it again. */
abstract class RetryAction
