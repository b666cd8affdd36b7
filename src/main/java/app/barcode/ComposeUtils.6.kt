package app.barcode

import android.content.Context
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.platform.client.proto.DataProto
import app.animation.AnimatedLetter
import instrument.CrashGuard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locale.localeFor
import settings.appLanguage
import tasks.CacheWriteTask
import ui.debouncedClickable
import ui.scaledFontSize
import user.loadUserState
import java.text.DateFormat
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Date
import com.dalrivo.technologies.Draleto.R

object ComposeUtils {

    /**
     * Plays the letter animation once per distinct animationId, or on every launch when
     * animationId is null, and is not re-run by a change of isVisible or firstText alone.
     */
    @Composable
    fun showMealList(
        firstText: List<AnimatedLetter>,
        style: TextStyle,
        secondText: Long = 400,
        letterAnimationMs: Long = 200,
        groupDelayMs: Long = 60,
        exitStaggerMs: Long = 500,
        isVisible: Boolean = true,
        animationId: Int? = null,
        onAnimationStart: () -> Unit = {},
        onAnimationEnd: () -> Unit = {},
    ) {
        val isAnimating = remember { mutableStateOf(false) }
        val lastAnimationId = remember { mutableIntStateOf(0) }
        val animatedLetters = remember { mutableStateOf<List<AnimatedLetter>>(emptyList()) }

        // Keyed on lastAnimationId, so the block runs on first composition and again only when
        // that value changes.
        LaunchedEffect(lastAnimationId.intValue) {
            if (!isVisible) return@LaunchedEffect
            // The same non-null id as the last one played means nothing is replayed.
            if (animationId != null && animationId == lastAnimationId.intValue) return@LaunchedEffect
            if (animationId != null) lastAnimationId.intValue = animationId

            isAnimating.value = true
            onAnimationStart()

            animatedLetters.value = firstText
            // Waits for the whole sequence. With the defaults and 3 letters this is 60 + 3 * 500 +
            // 200 + 400 = 2160 ms.
            delay(groupDelayMs + firstText.size.toLong() * exitStaggerMs + letterAnimationMs + secondText)

            // If the effect is cancelled during delay, these lines are skipped, so onAnimationEnd
            // is not called for that run.
            isAnimating.value = false
            onAnimationEnd()
        }

        Row(horizontalArrangement = Arrangement.Center) {
            animatedLetters.value.forEachIndexed { _, letter ->
                key(letter.id) {
                    // secondText is narrowed with toInt, so values above Int.MAX_VALUE wrap.
                    LetterTransitionText(letter.char, letter.animation, style, secondText.toInt())
                }
            }
        }
    }

    /**
     * Passes the long and double maps straight through and collects the origins into a set, so
     * repeated application ids appear once.
     */
    fun toHealthData(proto: DataProto.AggregateDataRow): AggregationResult {
        val longValues = proto.longValuesMap
        val doubleValues = proto.doubleValuesMap

        // Convert data origins
        val dataOrigins = proto.dataOriginsList.mapTo(HashSet()) { origin ->
            DataOrigin(origin.applicationId)
        }

        return AggregationResult(longValues, doubleValues, dataOrigins)
    }

    @Composable
    fun showLastSyncDate(modifier: Modifier = Modifier, visible: Boolean = true) {
        val context: Context = LocalContext.current
        // Not keyed, so the user state is loaded once for as long as this stays in composition.
        val userState = remember { loadUserState(context) }
        val user = userState.value

        // One day after the stored timestamp, or after -1 when there is none
        val nextSyncTime = Date(user?.profile()?.syncTimestamp ?: -1L).time + 86400000
        val dateText = remember { mutableStateOf("") }
        val showDate = remember { mutableStateOf(false) }

        // Date text and visibility are recomputed only when nextSyncTime changes. The format
        // follows the default locale.
        DisposableEffect(nextSyncTime) {
            dateText.value = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)
                .format(Date(nextSyncTime))
            // With no stored timestamp, nextSyncTime is -1 + 86400000 = 86399999, long past, so
            // the pill stays hidden.
            showDate.value = nextSyncTime > System.currentTimeMillis()
            onDispose { }
        }

