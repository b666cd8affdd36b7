package app.dailyrecord.sync2

/**
 * Parses the emoji shown next to an exercise name; the search view model takes it but calls nothing on it yet.
 */
class EmojiParser
