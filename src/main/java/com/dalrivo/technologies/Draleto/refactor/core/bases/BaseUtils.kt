/*
 * Holds stateless static helpers, exposed to Java through @JvmStatic, for small repeated steps:
 * naming JSON token codes, folding values into a running hash, comparing dates with the start of
 * today, and building Bundles and strings. It also writes map entries and SharedPreferences flags,
 * sets dialog window backgrounds, logs, and emits Compose spacers around composer group calls. The
 * object has no fields. Methods that take a map, a StringBuilder or a Composer change that
 * argument in place, so callers see the result through the object they passed. Several methods
 * only forward to another method here with the same arguments.
 */
package com.dalrivo.technologies.Draleto.refactor.core.bases

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.os.Bundle
import android.view.Window
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.NutrientItemModel
import com.qonversion.android.sdk.internal.logger.Logger
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import app.weight.data.DateUtils
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object BaseUtils {
    // Maps a JSON token code to its token name.
    @JvmStatic
    fun tokenTypeName(peekInt: Int): String? {
        // A code outside 1 to 10 matches no branch and returns the text "null" rather than a
        // Kotlin null, so 6 gives "STRING" and 0 gives "null".
        var name: String? = "null"
        when (peekInt) {
            1 -> name = "BEGIN_ARRAY"
            2 -> name = "END_ARRAY"
            3 -> name = "BEGIN_OBJECT"
            4 -> name = "END_OBJECT"
            5 -> name = "NAME"
            6 -> name = "STRING"
            7 -> name = "NUMBER"
            8 -> name = "BOOLEAN"
            9 -> name = "NULL"
            10 -> name = "END_DOCUMENT"
        }

        return name
    }
    /**
     * Adds by to the value's hash and multiplies by resultl, one step of folding a field into a
     * running hash. Float.hashCode is the float's raw bit pattern, and Int overflow wraps
     * silently.
     */
    @JvmStatic
    fun hashCombineFloat(toFloat: Float, by: Int, resultl: Int) =
        (toFloat.hashCode() + by) * resultl

    /**
     * Long.hashCode mixes the high and low 32 bits, so aLong=5, by=3, resultl=31 gives (5+3)*31 =
     * 248.
     */
    @JvmStatic
    fun hashCombineLong(by: Int, resultl: Int, aLong: Long) =
        (aLong.hashCode() + by) * resultl

    /**
     * Hashes the Function0 object itself. The lambda is never invoked, so the value it would
     * return plays no part.
     */
    @JvmStatic
    fun hashCombineAny(by: Int, resultl: Int, any: Function0<Any?>) =
        (any.hashCode() + by) * resultl

    @JvmStatic
    fun hashCombineFunction(by: Int, resultl: Int, functiontior: Function1<*, *>) =
        (functiontior.hashCode() + by) * resultl

    /**
     * Uses NutrientItemModel.hashCode, so the result follows whatever equality that model defines.
     */
    @JvmStatic
    fun hashCombineNutrient(nutrient: NutrientItemModel, by: Int, resultl: Int) =
        (nutrient.hashCode() + by) * resultl

    /**
     * Returns the epoch millis of the Date that DateUtils.startOfDay gives for now, not the
     * current instant.
     */
    @JvmStatic
    fun currentTimeMillis() = DateUtils.startOfDay(Date()).time

    @JvmStatic
    fun compareToNow(recordDate: Date): Int {
        return recordDate.compareTo(DateUtils.startOfDay(Date()))
    }

    /** compareToNow under the name the fasting notification calls it by (the date against today). */
    @JvmStatic
    fun compareToToday(date: Date): Int = compareToNow(date)

    @JvmStatic
    fun bundleBoolean(any: String, boolean: Boolean): Bundle {
        // Each call returns a fresh Bundle holding just the one boolean under the given key.
        return Bundle().apply { putBoolean(any, boolean) }
    }

    /** [bundleBoolean] under the name the plan's check-item job logs with ("isSelected"). */
    fun booleanBundle(key: String, value: Boolean): Bundle = bundleBoolean(key, value)

    @JvmStatic
    @Composable
    fun mediumMediumPadding2(weightMediumVal: Modifier.Companion, mediumValPadding: Float, lastModifier: Composer, elseIf: Modifier.Companion, elseIfReducePadding: Float): Modifier {
        // Emits a Spacer of mediumValPadding dp into the current composition as a side effect. It
        // then returns a fillMaxWidth modifier whose fraction is elseIfReducePadding (0.5 means
        // half the width) for the caller to apply.
        Spacer(weightMediumVal.height(mediumValPadding.dp))
        return elseIf.fillMaxWidth(elseIfReducePadding)
    }

    @JvmStatic
    fun parseDoubleFromMap(value: String, data: HashMap<String, Any?>): Double? {
        return data[value].toString().toDoubleOrNull()
    }
    @JvmStatic
    fun mathsAppendFloat(builder: StringBuilder, float: Float, hashCode: Char): String {
        // Appends to the caller's builder and returns its whole content, not just the new part: a
        // builder holding "x", with 2.5f and '%', gives "x2.5%".
        return builder.append(float).append(hashCode).toString()
    }
    @JvmStatic
    fun mathGritaneString(math: Int, integer: String, passionate: String, healthy: String, bronce: String): StringBuilder {
        // The append order differs from the parameter order, since integer goes before math:
        // integer "n=", math 3 and three empty strings give "n=3".
        return StringBuilder().append(integer).append(math).append(passionate).append(healthy).append(bronce)
    }

    @JvmStatic
    fun mathNoCreatinineLD(tag: String, string: String, hashCode: String, healthy: String, bronce: String): StringBuilder {
        return StringBuilder().append(tag).append(string).append(hashCode).append(healthy).append(bronce)
    }

    @JvmStatic
    fun emptyListAny(data: LinkedHashMap<String, ArrayList<Any?>>, tag: String): ArrayList<Any?> {
        // Stores a new empty list under tag, replacing any list already there, and returns that
        // same list, so items the caller adds later appear in the map.
        return arrayListOf<Any?>().also { data[tag] = it }
    }

    @JvmStatic
    fun rgbClipHex(title: Int, hashCode: Int, healthy: Int, data: HashMap<String, Int>, tag: String) {
        // Packs the three channels with full alpha and stores the colour under tag, overwriting
        // any earlier value. Each channel is expected in 0 to 255.
        data[tag] = Color.rgb(title, hashCode, healthy)
    }

    @JvmStatic
    fun setWindowBackgroundColor(backgroundColor: Int, dialog: Window) {
        // Wraps the ARGB int in a ColorDrawable and sets it as the window's background.
        return dialog.setBackgroundDrawable(ColorDrawable(backgroundColor))
    }

    /** setWindowBackgroundColor under the name the paywall dialogs call it by. */
    @JvmStatic
    fun setWindowBackground(backgroundColor: Int, window: Window) = setWindowBackgroundColor(backgroundColor, window)

    // s11f6: the same background setup under the name the team suggestion dialog calls it by
    // (app.lambdas2.TeamsResultHandler: `BaseUtils.setupDialogWindow(0, window)`, 0 = transparent).
    @JvmStatic
    fun setupDialogWindow(backgroundColor: Int, window: Window) = setWindowBackgroundColor(backgroundColor, window)

    @JvmStatic
    fun nullAppendsData(hashCode: Int, health: String, bronce: String) {
        // Logs health followed by hashCode at debug level, using bronce as the log tag.
        Log.d(bronce, StringBuilder().append(health).append(hashCode).toString())
    }

    @JvmStatic
    fun dataNonAssets(foodTitle: Int, data: HashMap<String, Int>, healthy: String, foodBehind: Int, tag: String) {
        // If healthy and tag name the same key, the second write wins and foodBehind is kept.
        data[healthy] = foodTitle
        data[tag] = foodBehind
    }

    @JvmStatic
    @Composable
    fun flagAndSpacer(composer: Composer, flag: Boolean, modifier: Modifier.Companion, size: Float, spacerComposer: Composer) {
        // Closes the current node (flag true) or the current replace group (flag false) before the
        // Spacer, so the Spacer lands in the parent scope. Each call must match an earlier start
        // of the same kind, or the composer's group stack is left unbalanced.
        if (flag) composer.endNode() else composer.endReplaceGroup()
        Spacer(modifier.height(size.dp))
    }

    /** The same write under the name other callers use: [fileName] names the file for the log only. */
    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, fileName: String, key: String, value: Boolean) =
        putBooleanPreference(preferences, fileName, key, value)

    @JvmStatic
    fun putBooleanPreference(preferences: SharedPreferences, message: String, key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        // apply updates the in-memory preferences at once and saves them to disk in the
        // background, without reporting whether the save succeeded.
        editor.apply()
    }

    @JvmStatic
    @Composable
    fun spacerThenGroup(modifier: Modifier.Companion, size: Float, composer: Composer, key: Int) {
        // Emits the Spacer first, then opens a replace group under key. The caller must end that
        // group later, for example through flagAndSpacer with flag false.
        Spacer(modifier.height(size.dp))
        composer.startReplaceGroup(key)
    }

    @JvmStatic
    fun debugConcat(prefix: String, suffix: String, logger: Logger) {
        // Joins prefix and suffix into one message and sends it to the SDK Logger at debug level.
        logger.debug(StringBuilder(prefix).append(suffix).toString())
    }

    @JvmStatic
    fun logConcat(prefix: String, suffix: String, tag: String) {
        Log.d(tag, StringBuilder(prefix).append(suffix).toString())
    }

    @JvmStatic
    fun accessTokenUtm(keyStoreImage: String, suffix: String, builder: StringBuilder, beforeUTm: Boolean, isAfterUTM: Boolean) {
        // Appends in the order beforeUTm, keyStoreImage, isAfterUTM, suffix, with the booleans
        // written as text: true, "a", false, "b" appends "trueafalseb".
        builder.append(beforeUTm)
        builder.append(keyStoreImage)
        builder.append(isAfterUTM)
        builder.append(suffix)
    }

    @JvmStatic
    fun assetsSpec(data: HashMap<String, Int?>, publicNonAssets: String, value: Int?,
                   pressScreenWindow: Int, allNameDesiresConceptHand: String) {
        // value may be null. If both keys are the same, pressScreenWindow overwrites it.
        data[publicNonAssets] = value
        data[allNameDesiresConceptHand] = pressScreenWindow
    }

    @JvmStatic
    fun equalsAppendMath(mathematicalPlaySecond: String, nutritionWhy: String, accessUrl: String) :Boolean {
        // True only when accessUrl equals the two strings joined: ("ab", "c", "abc") is true, and
        // ("ab", "c", "ab c") is false.
        return accessUrl == StringBuilder().append(mathematicalPlaySecond).append(nutritionWhy).toString()
    }

    /**
     * Appends "[firstValue][firstLabel][secondValue][secondLabel]" to [builder], as the planner's
     * day log line reads: "... isInRange true isCurrentDay false isToday ...".
     */
    @JvmStatic
    fun appendFlags(firstLabel: String, secondLabel: String, builder: StringBuilder, firstValue: Boolean, secondValue: Boolean): StringBuilder =
        builder.append(firstValue).append(firstLabel).append(secondValue).append(secondLabel)

}
