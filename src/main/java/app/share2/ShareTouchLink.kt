/*
 * ShareLink variant that carries only a link string.
 */
package app.share2

data class ShareTouchLink(val link:String):ShareLink()
