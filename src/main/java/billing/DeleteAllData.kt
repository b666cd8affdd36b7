package billing

/**
 * Which of the plan's days a reset deletes (the ARGS_DELETE_ALL extra): every day, or only the
 * days from today on. Onboarding also receives it as the user's subscription state when the plan
 * is rebuilt.
 */
enum class DeleteAllData {
    DELETING_ALL,
    DELETING_ONLY_FUTURE
}
