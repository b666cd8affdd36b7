package app.barcode

import android.content.Context
import android.util.Log
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.control.StackBuilder
import app.healthconnect.LightThemeColors
import app.healthconnect.DarkThemeColors
import app.support.ToastState
import app.support.MessageType
import app.support.ToastContent
import app.sharing.SharePlanViewModel
import app.coach.DraletoCoachViewModel
import app.weight.data.DateUtils
import app.ui.animation2.LottieHelpers
import app.ui.theme.AppTextStyles
import app.ui.theme.AppTheme
import app.ui.theme.clickableWithAction
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.compose.LottieCompositionSpec

abstract class ComposeUtils : StackBuilder {
    companion object {

        fun createHolder(block: Function2<Any?, Any?, Any?>): Zl.n_2 {
            val holder = Zl.n_2()
            holder.g = H7.u_2.L(holder, holder, block)
            return holder
        }

        fun mergeInto(
            existingHolder: l9.f_2?,
            keys: Array<String>?,
            holder: Map<String, l9.f_2>,
        ): l9.f_2? {
            // With no existing holder: null keys or an empty array give null, one key gives the
            // map's own entry (null if absent), and several keys are combined into a new l9.f_2.
            if (existingHolder == null) {
                if (keys == null) {
                    return null
                }
                if (keys.size == 1) {
                    return holder[keys[0]]
                }
                if (keys.size > 1) {
                    val merged = l9.f_2()
                    for (id in keys) {
                        val substitute = holder[id]
                        // Keys missing from the map pass null to a().
                        merged.a(substitute)
                    }
                    return merged
                }
            } else {
                // With an existing holder, the looked-up entries are added into it and that same
                // object is returned. Null or empty keys return it unchanged.
                if (keys != null && keys.size == 1) {
                    val substitute = holder[keys[0]]
                    existingHolder.a(substitute)
                    return existingHolder
                }
                if (keys != null && keys.size > 1) {
                    for (id in keys) {
                        val substitute = holder[id]
                        existingHolder.a(substitute)
                    }
                }
            }
            return existingHolder
        }

        fun parseCacheEntry(networkResponse: U6.g_2): U6.b_2? {
            val now = System.currentTimeMillis()
            val headers = networkResponse.b ?: return null
            val responseDate: Long
            val dateHeader = headers.get("Date") as String?
            responseDate = if (dateHeader != null) parseHttpDate(dateHeader) else 0L
            var maxAge: Long = 0
            var staleWhileRevalidate: Long = 0
            var hasCacheControl = false
            var mustRevalidate = false
            val cacheControl = headers.get("Cache-Control") as String?
            if (cacheControl != null) {
                hasCacheControl = true
                // Trailing empty tokens from a final comma are dropped. Empty tokens in the middle
                // still reach the checks and match nothing.
                val tokens: Array<String?> = cacheControl.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                for (token in tokens) {
                    val trimmedToken: String = token!!.trim { it <= ' ' }
                    // Either directive means the response is not cached at all. Tokens are matched
                    // case-sensitively.
                    if (trimmedToken.equals("no-cache") || trimmedToken.equals("no-store")) {
                        return null
                    } else if (trimmedToken.startsWith("max-age=")) {
                        try {
                            // 8 is the length of "max-age=". A malformed number is ignored and
                            // maxAge stays 0.
                            maxAge = trimmedToken.substring(8).toLong()
                        } catch (ignored: Exception) {
                        }
                    } else if (trimmedToken.startsWith("stale-while-revalidate=")) {
                        try {
                            // 23 is the length of "stale-while-revalidate=".
                            staleWhileRevalidate = trimmedToken.substring(23).toLong()
                        } catch (ignored: Exception) {
                        }
                    } else if (trimmedToken == "must-revalidate" || trimmedToken == "proxy-revalidate") {
                        mustRevalidate = true
                    }
                }
            }
            val serverExpires: Long
            val expiresHeader = headers.get("Expires") as String?
            serverExpires = if (expiresHeader != null) parseHttpDate(expiresHeader) else 0L
            val lastModifiedHeader = headers.get("Last-Modified") as String?
            val lastModified =
                if (lastModifiedHeader != null) parseHttpDate(lastModifiedHeader) else 0L
            val serverEtag = headers.get("ETag") as String?
            var refreshNeeded: Long
            var expireTime: Long
            if (hasCacheControl) {
                // With max-age=60 and stale-while-revalidate=30, a refresh is due at now+60000 ms
                // and the entry expires at now+90000 ms. With must-revalidate both are now+60000.
                // A Cache-Control header without max-age leaves maxAge at 0, so a refresh is due
                // at once.
                refreshNeeded = now + maxAge * 1000
                expireTime =
                    if (mustRevalidate) refreshNeeded else refreshNeeded + staleWhileRevalidate * 1000
            } else if (responseDate > 0 && serverExpires >= responseDate) {
                refreshNeeded = now + (serverExpires - responseDate)
                expireTime = refreshNeeded
            } else {
                // Neither header gives a lifetime, so the entry is stored already expired and
                // needs a refresh.
                expireTime = 0
                refreshNeeded = expireTime
            }
            val entry = U6.b_2()
            entry.a = networkResponse.a
            entry.b = serverEtag
            entry.f = refreshNeeded
            entry.e = expireTime
            entry.c = responseDate
            entry.d = lastModified
            entry.g = headers
            entry.h = networkResponse.c
            return entry
        }

        fun loadLottieCache(context: Context?, spec: LottieCompositionSpec.RawRes?, cacheKey: String): D6.E_2 {
            if (spec == null) {
                throw NoWhenBranchMatchedException()
            }
            // The default-key sentinel means no caller key was given, so a key is derived from
            // spec.a.
            if (cacheKey == "__LottieInternalDefaultCacheKey__") {
                val cacheKey = LottieCompositionFactory.l(spec.a, context)
                return LottieCompositionFactory.f(context, cacheKey, spec.a)
            }
            return LottieCompositionFactory.f(context, cacheKey, spec.a)
        }

        fun parseHttpDate(dateStr: String): Long {
            try {
                // This is the RFC 1123 HTTP date format. Locale.US keeps day and month names in
                // English whatever the device locale is.
                val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"))
                return sdf.parse(dateStr)!!.getTime()
            } catch (e: ParseException) {
                // "0" and "-1" are common placeholder Expires values, so they go through U6.u_2.d
                // rather than the error log.
                if (dateStr == "0" || dateStr == "-1") {
                    U6.u_2.d("Unable to parse dateStr: %s, falling back to 0", dateStr)
                } else {
                    Log.e("Volley", U6.u_2.a("Unable to parse dateStr: %s, falling back to 0", dateStr), e)
                }
                // 0 stands for "no date". parseCacheEntry only uses a Date header when it parses
                // above 0.
                return 0
            }
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun CoachScreen(
            draletoCoachViewModel: DraletoCoachViewModel
        ) {
            val context = LocalContext.current
            val showSheet = draletoCoachViewModel.showCoach.observeAsState()
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val colors = if (isSystemInDarkTheme()) LightThemeColors else DarkThemeColors
            val keyboardController = LocalSoftwareKeyboardController.current
            val inputText = remember { mutableStateOf("") }
            val focusRequester = remember { FocusRequester() }
            LaunchedEffect(showSheet) {
                // A null LiveData value counts as hidden. The keyboard is hidden and the text
                // cleared, so the next opening starts empty.
                if (showSheet.value != true) {
                    keyboardController?.hide()
                    sheetState.hide()
                    inputText.value = ""
                }
            }
            if (showSheet.value == true) {
                AppTheme(false) {
                    CoachPanel(
                        colors,
                        sheetState,
                        draletoCoachViewModel,
                        focusRequester,
                        inputText,
                        context,
                    )
                }
            }
        }

        @Composable
        fun DayShareSheet(
            date: Date,
            isSelected: Boolean,
            modifierSelected: Modifier,
            dayString: String,
            shareAsTemplateViewModel: SharePlanViewModel,
            isPlanAvailable: Boolean
        ) {
            val isToday = DateUtils.isToday(g_2.S0(date))
            val isDarkTheme = isSystemInDarkTheme()
            val colors = if (isDarkTheme) LightThemeColors else DarkThemeColors
            // Today's colour wins over plan availability. The selected and unselected cases only
            // differ when a plan exists.
            val dayColor = when {
                isToday -> colorResource(id = 2131100640)
                isPlanAvailable && !isSelected -> colorResource(
                    id = 2131100639
                )

                isPlanAvailable && isSelected -> colors.textColor()
                else -> colors.textColor()
            }
            val secondaryColor =
                if (isPlanAvailable) colorResource(id = 2131100642) else colorResource(id = 2131100641)

            ConstraintLayout(
                modifier = modifierSelected
            ) {
                ShareDayOptions(
                    dayString,
                    dayColor,
                    shareAsTemplateViewModel,
                    date,
                    secondaryColor,
                )
            }
        }

        @Composable
        fun rememberLottieComposition(spec: LottieCompositionSpec.RawRes): H6.q_2 {
            // Always false, so a failed load is not retried.
            val onRetry: suspend (Int, Throwable) -> Boolean = { _, _ -> false }
            val context = androidx.compose.ui.platform.LocalContext.current
            // The result is recreated for each new spec, so a previous animation never shows for a
            // different spec.
            val result = remember(spec) { mutableStateOf(H6.q_2()) }

            val cacheKey = "__LottieInternalDefaultCacheKey__"

            val getCache = remember(spec, cacheKey) {
                ComposeUtils.loadLottieCache(context, spec, cacheKey)
            }

            LaunchedEffect(spec, cacheKey) {
                LottieHelpers.load(onRetry, context, spec, result)
            }
            return result.value
        }

        @Composable
        fun CameraPreviewContent(
            composeParams: ComposeParams,
            view: PreviewView,
            takePhotoAction: () -> Unit,
            showBarcodeWarning: Boolean,
            onSkipBarcode: () -> Unit,
            torchEnabled: Boolean,
            onTorchEnabled: (Boolean) -> Unit
        ) {

            Box(modifier = Modifier.fillMaxSize()) {

                ScanScreen(
                    composeParams,
                    view,
                    takePhotoAction,
                    showBarcodeWarning,
                    onSkipBarcode,
                    torchEnabled,
                    onTorchEnabled,
                )
            }
        }

        @Composable
        fun ToastMessage(
            modifier: Modifier,
            message: String,
            type: MessageType,
            actionLabel: String?,
            onAction: (() -> Unit)?,
        ) {
            // Icon chosen by the position of the type in its enum
            val iconRes = when (type.ordinal) {
                // Adding a fourth constant to MessageType reaches the else branch and throws.
                0 -> painterResource(2131232913)
                1 -> painterResource(2131232916)
                2 -> painterResource(2131232915)
                else -> throw NoWhenBranchMatchedException()
            }

            Row(
                modifier = modifier
                    .clip(RoundedCornerShape(50.dp))
                    .background(resolveColor(2131102024), RoundedCornerShape(100.dp))
                    .padding(start = 8.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = iconRes,
                    contentDescription = "Toast Icon",
                    modifier = Modifier.size(30.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = message,
                    modifier = Modifier.weight(1f, fill = false),
                    color = resolveColor(2131102124),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTextStyles.bodyStyle()
                )
                Spacer(modifier = Modifier.width(14.dp))
                // The button appears only when there is a label. onAction may still be null.
                if (actionLabel != null) {
                    Row(
                        modifier = Modifier
                            .height(30.dp)
                            .clip(RoundedCornerShape(50.dp))
                            .background(resolveColor(2131102025))
                            .clickableWithAction(onAction),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = actionLabel,
                            modifier = Modifier.padding(horizontal = 10.dp),
                            color = resolveColor(2131099951),
                            style = AppTextStyles.bodyStyle()
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }

        @Composable
        fun ModalSheet(
            state: ToastState,
            modifier: Modifier = Modifier,
            elevation: Float = 70f
        ) {
            // AnimatedVisibility keeps the toast composed until the fade-out ends.
            AnimatedVisibility(
                visible = state.isVisible,
                modifier = modifier,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                ToastContent(state, elevation)
            }
        }
    }
}
