/*
 * Pairs a YearMonth with a list of items. Equality compares both.
 */
package progress.photo

import java.time.YearMonth

data class PhotoViewItem(@JvmField val yearMonth: YearMonth, @JvmField val weightImmutable: List<Any?>)
