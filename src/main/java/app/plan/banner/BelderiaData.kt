/*
 * Holds an account creation time and a last-use time, both compared against
 * System.currentTimeMillis(), and answers whether 24 hours or 7 days have passed since them;
 * nothing is cached between calls.
 */
package app.plan.banner

data class BelderiaData(
    val userCreationAccountTime: Long?,
    val lastTimeBelderiaWasUsed: Long,
    val isBelderiaActive: Boolean,
) {
    /**
     * Returns false when the creation time is null; otherwise true once at least 86,400,000 ms
     * have passed, e.g. created at 1,000 and now 86,401,000 gives true.
     */
    fun hasPassed24HoursAfterCreation(): Boolean {
        val currentTime = System.currentTimeMillis()
        // 24 hours in milliseconds
        return userCreationAccountTime != null && currentTime - userCreationAccountTime >= 86400000L
    }

    /**
     * A last-use time later than now makes the difference negative, so the result is false.
     */
    fun hasPassedSevenDays(): Boolean {
        val currentTime = System.currentTimeMillis()
        // 7 days in milliseconds
        return currentTime - lastTimeBelderiaWasUsed >= 604800000L
    }

    /**
     * Both checks run at call time, so output can change between calls. isBelderiaActive is not
     * printed.
     */
    override fun toString(): String {
        val hasPassSevenDays = hasPassedSevenDays()
        val hasPass24HoursAfterAccountCreation = hasPassed24HoursAfterCreation()
        return """
            Belderia Data : 
            userCreationAccountTime: $userCreationAccountTime
            lastTimeBelderiaWasUsed: $lastTimeBelderiaWasUsed
            hasPassSevenDays $hasPassSevenDays
            hasPass24HoursAfterAccountCreation $hasPass24HoursAfterAccountCreation
        """.trimIndent()
    }
}
