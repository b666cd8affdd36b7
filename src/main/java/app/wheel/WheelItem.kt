/*
 * Row data for view type 0, bound by the bottom-sheet adapter.
 */
package app.wheel

data class Item(
    val id: String,
    val icon: Int? = null,
    val text: String,
    val textSize: Int = 20,
    val isStart: Boolean = false
)
