package billing

/** Where a purchase's revenue report stands: waiting to be sent, sent, or failed to send. */
enum class RevenueState {
    PENDING,
    SENT,
    FAILED
}
