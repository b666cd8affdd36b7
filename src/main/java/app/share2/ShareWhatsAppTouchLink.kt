/*
 * ShareLink variant that pairs a link string with its ShareDataParam.
 */
package app.share2

data class ShareWhatsAppTouchLink(
    val link:String,
    val shareDataParam: ShareDataParam,
): ShareLink()
