package enums

/**
 * Where the user opened the paywall from. The PAYWALL_COMES_FROM extra carries its value (the
 * constant's name) and analytics log its key.
 */
enum class PayWallSource {
    UNKNOWN,
    COPY_MEAL,
    DAY_COMPLETED,
    SUSCRIPTION_CANCELLED,
    DRALETO_COACH,
    DRALETO_BELDERIA,
    TALLARIA_VOICE,
    TALLARIA_TEXT,
    FASTINGS,
    FREELOGS,
    INFLUENCER,
    REFERRAL;

    val key: String
        get() = name

    val value: String
        get() = name

    /** The premium feature this source stands for, shown first on the paywall; null for none. */
    val feature: paywallmodel.PaywallFeature?
        get() = when (this) {
            DRALETO_COACH -> paywallmodel.PaywallFeature.DRALETO_COACH
            TALLARIA_VOICE -> paywallmodel.PaywallFeature.TALLARIA_VOICE
            TALLARIA_TEXT -> paywallmodel.PaywallFeature.UNLIMITED_AI_CHATS
            FASTINGS -> paywallmodel.PaywallFeature.INTERMITTENT_FASTING
            else -> null
        }

    companion object {
        /** The source whose name is name; UNKNOWN for null or no match. */
        fun fromName(name: String?): PayWallSource = entries.firstOrNull { it.name == name } ?: UNKNOWN

        /** The source whose value is value; UNKNOWN for null or no match. */
        fun fromValue(value: String?): PayWallSource = entries.firstOrNull { it.value == value } ?: UNKNOWN

        fun findFoodOriginByName(name: String?): PayWallSource = fromName(name)
    }
}

/** The paywall source under the spelling the paywall fragment uses. */
typealias PaywallSource = PayWallSource