        if (showDate.value) {
            val textStyle = LocalTextStyle.current.copy(
                color = resolveColor(2131101597),
                fontSize = scaledFontSize(14),
                fontFamily = FontFamily(Font(2131296259)),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(15.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(1f)
                        .background(resolveColor(2131100536), RoundedCornerShape(100.dp))
                        .border(
                            1.5.dp,
                            color = resolveColor(R.color.background_soft_dark),
                            shape = RoundedCornerShape(100.dp)
                        )
                        .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BasicText(
                        text = stringResource(R.string.last_sync),
                        modifier = Modifier.padding(horizontal = 5.dp),
                        style = textStyle
                    )

                    BasicText(
                        text = dateText.value,
                        style = textStyle
                    )
                }
                Spacer(modifier = Modifier.height(15.dp))
            }
        } else {
            // Keeps vertical space when the pill is hidden.
            Spacer(modifier = Modifier.height(35.dp))
        }
    }

    /**
     * Trims and hashes each value, then appends it to the comma-separated list for its key. The
     * map is serialized and handed to an executor. Every throwable is caught, so this never
     * throws.
     */
    fun saveUserData(data: HashMap<String, String>) {
        // When the guard reports a crash for this class, the call is a no-op.
        if (CrashGuard.isCrashing(com.facebook.appevents.u_2::class.java)) return
        try {
            val userDataStore = com.facebook.appevents.u_2.a
            if (!com.facebook.appevents.u_2.c.get()) {
                userDataStore.b()
            }
            val hashedUserData = com.facebook.appevents.u_2.e
            for ((key, rawValue) in data) {
                // Trimming first means surrounding whitespace does not change the hash.
                val hashedValue = com.facebook.internal.G_2.M(userDataStore.c(key, rawValue.trim()))
                if (hashedUserData.containsKey(key)) {
                    val existing = hashedUserData[key] as String?
                    val values = existing?.let { Regex(",").split(it, 0).toTypedArray() } ?: arrayOf()
                    val valueSet = mutableSetOf(*values)
                    if (valueSet.contains(hashedValue)) {
                        // Returns from the whole method, so later keys are not processed and
                        // nothing is written on this call.
                        return
                    }
                    // Keeps at most five hashed values per key, dropping the oldest
                    val builder = StringBuilder()
                    if (values.isEmpty()) {
                        builder.append(hashedValue)
                    } else if (values.size < 5) {
                        builder.append(existing)
                        builder.append(",")
                        builder.append(hashedValue)
                    } else {
                        // With five stored values h0..h4, the result is "h1,h2,h3,h4,new".
                        for (i in 1 until 5) {
                            builder.append(values[i])
                            builder.append(",")
                        }
                        builder.append(hashedValue)
                        valueSet.remove(values[0])
                    }
                    hashedUserData[key] = builder.toString()
                    continue
                }
                hashedUserData[key] = hashedValue
            }
            val json = com.facebook.internal.G_2.F(hashedUserData)
            if (CrashGuard.isCrashing(userDataStore)) return
            try {
                // Errors while queuing the write go to the guard instead of the caller.
                com.facebook.y_2.c().execute(CacheWriteTask(json, 1))
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(userDataStore, e)
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(com.facebook.appevents.u_2::class.java, e)
        }
    }

    @Composable
    fun showDateNavigation(
        pagerState: PagerState,
        meals: List<*>,
        selectedDate: PagerState,
        onPreviousClick: () -> Unit,
        onNextClick: () -> Unit,
        onTodayClick: () -> Unit,
    ) {
        val coroutineScope = rememberCoroutineScope()
        val coroutineScope2 = rememberCoroutineScope()
        // The 400 ms tween matches the 400 ms debounce on both arrows.
        val animationSpec = tween<Float>(durationMillis = 400, easing = LinearOutSlowInEasing)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Previous day arrow
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .debouncedClickable(400L) {
                        // Enabled only past page 0. On page 0 the arrow is dimmed to 0.3 alpha and
                        // a click does nothing.
                        if (pagerState.currentPage - 1 >= 0) {
                            onPreviousClick()
                            coroutineScope2.launch {
                                selectedDate.animateScrollToPage(
                                    pagerState.currentPage - 1,
                                    animationSpec = animationSpec
                                )
                            }
                        }
                    }
                    .size(40.dp)
                    .background(resolveColor(R.color.background_gray))
                    .zIndex(4f)
                    .let { if (pagerState.currentPage - 1 < 0) it.then(Modifier.alpha(0.3f)) else it },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_chevron_forward_24),
                    contentDescription = "Previous date",
                    colorFilter = ColorFilter.tint(resolveColor(R.color.white)),
                )
            }

            // Not keyed on appLanguage, so a language change is picked up only after this leaves
            // composition. The pattern gives text such as "Monday 5".
            val dayFormatter = remember {
                DateTimeFormatter.ofPattern("EEEE d", localeFor(appLanguage))
            }

            HorizontalPager(
                state = selectedDate,
                modifier = Modifier
                    .align(Alignment.Center)
                    .debouncedClickable(500L) { onTodayClick() }
            ) { page ->
                BasicText(
                    text = dayFormatter.format(meals[page] as TemporalAccessor)
                        .replaceFirstChar { a -> if (a.isLowerCase()) a.titlecase() else a.toString() }
                )
            }

            // Next day arrow
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .let { if (pagerState.currentPage >= meals.size - 1) it.then(Modifier.alpha(0.3f)) else it }
                    .size(40.dp)
                    .background(resolveColor(R.color.background_gray))
                    .zIndex(4f)
                    .debouncedClickable(400L) {
                        if (pagerState.currentPage < meals.size - 1) {
                            onNextClick()
                            coroutineScope.launch {
                                selectedDate.animateScrollToPage(
                                    pagerState.currentPage + 1,
                                    animationSpec = animationSpec,
                                )
                            }
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_chevron_forward_24),
                    contentDescription = "Next date",
                    modifier = Modifier.rotate(180f),
                    colorFilter = ColorFilter.tint(resolveColor(R.color.white)),
                )
            }
        }
    }

    /**
     * Lowercases only ASCII 'A'..'Z' and leaves other characters, such as 'Ä', unchanged. It
     * returns the same instance when there is nothing to change.
     */
    fun toLowerAscii(s: String): String {
        var hasUpper = false
        for (ch in s) {
            if (ch in 'A'..'Z') { hasUpper = true; break }
        }
        if (!hasUpper) return s
        return buildString(s.length) {
            for (ch in s) {
                // Clearing bit 0x20 maps 'A' (0x41) to 'a' (0x61).
                append(if (ch in 'A'..'Z') (ch.code xor 0x20).toChar() else ch)
            }
        }
    }

}
