package mappers

import enums.PayWallSource

/** The paywall source named by the PAYWALL_COMES_FROM extra; UNKNOWN for an empty or unknown name. */
fun paywallComesFromOf(value: String): PayWallSource = PayWallSource.fromName(value)
