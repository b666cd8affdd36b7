/*
 * Tracks bottom sheets as they open and close, using a visibility flag and a list of the tags of
 * open sheets in opening order. A fragment with no tag is stored as an empty string. Closing
 * removes only the most recent matching entry, so a duplicated tag loses one entry per close.
 */
package com.dalrivo.technologies.Draleto.refactor.core.bases

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BottomSheetStateManager {
        // StateFlow para reactividad
        private val _isBottomSheetVisible = MutableStateFlow(false)
        val isBottomSheetVisible: StateFlow<Boolean> = _isBottomSheetVisible

        private val _bottomSheetTagOpeneed = MutableStateFlow(ArrayList<String>())
        val bottomSheetTagOpened: StateFlow<ArrayList<String>> = _bottomSheetTagOpeneed


        /**
         * True while any open entry carries the tag "DraletoBelderiaPhoto".
         */
        fun isBelderiaCraeteFoodOpen():Boolean{
                return _bottomSheetTagOpeneed.value.find { it == "DraletoBelderiaPhoto" } !=null
        }

        /**
         * Visibility becomes false even when other sheets remain in the list.
         */
        fun onBottomSheetClosed(frag: Fragment) {
                _isBottomSheetVisible.value = false

                val index = _bottomSheetTagOpeneed.value.indexOfLast { it == frag.tag ?: "" }
                if(index != -1) _bottomSheetTagOpeneed.value.removeAt(index)

        }

        fun onBottomSheetOpened(frag: Fragment) {
                _isBottomSheetVisible.value = true

                _bottomSheetTagOpeneed.value.add(frag.tag?:"")
        }

}
