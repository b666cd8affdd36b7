/*
 * Binds an optional string item to a selection callback. Variant 0 skips a null item; every other
 * variant asserts it is non-null.
 */
package app.ui.compose

class ItemCallbackRunner(
    val onSelect: (String) -> Unit,
    val item: String?,
    val variant: Int,
) : () -> Unit {
    constructor(item: String?, onSelect: (String) -> Unit) : this(onSelect, item, 0)

    override fun invoke() {
        when (variant) {
            0 -> if (item != null) onSelect(item)
            1 -> onSelect(item!!)
            2 -> onSelect(item!!)
            else -> onSelect(item!!)
        }
    }
}
