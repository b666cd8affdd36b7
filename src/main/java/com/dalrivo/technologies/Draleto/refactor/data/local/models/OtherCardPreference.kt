package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/**
 * Whether one of the optional diary cards is shown, and its place among them.
 */
data class OtherCardPreference(
    val id: String,
    val isEnabled: Boolean,
    val position: Int
) : Serializable {

    companion object {

        /**
         * The diary cards a record shows when none were saved: steps, activity, notes and water,
         * all enabled, in that order (the order DailyRecordPager falls back to).
         */
        @JvmStatic
        fun defaultOtherCardPreferences(): List<OtherCardPreference> =
            listOf("steps", "activity", "notes", "water").mapIndexed { index, id -> OtherCardPreference(id, true, index) }

        /**
         * Reads the stored list (maps with "id", "isEnabled" and "position"); entries without an
         * id are skipped and anything that is not a list gives null.
         */
        fun listFromAny(value: Any?): List<OtherCardPreference>? {
            val list = value as? List<*> ?: return null
            return list.mapNotNull { item ->
                when (item) {
                    is OtherCardPreference -> item
                    is Map<*, *> -> {
                        val id = item["id"]?.toString() ?: return@mapNotNull null
                        OtherCardPreference(
                            id = id,
                            isEnabled = item["isEnabled"]?.toString()?.toBoolean() ?: false,
                            position = (item["position"] as? Number)?.toInt() ?: 0
                        )
                    }
                    else -> null
                }
            }
        }
    }
}
