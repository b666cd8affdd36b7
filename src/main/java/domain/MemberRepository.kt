package domain

/**
 * The shared plan's members data source ObvaBexViewModel is built with; it calls nothing on it, so
 * only the type is known so far.
 */
class MemberRepository
