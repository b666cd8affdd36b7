package compat

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import app.callbacks5.FamilyPlanMethod
import coach.IntentArgs
import paywall.FamilyPlanSource

/*
 * The family plan sheet's arguments read back with the typed getSerializable of API 33, as
 * FamilyPlanSheetAction calls them on its Bundle; IntentArgs holds the reads (the keys it reads
 * with the untyped call on older versions). Null when missing.
 */

/** The "FAMILY_PLAN_METHOD" argument. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun Bundle.getFamilyPlanMethodArg(): FamilyPlanMethod? =
    IntentArgs.getFamilyPlanMethodArg(this) as FamilyPlanMethod?

/** The "FamilyPlanBottomSheetSource" argument. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun Bundle.getFamilyPlanBottomSheetSourceArg(): FamilyPlanSource? =
    IntentArgs.getFamilyPlanBottomSheetSourceArg(this) as FamilyPlanSource?
