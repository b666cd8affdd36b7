/*
 * Builds ordered lists of MacroPosition pairs, each holding a string resolved from resources by id
 * and a small integer position, either as one default list or keyed by AppConfig country keys. Two
 * parallel families exist. The ...ForMealItemName methods use ids one higher than the other
 * methods at the same place, except 2132017161 and 2132017158, which both families share. Every
 * call resolves all strings again through the given Context and returns new lists, so nothing is
 * cached and results follow that Context's current configuration. Only fetchMacroSortByCountry can
 * drop the 2132017161 entry, through its showCholesterol flag.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import android.content.Context
import config.AppConfig
import java.io.Serializable

/**
 * One row of a list: nameMacro is the already resolved text, not a resource id, and position is
 * the integer paired with it. In every list in this file, position is 0, 1 or 2. As a data class,
 * two rows are equal only when both text and position match, though the cholesterol filter below
 * compares nameMacro alone. Both fields are a String and an Int, which Java serialization handles
 * directly, so a row or a list of rows can be serialized without extra work.
 */
data class MacroPosition(
    val nameMacro: String,
    val position: Int
) : Serializable {
    // The numbers passed to getString are string resource ids.
    companion object {
        /**
         * Returns the default ten-entry list of the first id family. It has the same ids, order
         * and positions as the Peru list from fetchMacroSortByCountry with showCholesterol left
         * true, so an edit to one usually has to be mirrored in the other to keep them alike.
         * There is no cholesterol switch here: the 2132017161 entry is always present at index 3.
         * Each call returns a fresh ArrayList, so a caller may add, remove or reorder items
         * without affecting later calls or other callers.
         */
        fun fetchMacroArrayNull(context: Context): ArrayList<MacroPosition> {
            // getString runs once per entry, ten lookups per call, all against the passed Context.
            // If any id is missing from the app's resources, Android throws
            // Resources.NotFoundException and no list is returned at all. In list order the
            // positions run 0,1,1,0,0,0,1,1,2,0, and 2132017158 is the only entry paired with 2.
            // Order matters to callers because the list is handed back exactly as written, with no
            // sorting by position or by text.
            return arrayListOf(
                MacroPosition(context.getString(2132017178), 0),
                MacroPosition(context.getString(2132017162), 1),
                MacroPosition(context.getString(2132017164), 1),
                MacroPosition(context.getString(2132017161), 0),
                MacroPosition(context.getString(2132017172), 0),
                MacroPosition(context.getString(2132017176), 0),
                MacroPosition(context.getString(2132017166), 1),
                MacroPosition(context.getString(2132017174), 1),
                MacroPosition(context.getString(2132017158), 2),
                MacroPosition(context.getString(2132017170), 0)
            )
        }

        /**
         * Same shape as fetchMacroArrayNull, but for the meal-item-name id family. Each id is one
         * above the id at the same index there: for example, 2132017178 becomes 2132017179 and
         * 2132017162 becomes 2132017163. The exceptions are 2132017161 and 2132017158, which are
         * kept unchanged. Positions match index by index, so the two lists can be walked in
         * parallel. The result also equals the Peru list of
         * fetchMacroSortByCountryForMealItemName. The 2132017161 entry is always included, since
         * this method has no filter.
         */
        fun fetchMacroArrayNullForMealItemName(context: Context): ArrayList<MacroPosition> {
            // Built eagerly on each call with ten getString lookups and a new ArrayList. Calling
            // it twice gives two equal but separate lists, and changing one leaves the other
            // alone. A caller that needs the list many times can keep the returned instance
            // instead of calling again. The positions are the same 0,1,1,0,0,0,1,1,2,0 sequence as
            // in fetchMacroArrayNull, so code that reads position by index treats both families
            // the same way.
            return arrayListOf(
                MacroPosition(context.getString(2132017179), 0),
                MacroPosition(context.getString(2132017163), 1),
                MacroPosition(context.getString(2132017165), 1),
                MacroPosition(context.getString(2132017161), 0),
                MacroPosition(context.getString(2132017173), 0),
                MacroPosition(context.getString(2132017177), 0),
                MacroPosition(context.getString(2132017167), 1),
                MacroPosition(context.getString(2132017175), 1),
                MacroPosition(context.getString(2132017158), 2),
                MacroPosition(context.getString(2132017171), 0)
            )
        }

        /**
         * Maps country keys to per-country orderings of the meal-item-name family. Most countries
         * use the same order as fetchMacroArrayNullForMealItemName. Others reorder the same
         * entries: Mexico, Chile and Australia put 2132017171 first, and Argentina and Uruguay
         * start with 2132017177, 2132017175 and 2132017158. Canada and Australia use 2132017169 in
         * place of 2132017167. A key not in the table makes get return null, so callers need their
         * own fallback. Unlike fetchMacroSortByCountry, this method takes no showCholesterol
         * parameter.
         */
        fun fetchMacroSortByCountryForMealItemName(context: Context): Map<String, List<MacroPosition>> {
            // mapOf builds a read-only Map that iterates in insertion order. Its values are
            // ArrayList instances created here but typed as List, so callers see them as
            // read-only. Lists with identical content are still separate objects, and a new set is
            // made on every call. Every list in this table holds ten entries, and 2132017158 is
            // paired with position 2 wherever it appears, whether at index 8 or moved forward to
            // index 2.
            return mapOf(
                AppConfig.Peru.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Mexico.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017171), 0),
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017173), 0)
                ),

                AppConfig.Chile.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017171), 0),
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017173), 0)
                ),

                AppConfig.Spain.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017171), 0),
                    MacroPosition(context.getString(2132017173), 0)
                ),

                AppConfig.Colombia.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Ecuador.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Argentina.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0),
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017167), 0),
                    MacroPosition(context.getString(2132017173), 0)
                ),

                AppConfig.Uruguay.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0),
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017167), 0),
                    MacroPosition(context.getString(2132017173), 0)
                ),

                AppConfig.Paraguay.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.DominicanRepublic.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.CostaRica.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Panama.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Cuba.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Paraguay.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0),
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017167), 0),
                    MacroPosition(context.getString(2132017173), 0)
                ),

                AppConfig.ElSalvador.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Guatemala.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Honduras.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Nicaragua.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Bolivia.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Venezuela.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.UnitedStates.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017173), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017167), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0)
                ),

                AppConfig.Canada.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017169), 1),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017171), 0),
                    MacroPosition(context.getString(2132017173), 0)
                ),

                AppConfig.Australia.getCountryKey() to arrayListOf(
                    MacroPosition(context.getString(2132017171), 0),
                    MacroPosition(context.getString(2132017179), 0),
                    MacroPosition(context.getString(2132017163), 1),
                    MacroPosition(context.getString(2132017165), 1),
                    MacroPosition(context.getString(2132017161), 0),
                    MacroPosition(context.getString(2132017177), 0),
                    MacroPosition(context.getString(2132017175), 1),
                    MacroPosition(context.getString(2132017158), 2),
                    MacroPosition(context.getString(2132017169), 0),
                    MacroPosition(context.getString(2132017173), 0)
                )
            )
        }



        /**
         * Same country table as fetchMacroSortByCountryForMealItemName, but built from the first
         * id family. Each id here is one less than the id at the same place there: for example,
         * 2132017179 is 2132017178 here and 2132017169 is 2132017168. The shared ids 2132017161
         * and 2132017158 are the exceptions. showCholesterol defaults to true, so a call that
         * omits it gets ten entries per country. Passing false removes the entry whose text equals
         * the 2132017161 string from every list before the map is built.
         */
        fun fetchMacroSortByCountry(context: Context, showCholesterol: Boolean = true): Map<String, List<MacroPosition>> {
            // Resolved once, before any list, so every list is compared against the same text. The
            // match is on the resolved string, not on the id. It therefore follows the active
            // configuration's wording, and any other entry whose string resolves to identical text
            // would be removed along with it. This lookup runs even when showCholesterol is true
            // and the value is never used.
            val cholesterolStr = context.getString(2132017161)

            // Drops the cholesterol entry when it is not to be shown.
            fun filterList(list: ArrayList<MacroPosition>): ArrayList<MacroPosition> {
                // removeAll with a predicate edits the list in place and keeps the remaining
                // entries in their order. Example for Peru with showCholesterol false:
                // 178,162,164,161,172,... loses 161 at index 3, so 172 moves from index 4 to 3 and
                // the list shrinks from ten to nine. Positions stay as they were because each is
                // stored on its item rather than taken from the index. Editing in place affects
                // nothing else here, since each list is a new arrayListOf built just for this
                // call.
                if (!showCholesterol) list.removeAll { it.nameMacro == cholesterolStr }
                // Returns the very instance it was given, so the map value is the list built
                // inline, possibly shortened by the filter above. With showCholesterol true, the
                // list passes through untouched with all ten entries. No copy is made, so a caller
                // that later changes the list through a cast changes the only copy held by that
                // map.
                return list
            }

            // filterList runs on each list as its pair is evaluated, before mapOf receives the
            // pairs. As a result, every country's list is built and filtered, not only the one a
            // caller later reads. With showCholesterol false, every list in the returned map holds
            // nine entries, because each list here contains exactly one 2132017161 entry. A key
            // not in the table gives null from get, as in the meal-item-name table.
            return mapOf(
                AppConfig.Peru.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Mexico.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017170), 0),
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017172), 0)
                    )
                ),

                AppConfig.Chile.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017170), 0),
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017172), 0)
                    )
                ),

                AppConfig.Spain.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017170), 0),
                        MacroPosition(context.getString(2132017172), 0)
                    )
                ),

                AppConfig.Colombia.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Ecuador.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Argentina.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0),
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017166), 0),
                        MacroPosition(context.getString(2132017172), 0)
                    )
                ),

                AppConfig.Uruguay.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0),
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017166), 0),
                        MacroPosition(context.getString(2132017172), 0)
                    )
                ),

                AppConfig.Paraguay.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.DominicanRepublic.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.CostaRica.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Panama.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Cuba.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Paraguay.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0),
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017166), 0),
                        MacroPosition(context.getString(2132017172), 0)
                    )
                ),

                AppConfig.ElSalvador.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Guatemala.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Honduras.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Nicaragua.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Bolivia.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Venezuela.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.UnitedStates.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017172), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017166), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0)
                    )
                ),

                AppConfig.Canada.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017168), 1),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017170), 0),
                        MacroPosition(context.getString(2132017172), 0)
                    )
                ),

                AppConfig.Australia.getCountryKey() to filterList(
                    arrayListOf(
                        MacroPosition(context.getString(2132017170), 0),
                        MacroPosition(context.getString(2132017178), 0),
                        MacroPosition(context.getString(2132017162), 1),
                        MacroPosition(context.getString(2132017164), 1),
                        MacroPosition(context.getString(2132017161), 0),
                        MacroPosition(context.getString(2132017176), 0),
                        MacroPosition(context.getString(2132017174), 1),
                        MacroPosition(context.getString(2132017158), 2),
                        MacroPosition(context.getString(2132017168), 0),
                        MacroPosition(context.getString(2132017172), 0)
                    )
                )


            )
        }

    }
}
