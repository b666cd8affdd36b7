package activitylevel

class ItemSizeAggregator(val owner: CopperKey, val caseIndex: Int) : Function0<Int> {
    override fun invoke(): Int {
        when (caseIndex) {
            0 -> {
                // Sum of all item lengths plus the spacing between neighbouring items
                var size = 0
                for (item in owner.items) size += item.length

                // Lengths 10 and 20 with spacing 4 give 34. An empty item list yields -spacing.
                return size + owner.spacing * (owner.items.size - 1)
            }
            else -> {
                // Largest item breadth, or 0 when there are no items
                var size: Int? = null
                for (item in owner.items) {
                    // Null means no item has been seen yet, so the first breadth is always taken.
                    if (size == null || size < item.breadth) {
                        size = item.breadth
                    }
                }

                return size ?: 0
            }
        }
    }
}
