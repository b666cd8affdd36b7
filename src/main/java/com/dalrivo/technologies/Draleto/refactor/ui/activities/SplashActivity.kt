/*
 * Launch screen that reads the incoming notification extras and app-link URI, checks the user, and
 * then hands off to MenuActivity. onCreate styles the system bars and may send a registration
 * event for one notification id. It then runs handleDeepLink with no target intent, so only that
 * method's side effects happen: a one-time analytics event and a family-plan metadata request.
 * After that it observes validateUser and opens the menu whenever it emits. openMenuActivity and
 * addLaunchExtras call handleDeepLink again with the launching intent, which turns the URI into
 * extras that are then copied as strings into the outgoing intent.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MailOpenData
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataRequest
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.MealItemCreatedByUserData
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.TemplateData
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import login.LoginPasswordViewModel
import paywall.PaywallViewModel
import utils.ResourceUtils

/**
 * Splash activity; its whole job is to decide what extras travel to MenuActivity and then finish
 * itself.
 */
class SplashActivity: InjectableActivity(1) {

    /**
     * Used both for the notification registration event and for validateUser, whose emission
     * triggers navigation.
     */
    private val splashViewModel: LoginPasswordViewModel by viewModels()
    /**
     * Guards the openMetaAppLink analytics event so it is logged at most once per activity
     * instance, even though handleDeepLink runs several times (from onCreate, openMenuActivity and
     * addLaunchExtras) on the same URI.
     */
    private var metaAppLinkSent = false
    /**
     * Set to true only when a /fam/ link on the links.example host carries both a numeric id and a
     * c code.
     */
    private var familyPlanDetected = false
    /**
     * Receives createFamilyPlanMetadata requests built from /fam/ links.
     */
    private val familyPlanViewModel: PaywallViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme must be applied before the system bars are configured below.
        setTheme(2132083270)
        val lightScrim = ContextCompat.getColor(applicationContext, 2131099968)
        val darkScrim = ContextCompat.getColor(applicationContext, 2131099849)
        // In night mode the status bar gets the dark style with the dark scrim. Otherwise it gets
        // the light style, where the second colour is the scrim used when the device cannot switch
        // icons to dark.
        enableEdgeToEdge(
            statusBarStyle = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                SystemBarStyle.dark(darkScrim)
            } else {
                SystemBarStyle.light(lightScrim, darkScrim)
            }
        )

        if(!resources.getBoolean(R.bool.portrait_only)){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val extras = intent.extras
        if (extras != null) {
            for (key in extras.keySet()) {
                val value = extras.get(key)
                // Only the string "28" passes this check. That same value is then parsed to the
                // Int 28 and handed to getNotificationName, and the event is sent only if a name
                // comes back.
                if(key == "notificationId" && value?.toString() == "28") {
                    val planType = value?.toString()?.toIntOrNull()
                    val uuid = if (planType != null) ResourceUtils.getNotificationName(planType) else null
                    if (uuid != null) {
                        Log.d("NOTIFICATION_FINIS_REGISTER", "open event")
                        splashViewModel.sendNotificationFinisRegister(uuid)
                    }
                }
            }
        }
        Log.d("EXTRASS", "${intent.data}")
        Log.d("EXTRASS", "${intent.data}")
        Log.d("extrassSplash", "${intent.extras}")
        Log.d("extrassSplash", "${intent.action}")



        System.currentTimeMillis()

        // With a null argument every putExtra in handleDeepLink is a no-op. This call therefore
        // only logs the /fb/ analytics event or starts the /fam/ request.
        handleDeepLink(null)

        // The resource value is ignored: any emission, success or failure, leads straight to
        // openMenuActivity, which finishes this activity.
        splashViewModel.validateUser().observe(this, { resource ->
            openMenuActivity()
        })


    }


    /**
     * Set to leave out the onboarding, onboarding-paywall and meal-plan-builder redirects that
     * follow the user check; the forced-expiry paywall still applies.
     */
    var skipRedirects = false

    /** Copies the launching intent's extras (with the deep link's) into [intent], as strings. */
    fun addLaunchExtras(intent: Intent) {
        // The deep link is parsed first so its extras are already on the launching intent when the
        // loop copies them. Every value is stored with toString(), so booleans arrive as "true"
        // and null values as "null".
        handleDeepLink(getIntent())
        val extras = getIntent().extras ?: return
        for (key in extras.keySet()) {
            intent.putExtra(key, extras.get(key).toString())
        }
    }

    /** Goes on from the splash to the main screen. */
    fun navigateNext() = openMenuActivity()

    fun openMenuActivity() {
        // At this point intent still means the activity's launching intent; the local val on the
        // next line shadows it, which is why getIntent() is used explicitly afterwards.
        Log.d("intentdata",intent.data.toString())
        val intent = Intent(this, MenuActivity::class.java)

        // Deep link extras are written into the launching intent and then copied over
        handleDeepLink(getIntent())

        // Extras come from the launching intent, including those handleDeepLink just added. For
        // example, a RedeemCuponOpenView boolean true reaches MenuActivity as the string "true",
        // so the receiver must read string extras.
        val extras = getIntent().extras
        if (extras != null) {
            for (key in extras.keySet()) {
                val value = extras.get(key)
                println("keySplash $key value $value")
                intent.putExtra(key,value.toString())
            }
        }
        startActivity(intent)
        val anim = R.anim.slide_from_important
        val anim2 = R.anim.hide_content
        // The custom enter and exit animations replace the default transition for this hand-off,
        // and finish() then removes the splash from the back stack.
        overridePendingTransition(anim, anim2)
        finish()
    }


    /**
     * Reads the URI from the activity's own intent, not from the parameter. The parameter is only
     * the target that receives extras; when it is null, extras are skipped but the analytics and
     * family-plan side effects still run.
     */
    fun handleDeepLink(getIntent: Intent?) {
        Log.d("TAG_SETUP_INTENT", "intent data path " + intent.data)
        val appLinkData = intent.data

        if (appLinkData != null) {
            val urlPath = appLinkData.path
            val urlhost = appLinkData.host
            Log.d("TAG_SETUP_INTENT", "URL PATH : " + urlPath + " toString " + appLinkData.toString() + " " + urlhost)

            // The exact path /redeemCuponOpenView sets only the boolean flag. The else branch
            // keeps it from also matching the looser "redeemCupon" substring test below.
            if (appLinkData.path == "/redeemCuponOpenView") {
                System.out.println("new url yape")
                getIntent?.putExtra("RedeemCuponOpenView", true)
            } else {
                if (appLinkData.path?.contains("redeemCupon") == true) {
                    val value = appLinkData.getQueryParameter("value")
                    if (value != null) {
                        getIntent?.putExtra("RedeemCupon", value)
                        System.out.println("yape value -> " + value)
                    }
                }
            }
            // Example: path /view/settings with query n=a&t=b gives openView="settings" and
            // openViewMailOpen holding the JSON of MailOpenData("settings","a","b"). Without both
            // n and t, only openView is set.
            if (appLinkData.path?.contains("/view/") == true) {
                val value = appLinkData.getQueryParameter("value")
                val pathWithoutPrefix = appLinkData.path?.substringAfter("/view/")
                if(pathWithoutPrefix != null){
                    System.out.println("openView URL value -> " + pathWithoutPrefix)
                    val n = appLinkData.getQueryParameter("n")
                    val t = appLinkData.getQueryParameter("t")
                    if(n != null && t != null){
                        getIntent?.putExtra("openViewMailOpen", Gson().toJson(MailOpenData(pathWithoutPrefix, n, t)))
                    }
                    getIntent?.putExtra("openView", pathWithoutPrefix)
                }
                // Because the path contains "/view/", pathWithoutPrefix is non-null here. This
                // fallback to the "value" query parameter is therefore reached only when no target
                // intent was passed.
                if (pathWithoutPrefix == null || getIntent == null) {
                    if (value != null) {
                        val n = appLinkData.getQueryParameter("n")
                        val t = appLinkData.getQueryParameter("t")
                        if(n != null && t != null){
                            getIntent?.putExtra("openViewMailOpen", Gson().toJson(MailOpenData(value, n, t)))
                        }
                        getIntent?.putExtra("openView", value)
                        System.out.println("openView URL value -> " + value)
                    }
                }

            } else if (appLinkData.path?.contains("openView") == true) {
                val value = appLinkData.getQueryParameter("value")
                val v = appLinkData.getQueryParameter("v")
                if (v != null) {
                    println("openView URL value -> " + v)
                    val n = appLinkData.getQueryParameter("n")
                    val t = appLinkData.getQueryParameter("t")
                    if(n != null && t != null){
                        getIntent?.putExtra("openViewMailOpen", Gson().toJson(MailOpenData(v, n, t)))
                    }
                    getIntent?.putExtra("openView", v)
                }
                if (v == null || getIntent == null) {
                    if (value != null) {
                        val n = appLinkData.getQueryParameter("n")
                        val t = appLinkData.getQueryParameter("t")
                        if(n != null && t != null){
                            getIntent?.putExtra("openViewMailOpen", Gson().toJson(MailOpenData(value, n, t)))
                        }
                        getIntent?.putExtra("openView", value)
                        println("openView URL value -> " + value)
                    }
                }
            }
            // These are substring tests on the whole URI and are not exclusive. A link containing
            // setupMailTrackingIncentive also contains setupMailTracking, so both flags are set.
            if(appLinkData.toString().contains("setupMailTracking")){
                getIntent?.putExtra("setupMailTracking", true)
            }
            if(appLinkData.toString().contains("setupMailTrackingIncentive")){
                getIntent?.putExtra("setupMailTrackingIncentive", true)
            }
            if(appLinkData.toString().contains("ahaMailTrackingBenefits")){
                getIntent?.putExtra("ahaMailTrackingBenefits", true)
            }
            if(appLinkData.toString().contains("welcomeMailTracking")){
                getIntent?.putExtra("mailTracking", true)
            }
            // A substring match, so any path containing "ref" on a host other than links.example
            // puts the value query parameter under "ref".
            if(appLinkData?.path?.contains("ref") == true
                && urlhost != "links.example") {

                var ref = appLinkData.getQueryParameter("value")
                if (ref != null) {
                    getIntent?.putExtra("ref", ref)
                }
            }
            // Within this host the branches below are checked in order and only the first match
            // runs. For that reason /recipe/scan/ must precede /recipe/, /ref/ precedes the looser
            // "ref" test, and any path containing "/hu" or "ref" never reaches the /food/ and
            // later cases.
            if (urlhost ==  "links.example") {

                if (urlPath != null) {
                    if(urlPath?.contains("/fb/") == true){
                        val data = appLinkData?.path?.substringAfter("/fb/")
                        // The flag is set before logging, so repeated handleDeepLink calls on the
                        // same link send the event only once.
                        if (!metaAppLinkSent) {
                            metaAppLinkSent = true
                            val bundle = Bundle()
                            bundle.putString("data", data)
                            Log.d("OPENMETAAPPLINK", "event sent bundle " + bundle)
                            val analytics = FirebaseAnalytics.getInstance(applicationContext)
                            analytics.logEvent("openMetaAppLink", bundle)
                        }
                    }
                    else if(urlPath?.contains("/recipe/scan/") == true){

                        println("RECIPE SCAN ${appLinkData?.path}")
                        var recipeScanData = appLinkData?.path?.substringAfter("/recipe/scan/")
                        if(recipeScanData != null){
                            if (getIntent != null) {
                                getIntent.putExtra("/recipe/scan/", recipeScanData)
                            }
                        }
                    }
                    else if(urlPath?.contains("/hu") == true){
                        println("HEAVY USER LINK ${appLinkData?.path}")
                        // The extracted text is only checked for null; the extra itself is just
                        // the boolean true.
                        val sharedMealPlanId = appLinkData?.path?.substringAfter("/hu")
                        if(sharedMealPlanId != null){
                            if (getIntent != null) {
                                getIntent.putExtra("/hu", true)
                            }
                        }
                    }
                    else if(urlPath?.contains("/ref/") == true){
                        val ref = appLinkData?.path?.substringAfter("/ref/")
                        if (ref != null) {
                            getIntent?.putExtra("/ref/", ref)
                        }
                    }else if (appLinkData?.path?.contains("ref") == true) {
                        var ref = appLinkData.getQueryParameter("value")
                        if (ref != null && getIntent != null) {
                            getIntent.putExtra("ref", ref)
                        }
                    }else {
                        // Example: /food/abc?o=u1 has path segments ["food","abc"], so it yields
                        // MealItemCreatedByUserData("abc","u1",false). Without o, food/objectID is
                        // set to "abc" instead.
                        if (urlPath.startsWith("/food/")) {
                            val idDocumento = appLinkData.pathSegments.getOrNull(1)
                            val idUsuario = appLinkData.getQueryParameter("o")
                            if (idDocumento != null && idUsuario != null) {
                                Log.d("TAG_SETUP_INTENT", "idDocumento extraído: $idDocumento")
                                Log.d("TAG_SETUP_INTENT", "idUsuario extraído: $idUsuario")
                                val mealItemCreatedByUserData = MealItemCreatedByUserData(
                                    idDocumento,
                                    idUsuario,
                                    false
                                )
                                getIntent?.putExtra("mealItemCreatedByUserData", Gson().toJson(mealItemCreatedByUserData))
                            }else{
                                val objectID = appLinkData?.path?.substringAfter("/food/")
                                getIntent?.putExtra("food/objectID", objectID)
                            }
                        } else {

                            // Same as /food/ but with the last flag set to true. It reads segment
                            // index 1, so recipe is expected as the first path segment.
                            if (urlPath.contains("/recipe/")) {
                                val idDocumento = appLinkData.pathSegments.getOrNull(1)
                                val idUsuario = appLinkData.getQueryParameter("o")
                                if (idDocumento != null && idUsuario != null) {
                                    Log.d("TAG_SETUP_INTENT", "idDocumento extraído: $idDocumento")
                                    Log.d("TAG_SETUP_INTENT", "idUsuario extraído: $idUsuario")
                                    val mealItemCreatedByUserData = MealItemCreatedByUserData(
                                        idDocumento,
                                        idUsuario,
                                        true
                                    )
                                    getIntent?.putExtra("mealItemCreatedByUserData", Gson().toJson(mealItemCreatedByUserData))
                                }else{
                                    val objectID = appLinkData?.path?.substringAfter("/recipe/")
                                    getIntent?.putExtra("recipe/objectID", objectID)
                                }
                            } else{
                                if(urlPath.contains("/in/")) {
                                    val codeIn = appLinkData?.path?.substringAfter("/in/")
                                    if (codeIn != null) {
                                        getIntent?.putExtra("/in/", codeIn)
                                    }
                                }else{
                                    if(urlPath.contains("/syncPlan/")) {
                                        val idDocumento = appLinkData?.path?.substringAfter("/syncPlan/")
                                        if (idDocumento != null) {
                                            getIntent?.putExtra("/syncPlan/", idDocumento)
                                        }
                                    }else{
                                        if(urlPath.contains("/teams/")) {
                                            val idDocumento = appLinkData?.path?.substringAfter("/teams/")
                                            if (idDocumento != null) {
                                                getIntent?.putExtra("/teams/", idDocumento)
                                            }
                                        }else {
                                            // Both the document id (segment 1) and the o parameter
                                            // are required; if either is missing, no extra is set.
                                            if (urlPath.contains("/template/")) {
                                                val idDocumento = appLinkData.pathSegments.getOrNull(1)
                                                val idUsuario = appLinkData.getQueryParameter("o")
                                                if (idDocumento != null && idUsuario != null) {
                                                    val template = TemplateData(
                                                        idDocumento,
                                                        idUsuario
                                                    )
                                                    getIntent?.putExtra("/template/", Gson().toJson(template))
                                                }
                                            }else{

                                                // Example: /fam/12?c=XYZ gives segments
                                                // ["fam","12"], so idInt is 12 and the request is
                                                // created. A non-numeric id such as /fam/abc makes
                                                // toIntOrNull return null, and no request is made.
                                                // The request does not depend on getIntent, so it
                                                // runs on every handleDeepLink call with such a
                                                // link.
                                                if (urlPath.contains("/fam/")) {
                                                    val pathSegments = appLinkData.pathSegments
                                                    val id = if (pathSegments.size > 1) pathSegments[1] else null
                                                    val idInt = id?.toIntOrNull()

                                                    val c = appLinkData.getQueryParameter("c")
                                                    if (idInt != null && c != null) {
                                                        println("ID de familia detectado: $idInt")
                                                        println("Código de invitación: $c")

                                                        // Marcamos que se detectó un plan familiar
                                                        familyPlanDetected = true
                                                        // Creamos la solicitud de metadatos con idInt y c
                                                        val request = CreateFamilyPlanMetadataRequest(idInt, c)

                                                        // Llamada al ViewModel para iniciar la solicitud
                                                        familyPlanViewModel.createFamilyPlanMetadata(request)
                                                    } else {
                                                        println("URL de familia incompleta.")
                                                    }

                                                } else {
                                                    // Any other links.example path only marks the intent
                                                    // with REF_CHECK_UPDATE.
                                                    if (getIntent != null) {
                                                        getIntent.putExtra("REF_CHECK_UPDATE", true)
                                                    }
                                                }                                            }
                                        }

                                    }
                                }
                            }


                        }
                    }
                }
            }
        }
    }

    companion object{
        const val DEFAULT_INDEX = 0
    }

}
