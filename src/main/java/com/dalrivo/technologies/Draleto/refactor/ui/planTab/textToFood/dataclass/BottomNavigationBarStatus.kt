package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

/** How a screen wants the menu's bottom navigation bar: shown, or hidden (GONE and HIDE alike). */
enum class BottomNavigationBarStatus {
    VISIBLE,
    HIDE,
    GONE,
}
