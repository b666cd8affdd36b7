package app.ui.compose2

import android.content.Context
import app.support.SupportHelper

/*
 * Helpers the composables of this package call on shared classes (area s9d4), kept out of those
 * classes so they stay untouched.
 */

/**
 * The device's language code, "EN" or "ES" (PaywallScreenKt's fallback when there is no user):
 * SupportHelper.getLanguageCode with the same arguments; a null [simCountryCode] reads the SIM
 * country.
 */
fun SupportHelper.Companion.getDeviceLanguage(context: Context, simCountryCode: String?): String =
    getLanguageCode(context, simCountryCode)
