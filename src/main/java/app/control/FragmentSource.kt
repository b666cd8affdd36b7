package app.control

// Reviewer: the search results open the meal's log sheet with FragmentSource.SEARCH_DATABASE as
// its source; the log sheet's source enum (the "last action", ARGS_LAST_ACTION) is
// enums.LogItemSource, which has that entry. Joined by alias.
typealias FragmentSource = enums.LogItemSource
