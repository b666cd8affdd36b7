package winback

/** The win-back offers a push or deep link names by [id] (the "winbackId" of an openView). */
@Suppress("EnumEntryName")
enum class WinbackOffer(val id: String) {
    winback_cancelled_2months_annual40("winback_cancelled_2months_annual40"),
    winback_cancelled_1month_annual_40("winback_cancelled_1month_annual_40"),
    winback_cancelled_1week_monthly50("winback_cancelled_1week_monthly50"),
    winback_expired_immediate_free7("winback_expired_immediate_free7"),
    winback_expired_3months_annual40("winback_expired_3months_annual40"),
    winback_expired_6months_free30("winback_expired_6months_free30"),
    winback_expired_9months_monthly50("winback_expired_9months_monthly50"),
}
