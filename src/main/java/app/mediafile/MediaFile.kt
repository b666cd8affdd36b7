package app.mediafile

/**
 * Modelo de datos para representar un archivo multimedia en la UI
 */
data class MediaFile(
    val mediaId :Int,
    var uri:String = "",
    var link: String = "",
){
    /**
     * uri and link are mutable, so the text shows their values at call time.
     */
    override fun toString() :String{
        return "MediaFile(id=$mediaId, uri=$uri, link=$link)"
    }
}
