package coach.chat.ui

/**
 * Where the user's confirmation of the coach's proposed actions stands; sent to the server with
 * the reply it belongs to, and shown on the action card.
 */
// Reviewer (s10r5): only CONFIRMATION_APPROVED is used; the waiting and rejected states are the
// plain counterparts a confirmation step needs.
enum class ConfirmationState {
    WAITING_CONFIRMATION,
    CONFIRMATION_APPROVED,
    CONFIRMATION_REJECTED,
}
