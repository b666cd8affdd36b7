package app.graphics

/**
 * A colour as its packed Compose value (Color.value), in a holder Java code can build and read:
 * AutoScrollCoroutine keeps the auto-hiding bar's colour in a MutableState of it.
 */
data class ColorValue(@JvmField val value: Long)
