/*
 * Builds shortcut lists from the ShortCutType enum, either every entry switched on at its default
 * order, or from stored maps matched to entries by id. In the second case each map supplies only
 * the on flag and order, while icon, color and title come from the enum.
 */
package app.plan.banner

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.ShortCut
import shortcuts.ShortCutType
import androidx.compose.runtime.snapshots.SnapshotStateList

object ShortCutUtils {
    /**
     * The result is a Compose SnapshotStateList, so Compose can observe later changes; titles come
     * from string resources through the given context.
     */
    fun defaultShortCuts(context: Context): SnapshotStateList<ShortCut> {
        return SnapshotStateList<ShortCut>().apply {
            ShortCutType.entries.forEach {
                add(
                    ShortCut(
                        it.id,
                        it.icon,
                        it.color,
                        context.getString(it.titleRes),
                        it.defaultOrder,
                        true
                    )
                )
            }
        }
    }

    fun shortCutsFromMaps(list: ArrayList<HashMap<String, Any>>?, context: Context): ArrayList<ShortCut> {
        // A null input gives an empty list, not the defaults.
        if (list == null) return ArrayList()
        val mutableList = ArrayList<ShortCut>()
        list.forEach {
            try {
                val item = it
                val id = item["id"].toString()
                // Maps whose id matches no enum entry are skipped without error.
                ShortCutType.entries.firstOrNull{ it.id == id }?.let {
                    // A missing isOn becomes the text "null", which parses to false.
                    val isOn = item["isOn"].toString().toBoolean()
                    // A missing or non-numeric order makes toInt throw, and the catch drops only
                    // that map, e.g. order "x".
                    val order = item["order"].toString().toInt()
                    val color = ShortCutType.entries.firstOrNull{ it.id == id }?.color
                    color?.let {
                        ShortCutType.entries.firstOrNull{ it.id == id }?.icon?.let {
                            mutableList.add(
                                ShortCut(
                                    id,
                                    it,
                                    color,
                                    context.getString(ShortCutType.entries.firstOrNull{ it.id == id }!!.titleRes),
                                    order,
                                    isOn
                                )
                            )
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mutableList
    }
}
