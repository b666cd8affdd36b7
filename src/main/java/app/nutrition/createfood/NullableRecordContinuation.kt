package app.nutrition.createfood

/** One keyed value's change, shown as "key:from->to". */
data class NullableRecordContinuation(val key: Any?, val from: Any?, val to: Any?)
