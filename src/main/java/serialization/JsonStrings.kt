package serialization

import com.google.gson.Gson

/** The value as JSON text (Gson), e.g. a list of repetitive meals for the preferences. */
fun toJsonString(value: Any?): String = Gson().toJson(value)
