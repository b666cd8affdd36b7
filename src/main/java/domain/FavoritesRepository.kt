package domain

/**
 * The favorites data source ObvaBexViewModel is built with; it calls nothing on it, so only the
 * type is known so far.
 */
class FavoritesRepository
