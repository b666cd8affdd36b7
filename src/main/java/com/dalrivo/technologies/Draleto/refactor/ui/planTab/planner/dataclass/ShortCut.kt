package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.plan.banner.ShortCutUtils
import java.io.Serializable

/**
 * One shortcut button of the plan screen as the user has it: which kind it is ([id], a
 * shortcuts.ShortCutType id), how it is drawn ([icon], [color], the resolved [title]), its place in
 * the row ([order]) and whether it is shown ([isOn]).
 */
data class ShortCut(
    val id: String,
    @DrawableRes val icon: Int,
    @ColorRes val color: Int,
    val title: String,
    val order: Int,
    val isOn: Boolean,
) : Serializable {
    companion object {
        /**
         * The shortcuts stored in the user's document ("shortcuts": a list of maps with id, isOn
         * and order). Entries that are not maps are skipped; the maps are read as
         * ShortCutUtils.shortCutsFromMaps reads them (unknown ids and broken entries dropped).
         */
        fun fromList(list: ArrayList<Any?>?, context: Context): ArrayList<ShortCut> {
            if (list == null) return ArrayList()
            val maps = ArrayList<HashMap<String, Any>>()
            list.forEach { entry ->
                if (entry is Map<*, *>) {
                    val map = HashMap<String, Any>()
                    entry.forEach { (key, value) -> if (key != null && value != null) map[key.toString()] = value }
                    maps.add(map)
                }
            }
            return ShortCutUtils.shortCutsFromMaps(maps, context)
        }
    }
}
