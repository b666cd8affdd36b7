package config

import android.content.Context

/**
 * A food database language the user can pick, with its two-letter [languageCode].
 */
enum class AppLanguages(val languageCode: String) {
    ES("ES"),
    EN("EN"),
    PT("PT"),
    FR("FR"),
    DE("DE"),
    IT("IT");

    /** The two-letter code, as ChooseYourLanguageItem's readers name it. */
    val code: String get() = languageCode

    companion object {
        /**
         * The string resource naming the database language [languageCode] ("language_es" …), or
         * the English one when the code has no name string.
         */
        @JvmStatic
        fun getLanguageNameRes(context: Context, languageCode: String?): Int {
            val resources = context.resources
            val code = (languageCode ?: EN.languageCode).lowercase()
            val id = resources.getIdentifier("language_$code", "string", context.packageName)
            return if (id != 0) id else resources.getIdentifier("language_en", "string", context.packageName)
        }
    }
}
