package app.search

import app.database.favorites.DatabaseAdapter

/**
 * The database search results list as the show-more click (MultiActionClickListener 11) names it:
 * the tree's DatabaseAdapter, which keeps every entry in items and what is shown in displayItems,
 * with the same "footerBlank" marker row and a show-more row (ShowMoreViewHolder) at the end.
 */
typealias SearchResultsAdapter = DatabaseAdapter

/** Whether only the first rows are shown: the list is collapsed until "show more" expands it. */
var DatabaseAdapter.isCollapsed: Boolean
    get() = !expanded
    set(value) {
        expanded = !value
    }

/** The rows on screen (DatabaseAdapter.displayItems). */
val DatabaseAdapter.visibleItems: MutableList<Any>
    get() = displayItems

/** Every row, shown or not (DatabaseAdapter.items). */
val DatabaseAdapter.allItems: MutableList<Any>
    get() = items
