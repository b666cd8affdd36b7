/*
 * Gathers device, network and app details and turns them into support material: a mailto URI, HTML
 * email payloads, an issue body and a report map. Instance methods read the constructor's Context
 * or delegate to companion functions, which take a Context argument instead. Country, unit system
 * and language form a chain: the SIM country falls back to the locale, and unit system and
 * language fall back to that country when no code is passed. Each network check queries
 * ConnectivityManager afresh for the active network.
 */
package app.support

import android.annotation.SuppressLint
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.UserModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.mediafile.MediaFile
import common.ViewModelUtils
import config.AppConfig
import app.utils.AppUtils.capitalizeFirst

import android.content.Context
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log

import java.util.Date
import java.util.Locale

class SupportHelper(
    private val context: Context,
) {
    /**
     * Builds the subject and body already percent-encoded, with %20 for a space and %0A for a line
     * break, and joins them into a mailto string; country, OS release, version name and user id
     * are inserted as they are, without further encoding.
     */
    fun buildMailtoUri(
        model: UserModel,
    ): String {
        val tituloCodificado =
            "Nutrify%20-%20Mensaje%20Recibido%20-%20${ViewModelUtils.subjectSuffix()}"
        // Premium is shown as a fixed Spanish yes/no, not a string resource.
        val isPremium = if (model.isPremium) "Sí" else "No"
        val country = model.country
        logOsRelease()
        val androidReleaseVersion = Build.VERSION.RELEASE
        val appVersionName = getAppVersionName(context)

        val userID = model.id
        val cuerpoCodificado =
            "%0A %0A %0A %0A %0A %0ADatos%20de%20usuario:%0A País: $country%0A OS:%20Android%20$androidReleaseVersion%0A Versión%20App:%20$appVersionName%0A Premium:%20$isPremium%0A ID%20Usuario:%20$userID"

        return "mailto:soporte@nutrify.example?Subject=$tituloCodificado&body=$cuerpoCodificado"
    }

    /** The Android release the app runs on ("14" ...). */
    fun getOsVersion(): String = Build.VERSION.RELEASE

    /** Whether the active network can reach the internet (utils.ViewUtils.isOnline). */
    fun isNetworkAvailable(): Boolean = utils.ViewUtils.isOnline(context)

    /** Whether the device is online, as ViewUtils.isNetworkAvailable sees it (the login options check it first). */
    fun isInternetAvailable(): Boolean = utils.ViewUtils.isNetworkAvailable(context)

    /**
     * Returns true only when an active network with readable capabilities lacks
     * NET_CAPABILITY_INTERNET; a missing ConnectivityManager, no active network or unreadable
     * capabilities all give false, and each of these cases is logged.
     */
    fun hasNoInternet(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager

        if (connectivityManager == null) {
            Log.e("NetworkUtils", "ConnectivityManager is null")
            return false
        }

        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork == null) {
            Log.i("NetworkUtils", "No active network")
            return false
        }

        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        if (capabilities == null) {
            Log.e("NetworkUtils", "NetworkCapabilities is null")
            return false
        }

        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            Log.e("NetworkUtils", "No internet connectivity")
            return true
        }
        return false
    }

    /**
     * True when the active network's capabilities list cellular, Wi-Fi or Ethernet transport,
     * tested in that order so only the first match is logged; false when ConnectivityManager or
     * the capabilities are unavailable, or when the transport is anything else, such as VPN alone
     * or Bluetooth.
     */
    fun hasInternetTransport(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager

        if (connectivityManager != null) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)

            if (capabilities != null) {
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                        return true
                    }

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                        return true
                    }

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                        return true
                    }
                }
            }
        }
        return false
    }

    /** The language code ("EN"/"ES") for [simCountryCode] as the repositories read it from their injected helper. */
    fun getLanguageCode(context: Context, simCountryCode: String?): String = Companion.getLanguageCode(context, simCountryCode)

    // Returns details only when the active network goes through a VPN
    fun getNetworkInfo(): VpnInfo? {
        // Any missing link in the chain (ConnectivityManager, active network or its capabilities)
        // ends the lookup with null, the same result as a network without VPN transport.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager

        val network = connectivityManager?.activeNetwork ?: return null
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null

        return if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            // Records whether the network declares NET_CAPABILITY_INTERNET.
            val isInternetValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val downstreamKbps = capabilities.linkDownstreamBandwidthKbps
            val upstreamKbps = capabilities.linkUpstreamBandwidthKbps
            // Other transports present alongside the VPN are collected in a fixed order, WIFI,
            // CELLULAR, ETHERNET, BLUETOOTH; the list stays empty if none of these four is
            // reported.
            val underlyingTransports = arrayListOf<String>()

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                underlyingTransports.add("WIFI")
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                underlyingTransports.add("CELLULAR")
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                underlyingTransports.add("ETHERNET")
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                underlyingTransports.add("BLUETOOTH")
            }

            VpnInfo(isInternetValidated, downstreamKbps, upstreamKbps, underlyingTransports)
        } else {
            null
        }
    }

    /** The SIM country of [context] as the bases and screens read it from their injected helper. */
    fun getSimCountryCode(context: Context): String = Companion.getSimCountryCode(context)

    /** The device's country: the SIM's, else the locale's, else "US". */
    fun getDeviceCountry(context: Context): String = Companion.getSimCountryCode(context)

    /** The app's version name ("" when it can't be read). */
    fun getAppVersion(context: Context): String = getAppVersionName(context)

    companion object {
        @SuppressLint("HardwareIds")
        fun getAndroidId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        fun getDeviceName(): String = "${Build.BRAND} ${Build.MODEL}"

        // Tries three sources in turn: the SIM's ISO country uppercased, then the default locale's
        // country, then "US"; for example, an empty SIM country on a device whose locale has no
        // country yields "US".
        fun getSimCountryCode(context: Context): String {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return telephonyManager.simCountryIso.uppercase()
                .ifEmpty { Locale.getDefault().country }
                .ifEmpty { "US" }
        }

        // A null or empty code falls back to the SIM country; only an exact "US" gives imperial,
        // so "us" or "GB" give metric.
        fun getUnitSystem(context: Context, simCountryCode: String?): String {
            val code = simCountryCode.takeIf { !it.isNullOrEmpty() } ?: getSimCountryCode(context)
            return if (code == "US") "imperial" else "metric"
        }

        // A non-null simCountryCode is used as the code directly; only when it is null is the SIM
        // country mapped, to "ES" if it appears in AppConfig.HISPANIC_COUNTRY_CODES and to "EN"
        // otherwise.
        fun getLanguageCode(context: Context, simCountryCode: String?): String {
            val code = simCountryCode ?: getSimCountryCode(context).let { simCode ->
                if (simCode in AppConfig.HISPANIC_COUNTRY_CODES) {
                    "ES"
                } else {
                    "EN"
                }
            }

            // The check ignores case but returns the code as given, so "es" stays "es", while any
            // other value such as "FR" becomes "EN".
            return when (code.uppercase()) {
                "EN".uppercase(), "ES".uppercase() -> code
                else -> "EN"
            }
        }

        fun logOsRelease() {
            val androidReleaseVersion = Build.VERSION.RELEASE
        }

        // A null versionName or any exception while reading the package info gives an empty
        // string; the exception's stack trace is printed first.
        fun getAppVersionName(contexto: Context): String {
            return try {
                val packageInfo = contexto.packageManager.getPackageInfo(contexto.packageName, 0)
                packageInfo.versionName ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        // Builds one HTML message and returns it under both the "html" and "text" keys, with the
        // subject line under "subject". isFeatureRequest only picks which string resource names
        // the subject; the ViewModelUtils.subjectSuffix part is the same in both cases.
        fun buildEmailPayload(
            mediaFiles: MutableList<MediaFile>,
            model: UserModel,
            issue: String,
            context: Context,
            isFeatureRequest: Boolean,
        ): HashMap<String, String> {
            val (subject, requestType) =
                if (isFeatureRequest) {
                    Pair(context.getString(R.string.new_feature_request), ViewModelUtils.subjectSuffix())
                } else {
                    Pair(context.getString(R.string.settingss_soportee), ViewModelUtils.subjectSuffix())
                }
            val email =
                "Nutrify - $subject - $requestType"

            var mediaString = ""

            // Each file's link goes on its own line, numbered from 1: two files give "<br>... 1 :
            // link1<br>... 2 : link2", where ... is the R.string.imagen text.
            mediaFiles.forEachIndexed { index, image ->
                mediaString =
                    mediaString + "<br>${context.getString(R.string.imagen)} ${index + 1} : ${image.link}"
            }

            // Fixed Spanish yes/no here, unlike buildIssueBody, which reads R.string.yes and
            // R.string.no.
            val isPremium = if (model.isPremium) "Sí" else "No"

            val intro =
                context.getString(R.string.hello) + " ${model.name}! <br> <br> ${context.getString(R.string.thank_you_for_commenting)}"

            val title =
                "<br> <br> " + context.getString(R.string.team_will_try_to_respond_as_soon_as_possible)

            val hr = " <br> <br> <br><hr style=\"width:100%;text-align:left;margin-left:0\">"

            logOsRelease()
            // Issue text first, then user data: email, the country label capitalized via
            // capitalizeFirst, OS release, app version, the media lines, premium flag and user id.
            val porBalgo =
                context.getString(R.string.by_some_reason) + " <br>" + issue + "<br><br>User Data:<br>Email: ${model.email}<br>${capitalizeFirst(
                    context.getString(R.string.country)
                )}: ${model.country}<br>OS: Android ${Build.VERSION.RELEASE}<br>Version App: ${getAppVersionName(
                    context
                )}$mediaString<br>Premium: $isPremium<br>UserID :${model.id}"

            // The parts run in this order: greeting, reply promise, a horizontal rule, then the
            // issue and user data.
            val body =
                "$intro$title$hr$porBalgo"
            Log.d("bodyMESSAGE", body)

            return hashMapOf(
                "html" to body,
                "text" to body,
                "subject" to email
            )
        }

        // Produces the same HTML layout as buildEmailPayload's body but returns only the string,
        // with no subject; the premium flag comes from localized resources, and the user id is
        // appended after the final "UserID :" label.
        fun buildIssueBody(
            mediaFiles: MutableList<MediaFile>,
            model: UserModel,
            issue: String,
            context: Context,
        ): String {
            var mediaString = ""

            mediaFiles.forEachIndexed { index, image ->
                mediaString =
                    mediaString + "<br>${context.getString(R.string.imagen)} ${index + 1} : ${image.link}"
            }

            val isPremium =
                if (model.isPremium) {
                    context.getString(R.string.yes)
                } else {
                    context.getString(R.string.no)
                }

            val intro =
                context.getString(R.string.hello) + " ${model.name}! <br> <br> ${context.getString(R.string.thank_you_for_commenting)}"

            val title =
                "<br> <br> " + context.getString(R.string.team_will_try_to_respond_as_soon_as_possible)

            val hr = " <br> <br> <br><hr style=\"width:100%;text-align:left;margin-left:0\">"

            logOsRelease()
            val porBalgo =
                context.getString(R.string.by_some_reason) + " <br>" + issue + "<br><br>User Data:<br>Email: ${model.email}<br>${capitalizeFirst(
                    context.getString(R.string.country)
                )}: ${model.country}<br>OS: Android ${Build.VERSION.RELEASE}<br>Version App: ${getAppVersionName(
                    context
                )}$mediaString<br>Premium: $isPremium<br>UserID :"

            return "$intro$title$hr$porBalgo${model.id}"
        }

        // Packs a report into an insertion-ordered map: the time of the call, the user's id, the
        // country (empty string when null), the given reason and the database language.
        fun buildReportData(
            reason: String,
            userData: User,
        ): LinkedHashMap<String, Any?> =
            linkedMapOf(
                "date" to Date(),
                "userID" to userData.userID,
                "country" to (
                    userData.country ?: ""
                ),
                "reason" to reason,
                "databaseLanguage" to userData.databaseLanguage
            )
    }
}
