package listeners

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Success listener of a barcode scan task: hands the barcodes found in the frame to [callback]
 * (ObjectDelegate's analyzer: SuccessListener(FragmentCallback(fragment, 2), 1)). [kind] names the
 * caller's case; kind 1 is the only one built and passes the list as it is.
 */
class SuccessListener(
    private val callback: FragmentCallback,
    private val kind: Int,
) : OnSuccessListener<List<Barcode>> {

    override fun onSuccess(result: List<Barcode>) {
        callback.onBarcodes(result)
    }
}
