package app.recipes

/**
 * The multi-type list adapter as the clicks it registers name it (MultiActionClickListener 18, 21
 * and the things-to-know cards): MultiTypeAdapter, whose rows pass themselves or their adapter to
 * those clicks. Its two untyped slots hold, per view type, what a click hands on to.
 */
typealias CallbackHolder = MultiTypeAdapter

/**
 * The slot that holds what the rows act for: the products' purchase callbacks (type 1) or the
 * fasting screen the feature cards open their dialogs from (type 4) — MultiTypeAdapter.data.
 */
val MultiTypeAdapter.host: Any?
    get() = data

/** The slot that holds the rows' listener: the inactive members' delete listener (type 3) — MultiTypeAdapter.items. */
val MultiTypeAdapter.callback: Any?
    get() = items
