/*
 * Cases of app.background.BackgroundWorker that are library code R8 merged into the class (the
 * build uses the real library for them), moved here verbatim so that BackgroundWorker can compile.
 * Never compiled (listed in not-yet-compiling.txt). No app code constructs BackgroundWorker at all.
 *  - the else branch (any kind other than 0 and 1): androidx.compose.foundation.text.BasicText_androidKt
 *    (compose-foundation), the Runnable BackgroundTextMeasurement posts to
 *    LocalBackgroundTextMeasurementExecutor: trace "BackgroundTextMeasurement", take a mutable
 *    snapshot, ParagraphIntrinsics(text, resolveDefaults(style, layoutDirection), emptyList(),
 *    emptyList(), fontFamilyResolver, density).maxIntrinsicWidth, apply the snapshot on success and
 *    dispose it. Captures: style, layoutDirection, text, density, fontFamilyResolver.
 */
package app.background

import U1.s_2
import Y1.h_2
import android.os.Trace
import c2.d_2
import h1.b_2
import h1.f_2
import h2.m_2
import androidx.compose.ui.unit.Density
import androidx.compose.ui.text.TextStyle
import am.a_2
import android.content.Context
import android.util.Log
import app.menu.compose.BarEntry2
import app.grouping.BarGrouping
import app.sheets.BaseBottomSheetFragment
import app.sheets.LazyValue
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class BackgroundWorkerPending(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            else -> {
                val text = arg1 as TextStyle
                val onTextLayout = arg2 as m_2
                val fontFamilyResolver = arg3 as String
                val fontSynthesis = arg4 as Density
                val textSizeForEmptyText = arg5 as h_2

                // Matched by endSection in the outer finally, even when the measurement throws.
                Trace.beginSection("BackgroundTextMeasurement")
                try {
                    val snapshot = h1.l.j()

                    val the2s = snapshot as? b_2
                    val applyFlaggedFailures = the2s?.C(null, null)
                    checkNotNull(applyFlaggedFailures) { "Cannot create a mutable snapshot of an read-only snapshot" }

                    // The snapshot is applied only when the measurement succeeded; it is disposed in both cases
                    var hasError = false
                    try {
                        val asBlackPrevious = applyFlaggedFailures.j()
                        try {
                            d_2(
                                fontFamilyResolver,
                                s_2.m(text, onTextLayout),
                                emptyList(),
                                emptyList(),
                                textSizeForEmptyText,
                                fontSynthesis
                            ).k()
                        } finally {
                            f_2.q(asBlackPrevious)
                        }
                    } catch (e: Throwable) {
                        hasError = true
                        // Rethrown after setting the flag, so the finally skips w().d() but still
                        // calls c() before the error reaches the caller.
                        throw e
                    } finally {
                        if (!hasError) {
                            applyFlaggedFailures.w().d()
                        }
                        applyFlaggedFailures.c()
                    }
                } finally {
                    Trace.endSection()
                }
            }
        }
    }
}
