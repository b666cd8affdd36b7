/*
 * A deferred action that sets a filter label and re-filters the database fragment with that same
 * text. When invoked, it compares query with original: if they differ, query becomes both the
 * label and the filter term; if they are equal, fallback is used for both. kind only chooses the
 * target view, tvPrimaryFilter for kinds 0 to 4 and tvSecondaryFilter for every other value. Every
 * branch calls filterFavorites with toggleVerified true and toggleFavorites false.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

/**
 * Implements () -> Unit so an instance can be passed wherever a no-argument lambda is expected;
 * all inputs are captured at construction and read only when invoke runs.
 */
class SearchTextUpdater(
    val query: String,
    val original: CharSequence,
    val fragment: DatabaseFragment,
    val list: ArrayList<*>,
    val fallback: String,
    val kind: Int
) : () -> Unit {

    /**
     * The label and the filter always get the same string, so the visible text and the applied
     * filter match after each call.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val copy = query
                val f = fragment
                val l = list
                val orig = original
                // copy is a String, and String.equals(Any?) is true only for another String with
                // the same characters; a non-String CharSequence with identical text counts as
                // different, so query is used.
                if (!copy.equals(orig)) {
                    // binding!! requires the fragment's view to exist when invoke runs; otherwise
                    // a NullPointerException is thrown.
                    f.binding!!.tvPrimaryFilter.text = copy
                    f.filterFavorites(copy, l, toggleVerified = true, toggleFavorites = false)
                } else {
                    // With query "Fruits" and original "Fruits", both the label and the filter
                    // take fallback; query "Dairy" against original "Fruits" would have been used
                    // as is.
                    f.binding!!.tvPrimaryFilter.text = fallback
                    f.filterFavorites(fallback, l, toggleVerified = true, toggleFavorites = false)
                }
            }
            // Kinds 1 to 4 repeat kind 0 exactly, all writing tvPrimaryFilter.
            1 -> {
                val copy = query
                val f = fragment
                val l = list
                val orig = original
                if (!copy.equals(orig)) {
                    f.binding!!.tvPrimaryFilter.text = copy
                    f.filterFavorites(copy, l, toggleVerified = true, toggleFavorites = false)
                } else {
                    f.binding!!.tvPrimaryFilter.text = fallback
                    f.filterFavorites(fallback, l, toggleVerified = true, toggleFavorites = false)
                }
            }
            2 -> {
                val copy = query
                val f = fragment
                val l = list
                val orig = original
                if (!copy.equals(orig)) {
                    f.binding!!.tvPrimaryFilter.text = copy
                    f.filterFavorites(copy, l, toggleVerified = true, toggleFavorites = false)
                } else {
                    f.binding!!.tvPrimaryFilter.text = fallback
                    f.filterFavorites(fallback, l, toggleVerified = true, toggleFavorites = false)
                }
            }
            3 -> {
                val copy = query
                val f = fragment
                val l = list
                val orig = original
                if (!copy.equals(orig)) {
                    f.binding!!.tvPrimaryFilter.text = copy
                    f.filterFavorites(copy, l, toggleVerified = true, toggleFavorites = false)
                } else {
                    f.binding!!.tvPrimaryFilter.text = fallback
                    f.filterFavorites(fallback, l, toggleVerified = true, toggleFavorites = false)
                }
            }
            4 -> {
                val copy = query
                val f = fragment
                val l = list
                val orig = original
                if (!copy.equals(orig)) {
                    f.binding!!.tvPrimaryFilter.text = copy
                    f.filterFavorites(copy, l, toggleVerified = true, toggleFavorites = false)
                } else {
                    f.binding!!.tvPrimaryFilter.text = fallback
                    f.filterFavorites(fallback, l, toggleVerified = true, toggleFavorites = false)
                }
            }
            // From kind 5 on, the label goes to tvSecondaryFilter; the comparison and the filter
            // call are unchanged.
            5 -> {
                val copy = query
                val f = fragment
                val l = list
                val orig = original
                if (!copy.equals(orig)) {
                    f.binding!!.tvSecondaryFilter.text = copy
                    f.filterFavorites(copy, l, toggleVerified = true, toggleFavorites = false)
                } else {
                    f.binding!!.tvSecondaryFilter.text = fallback
                    f.filterFavorites(fallback, l, toggleVerified = true, toggleFavorites = false)
                }
            }
            6 -> {
                val copy = query
                val f = fragment
                val l = list
                val orig = original
                if (!copy.equals(orig)) {
                    f.binding!!.tvSecondaryFilter.text = copy
                    f.filterFavorites(copy, l, toggleVerified = true, toggleFavorites = false)
                } else {
                    f.binding!!.tvSecondaryFilter.text = fallback
                    f.filterFavorites(fallback, l, toggleVerified = true, toggleFavorites = false)
                }
            }
            7 -> {
                val copy = query
                val f = fragment
                val l = list
                val orig = original
                if (!copy.equals(orig)) {
                    f.binding!!.tvSecondaryFilter.text = copy
                    f.filterFavorites(copy, l, toggleVerified = true, toggleFavorites = false)
                } else {
                    f.binding!!.tvSecondaryFilter.text = fallback
                    f.filterFavorites(fallback, l, toggleVerified = true, toggleFavorites = false)
                }
            }
            8 -> {
                val copy = query
                val f = fragment
                val l = list
                val orig = original
                if (!copy.equals(orig)) {
                    f.binding!!.tvSecondaryFilter.text = copy
                    f.filterFavorites(copy, l, toggleVerified = true, toggleFavorites = false)
                } else {
                    f.binding!!.tvSecondaryFilter.text = fallback
                    f.filterFavorites(fallback, l, toggleVerified = true, toggleFavorites = false)
                }
            }
            else -> {
                // Any kind not matched above, negative values included, behaves like kinds 5 to 8
                // instead of failing.
                val copy = query
                val f = fragment
                val l = list
                val orig = original
                if (!copy.equals(orig)) {
                    f.binding!!.tvSecondaryFilter.text = copy
                    f.filterFavorites(copy, l, toggleVerified = true, toggleFavorites = false)
                } else {
                    f.binding!!.tvSecondaryFilter.text = fallback
                    f.filterFavorites(fallback, l, toggleVerified = true, toggleFavorites = false)
                }
            }
        }
    }
}
