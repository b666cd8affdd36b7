package wheel

/** Told the index of the row a [PickerWheel] settled on after a scroll. */
fun interface PickerValueListener {
    fun onValueChanged(picker: PickerWheel, index: Int)
}
