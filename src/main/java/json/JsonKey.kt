package json

/** The JSON name of a field or enum entry, as Gson reads and writes it. */
typealias JsonKey = com.google.gson.annotations.SerializedName
