/*
 * Members of app.util3.AppUtils that are not in the build yet (moved here verbatim so AppUtils itself
 * compiles): AppUtilsLibraryParts holds library interface implementations that R8 merged into the
 * class (Crashlytics, Glide bitmap pool, media3, Dynamite, a Compose Saver); AppUtilsPending holds
 * app helpers whose classes (LottieFragment, the store-id enum AppConstants3 with labels, the
 * 14-value plan enum, SectionType) are still missing, and an okio path check.
 */
package app.util3

import D.V_2
import Em.C_2
import Em.n_2
import V8.l
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.control.AppConstants2
import app.control.AppConstants3
import app.control.BundleFactory
import app.water.ContainerType
import app.control.PlanType
import navigation.NavigationHelper
import app.plan.banner.SectionType
import utils.ResourceUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import f1.j_2
import java.io.File
import java.time.Instant
import java.util.NoSuchElementException
import ui.bottomsheet.LottieFragment
import x4.i_2
import x4.q_2
import x4.w_2
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.records.metadata.Metadata

open class AppUtilsLibraryParts : Eb.a_2, Ib.d_2, j_2, S4.d_2, l, W9.d_2, b7.a_2 {
    override fun F(bundle: Bundle?) {
        // Level 3 is Log.DEBUG, so nothing is written unless debug logging is enabled for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun a() {}

    override fun b(): w_2 {
        return q_2(-9223372036854775807L)
    }

    override fun c(): String? {
        return null
    }

    override fun d(timestampUs: Long) {}

    override fun e(): Long {
        // Always throws NoSuchElementException. There is never a value to return.
        throw NoSuchElementException()
    }

    override fun f(cacheKey : Int) {}

    override fun g(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        // A null config throws NullPointerException here.
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun h(bitmap: Bitmap) {
        // The bitmap must not be drawn or read after this call.
        bitmap.recycle() // Releases memory
    }

    override fun i(o: Any?): Any {
        // Expects the eight-element list built by w(). Indices 3–4 and 5–6 are the start and end
        // halves of each range. A shorter list throws IndexOutOfBoundsException, and a wrong
        // element type throws ClassCastException.
        val arr = o as List<Any?>
        return K0.d_2(
            arr[0] as Int,
            arr[1] as String,
            arr[2] as String,
            U1.s_2.c(arr[3] as Int, arr[4] as Int),
            U1.s_2.c(arr[5] as Int, arr[6] as Int),
            arr[7] as Long
        )
    }

    override fun j(): Long {
        // Always throws NoSuchElementException, like e().
        throw NoSuchElementException()
    }

    override fun k(cacheKey : Int, height: Int, config: Bitmap.Config?): Bitmap {
        // The first parameter is used as the bitmap width. A null config throws
        // NullPointerException.
        return Bitmap.createBitmap(cacheKey, height, config!!)
    }

    override fun l(
        context: Context?,
        dirPath: String?,
        query: W9.b_2
    ): W9.c_2 {
        val searchResult = W9.c_2()
        searchResult.a = query.n(context, dirPath)
        // A nonzero n() result returns at once with c = -1 and b never set. j() runs only when n()
        // gave 0, and c becomes 1 only if j() is nonzero.
        if (searchResult.a != 0) {
            searchResult.c = -1
            return searchResult
        }
        searchResult.b = query.j(context, dirPath, true)
        if (searchResult.b != 0) {
            searchResult.c = 1
        }
        return searchResult
    }

    override fun m(input: i_2): Long {
        return -1L
    }

    override fun n(timeUs: Long, cipherKey: String?) {}

    override fun next(): Boolean {
        return false
    }

    override fun o() {}

    /**
     * This is the inverse of i(). The output must keep exactly this order and these eight
     * elements.
     */
    override fun w(scope: f1.l, value: Any?): Any {
        val planRecord = value as K0.d_2
        // Cada rango empaquetado se guarda como inicio (32 bits altos) y fin (32 bits bajos)
        val d = planRecord.d
        val e = planRecord.e
        // Example: d = (5L shl 32) or 9L gives 5 and 9. A low half of 0x80000000 or more becomes a
        // negative Int.
        return listOf(
            planRecord.a,
            planRecord.b,
            planRecord.c,
            (d shr 32).toInt(),
            (d and 0xffffffffL).toInt(),
            (e shr 32).toInt(),
            (e and 0xffffffffL).toInt(),
            planRecord.f
        )
    }
}

object AppUtilsPending {
        fun createItemSheet(
            source: String?,
            mealItemType: String?,
            query: RegularItem?,
            canApplyGemini: Boolean? = false,
            isFromBelderia: Boolean = false,
            items: String? = null,
        ): LottieFragment {
            return LottieFragment().apply {
                arguments = BundleFactory.stringBundle(
                    "ARGS_SOURCE", source,
                    "ARGS_MEAL_ITEM_TYPE", mealItemType,
                ).apply {
                    query?.let {
                        putSerializable("ARGS_QUERY", query)
                    }
                    // Always true and false respectively, whatever the caller passes.
                    putBoolean("ARGS_ISBOTTOMSHEET", true)
                    putBoolean("ARGS_IS_SIMPLE_RECIPE", false)
                    putBoolean("ARGS_IS_FROM_DRALETO_BELDERIA", isFromBelderia)
                    items?.let {
                        putString("ARGS_ITEMS", it)
                    }
                    // The default is false, but an explicit null throws NullPointerException.
                    putBoolean("ARGS_CAN_APPLY_GEMINI", canApplyGemini!!)
                }
            }
        }
        fun isNotClassFile(part: C_2): Boolean {
            var lastPathSegment = part.d
            var start = n_2.l(
                lastPathSegment, Fm.c_2.a
            )
            if (start == -1) {
                start = n_2.l(
                    lastPathSegment, Fm.c_2.b
                )
            }

            lastPathSegment = if (start != -1) {
                n_2.r(
                    lastPathSegment, start + 1, 0, 2
                )
            } else if (part.g() != null && lastPathSegment.e() == 2) {
                n_2.g
            } else {
                lastPathSegment
            }

            // The check ignores case, so a ".CLASS" suffix also counts as a class file.
            return !lastPathSegment.u().endsWith(".class", ignoreCase = true)
        }
        // Planes
        fun storeIdForPlan(plan: PlanType): AppConstants3 = when (plan.ordinal) {
            // Matching is by ordinal, so reordering PlanType changes the result. Ordinals 5 and 7,
            // 6, 8 and 12, and 10 and 11 share ids. Any ordinal above 13 throws.
            0 -> AppConstants3.STORE_ID_P1M_OLD
            1 -> AppConstants3.STORE_ID_P3M_BASE
            2 -> AppConstants3.STORE_ID_P6M_BASE
            3 -> AppConstants3.STORE_ID_P12M_BASE
            4 -> AppConstants3.STORE_ID_P3M_INTRO
            5 -> AppConstants3.STORE_ID_P6M_INTRO
            6 -> AppConstants3.STORE_ID_P12M_BASE_PROMO
            7 -> AppConstants3.STORE_ID_P6M_INTRO
            8 -> AppConstants3.STORE_ID_P12M_BASE_PROMO
            9 -> AppConstants3.STORE_ID_SPECIAL_OFFER
            10 -> AppConstants3.STORE_ID_ONE_YEAR_FREE_TRIAL_OFFER
            11 -> AppConstants3.STORE_ID_ONE_YEAR_FREE_TRIAL_OFFER
            12 -> AppConstants3.STORE_ID_P12M_BASE_PROMO
            13 -> AppConstants3.STORE_ID_FAMILY_PLAN
            else -> throw NoWhenBranchMatchedException()
        }

        fun getStoreLabel(storeID: String): String {
            // An unknown storeID falls back to the first entry's label. An empty enum would throw
            // NoSuchElementException.
            val code = AppConstants3.entries
                .find { it.storeId == storeID }
                ?.label ?: AppConstants3.entries.first().label
            return code
        }

        fun getFreeTrialStoreIds(): List<AppConstants3> {
            return listOf(
                AppConstants3.STORE_ID_FAMILY_PLAN_FREE_TRIAL_OFFER,
                AppConstants3.STORE_ID_ONE_YEAR_FREE_TRIAL_OFFER,
                AppConstants3.STORE_ID_ONE_YEAR_FREE_TRIAL,
                AppConstants3.STORE_ID_ONE_YEAR_7_DAYS_FREE,
                AppConstants3.STORE_ID_ONE_YEAR_FOURTY_PERCENT_OFFER,
            )
        }
        fun findPlanById(id: String): SectionType? {
            // Returns null when no entry has this id.
            val code = SectionType.entries
                .find { it.id == id }
            return code
        }
}
