package domain

/**
 * The dispatcher ObvaBexViewModel is built with; it calls nothing on it, so only the type is known
 * so far.
 */
class SyncDispatcher
