package utils

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject

/**
 * Names of the app's push notifications, by the notificationId they are sent with, and the app's
 * string, color and size resources as its screens read them.
 */
object ResourceUtils {

    /** The name of the notification with this id, or null for an id without one. */
    fun getNotificationName(notificationId: Int): String? = when (notificationId) {
        28 -> "NOTIFICATION_FINIS_REGISTER"
        else -> null
    }

    /** The string resource resId in the context's language. */
    @JvmStatic
    fun getString(resId: Int, context: Context?): String = requireNotNull(context).getString(resId)

    /** The string resource resId in the context's language. */
    @JvmStatic
    fun fetchString(resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun getStringResource(resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun getLocalizedString(resId: Int, context: Context): String = context.getString(resId)

    /** A label given by its string resource. */
    @JvmStatic
    fun localizedString(labelKey: Int, context: Context): String = context.getString(labelKey)

    @JvmStatic
    fun getStringByLocale(resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun getName(resId: Int, context: Context): String = context.getString(resId)

    /** Standalone name of the month, [month] zero-based as in Calendar.MONTH. */
    @JvmStatic
    fun monthName(month: Int, context: Context): String = DateUtils.monthName(month, context)

    @JvmStatic
    fun getMonthName(month: Int, context: Context): String = DateUtils.monthName(month, context)

    @JvmStatic
    @JvmOverloads
    fun showPremiumScreen(fragment: Fragment, origin: String? = null) =
        ViewUtils.showPremiumScreen(fragment, source = origin)

    @JvmStatic
    @JvmOverloads
    fun showAlertDialog(fragment: Fragment, alertDialog: AlertDialobOject, flag: Boolean = true) =
        ViewUtils.showAlertDialog(fragment, alertDialog, flag)

    /** The color resource [resId] as a packed Compose color, read in the composition's context. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun colorResource(composer: Composer, resId: Int): Long =
        Color(ContextCompat.getColor(composer.consume(LocalContext), resId)).value.toLong()

    /** [size] in sp, packed as a Compose TextUnit. */
    @JvmStatic
    fun scaledSp(composer: Composer, size: Int): Long = packSp(size.toFloat())

    @JvmStatic
    fun dimen(composer: Composer, size: Int): Long = packSp(size.toFloat())

    // TextUnit's packed form: the unit type (sp = 1) in the high word, the float's bits in the low word.
    private fun packSp(value: Float): Long = 0x1_0000_0000L or (value.toRawBits().toLong() and 0xFFFF_FFFFL)
}
