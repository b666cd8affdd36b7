package app.search

/** The search results' "show more" row: the database list's ShowMoreViewHolder. */
typealias ShowMoreViewHolder = app.database.favorites.ShowMoreViewHolder
