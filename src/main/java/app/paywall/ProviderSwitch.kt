/*
 * Returns a different value from invoke() depending on the caseId fixed at construction. Cases 0
 * to 8 build serializers for cancellation-flow navigation objects. Cases 9 and 10 build lookup
 * maps, and 11 and 12 throw. The remaining cases return constants, new Compose state or
 * AppUtils.newInstance(). The result is typed Any?, so a caller must cast it to whatever its own
 * caseId yields; a mismatched caseId surfaces only as a ClassCastException at that cast.
 */
package app.paywall

import androidx.compose.runtime.mutableStateOf
import app.billing.screen.AppUtils
import app.cancellation.CancellationOption
import java.util.Locale
import app.navigation.ObjectSerializer

// Shared provider for several lambdas, selected by caseId.
class ProviderSwitch(val caseId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // caseId is read on every call, so the same instance always yields the same branch.
        when (caseId) {
            // Each of cases 0 to 8 pairs a fully qualified name string with its singleton object
            // and no annotations, and builds a new serializer on every invoke.
            0 -> {
                return ObjectSerializer(
                    "com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.cancelationFlow.compose.CancellationFlowNav.HealthCost",
                    HealthCost.INSTANCE,
                    emptyArray<Annotation>()
                )
            }

            1 -> {
                return ObjectSerializer(
                    "com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.cancelationFlow.compose.CancellationFlowNav.HelpUsToImprove",
                    HelpUsToImprove.INSTANCE,
                    emptyArray<Annotation>()
                )
            }

            2 -> {
                return ObjectSerializer(
                    "com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.cancelationFlow.compose.CancellationFlowNav.ManageCancellationSpecialOfferForYou",
                    ManageCancellationSpecialOfferForYou.INSTANCE,
                    emptyArray<Annotation>()
                )
            }

            3 -> {
                return ObjectSerializer(
                    "com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.cancelationFlow.compose.CancellationFlowNav.ManageFinalConafirmatino",
                    ManageFinalConfirmation.INSTANCE,
                    emptyArray<Annotation>()
                )
            }

            4 -> {
                return ObjectSerializer(
                    "com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.cancelationFlow.compose.CancellationFlowNav.ManageSubscription",
                    ManageSubscription.INSTANCE,
                    emptyArray<Annotation>()
                )
            }

            5 -> {
                return ObjectSerializer(
                    "com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.cancelationFlow.compose.CancellationFlowNav.ManageSubscriptionAfterPurchaseCancellationOffer",
                    ManageSubscriptionAfterPurchaseCancellationOffer.INSTANCE,
                    emptyArray<Annotation>()
                )
            }

            6 -> {
                return ObjectSerializer(
                    "com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.cancelationFlow.compose.CancellationFlowNav.ManageSubscriptionAvailablePlans",
                    ManageSubscriptionAvailablePlans.INSTANCE,
                    emptyArray<Annotation>()
                )
            }

            7 -> {
                return ObjectSerializer(
                    "com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.cancelationFlow.compose.CancellationFlowNav.ManageSubscriptionCancelled",
                    ManageSubscriptionCancelled.INSTANCE,
                    emptyArray<Annotation>()
                )
            }

            8 -> {
                return ObjectSerializer(
                    "com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.cancelationFlow.compose.CancellationFlowNav.RenewalSubscription",
                    RenewalSubscription.INSTANCE,
                    emptyArray<Annotation>()
                )
            }

            // Keys are entry names upper-cased with Locale.ROOT, so lookups do not change with the
            // device locale; an entry named Abc is stored under ABC, and if two names collide
            // after upper-casing, associateBy keeps the later entry.
            9 -> {
                return CancellationOption.entries.associateBy { it.name.uppercase(Locale.ROOT) }
            }

            // Maps two-letter ISO 3166 country codes to ISO 4217 currency codes for 64 countries,
            // with DE, FR, ES and IT all giving EUR. A country not listed gives null from get, and
            // mapOf keeps this insertion order when iterated.
            10 -> {
                return mapOf<Any, String>(
                    "DZ" to "DZD",
                    "AU" to "AUD",
                    "DE" to "EUR",
                    "FR" to "EUR",
                    "ES" to "EUR",
                    "IT" to "EUR",
                    "US" to "USD",
                    "BD" to "BDT",
                    "BO" to "BOB",
                    "BR" to "BRL",
                    "BG" to "BGN",
                    "CM" to "XAF",
                    "CA" to "CAD",
                    "CL" to "CLP",
                    "CO" to "COP",
                    "CR" to "CRC",
                    "CZ" to "CZK",
                    "SN" to "XOF",
                    "DK" to "DKK",
                    "EG" to "EGP",
                    "GE" to "GEL",
                    "GH" to "GHS",
                    "GB" to "GBP",
                    "HK" to "HKD",
                    "HU" to "HUF",
                    "IN" to "INR",
                    "ID" to "IDR",
                    "IQ" to "IQD",
                    "IL" to "ILS",
                    "JP" to "JPY",
                    "JO" to "JOD",
                    "KZ" to "KZT",
                    "KE" to "KES",
                    "CH" to "CHF",
                    "MO" to "MOP",
                    "MY" to "MYR",
                    "MX" to "MXN",
                    "MA" to "MAD",
                    "MM" to "MMK",
                    "NZ" to "NZD",
                    "NG" to "NGN",
                    "NO" to "NOK",
                    "PK" to "PKR",
                    "PY" to "PYG",
                    "PE" to "PEN",
                    "PH" to "PHP",
                    "PL" to "PLN",
                    "QA" to "QAR",
                    "RO" to "RON",
                    "RU" to "RUB",
                    "SA" to "SAR",
                    "RS" to "RSD",
                    "SG" to "SGD",
                    "ZA" to "ZAR",
                    "KR" to "KRW",
                    "LK" to "LKR",
                    "SE" to "SEK",
                    "TW" to "TWD",
                    "TZ" to "TZS",
                    "TH" to "THB",
                    "TR" to "TRY",
                    "UA" to "UAH",
                    "AE" to "AED",
                    "VN" to "VND"
                )
            }

            11 -> {
                // Cases 11 and 12 throw instead of returning, so any call with these ids fails
                // with the given message.
                throw IllegalStateException("Unexpected access to LocalNavAnimatedContentScope. You should only access LocalNavAnimatedContentScope inside a NavEntry passed to NavDisplay.")
            }

            12 -> {
                throw IllegalStateException("Unexpected access to LocalEntriesToRenderInCurrentScene. You should only access LocalEntriesToRenderInCurrentScene inside a NavEntry passed to NavDisplay.")
            }

            // Cases 13 to 16 and 18 return fixed values: true, Unit or null.
            13 -> {
                return true
            }

            14 -> {
                return Unit
            }

            15 -> {
                return Unit
            }

            16 -> {
                return null
            }

            // Cases 17, 19 to 21 and 26 to 28 return AppUtils.newInstance(), as does any unlisted
            // caseId, including negatives and values above 28.
            17 -> {
                return AppUtils.newInstance()
            }

            18 -> {
                return Unit
            }

            19 -> {
                return AppUtils.newInstance()
            }

            20 -> {
                return AppUtils.newInstance()
            }

            21 -> {
                return AppUtils.newInstance()
            }

            22 -> {
                // The returned 2 is boxed as Any.
                return 2
            }

            // Every invoke creates a separate MutableState, so a caller that needs the state to
            // persist must keep the first result rather than call again.
            23, 25 -> {
                return mutableStateOf(false)
            }

            24 -> {
                return mutableStateOf(true)
            }

            26 -> {
                return AppUtils.newInstance()
            }

            27 -> {
                return AppUtils.newInstance()
            }

            28 -> {
                return AppUtils.newInstance()
            }

            else -> {
                return AppUtils.newInstance()
            }
        }
    }
}
