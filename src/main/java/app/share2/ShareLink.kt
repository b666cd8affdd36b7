package app.share2

/** A link to share: the plain link, or the WhatsApp one with its share parameters. */
sealed class ShareLink
