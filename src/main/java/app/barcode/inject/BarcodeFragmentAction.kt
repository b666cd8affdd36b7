/*
 * Dispatches one of several responses to a scanned barcode, chosen by the integer action code. The
 * responses are a barcode search, opening the photo activity through the fragment's launcher,
 * showing a dialog, or scheduling a DateWheelListener with a remapped code after 200 ms. It works
 * directly on the fragment's public state, mostly its scanning flag and its searchViewModel. It
 * must run while the fragment is attached, because requireContext and parentFragmentManager are
 * read. As a () -> Unit it can be stored and invoked later.
 */
package app.barcode.inject

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.RalveVelWithPhotoActivity
import dialogs.DialogFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BarcodeFragmentAction(
    val fragment: BarcodeAndDraletoBelderiaFragment,
    val barcode: String,
    val action: Int
) : () -> Unit {

    /**
     * The Handler branches bind to Looper.myLooper() with !!, so invoke must run on a thread that
     * has a Looper, such as the main thread.
     */
    override fun invoke() {
        when (action) {

            // Codes 0 and 6 clear scanning at once, but here it is cleared one second after the
            // launch. That happens in a coroutine tied to the fragment's lifecycle, so it is
            // cancelled if the lifecycle ends first.
            3 -> {
                val intent = Intent(fragment.requireContext(), RalveVelWithPhotoActivity::class.java)
                intent.putExtra("SCANNED_BARCODE", this.barcode)
                fragment.searchViewModel.setBarcode(this.barcode)
                fragment.draletoAnalyticManager?.logTapOptionBarcodeNotFound("photo",
                    this.barcode )
                fragment.ralveVelLauncher.launch(intent)
                fragment.lifecycleScope.launch {
                    delay(1000)
                    fragment.scanning = false
                }
            }

            // Codes are remapped before posting: action 9 posts DateWheelListener with code 4, 5
            // gives 2, 7 gives 3, 2 gives 5, 4 gives 1, and any unlisted code gives 0.
            9 -> {
                Handler(Looper.myLooper()!!).postDelayed(
                    DateWheelListener(fragment, this.barcode,4),
                    200
                )
            }

            5 -> {
                Handler(Looper.myLooper()!!).postDelayed(
                    DateWheelListener(fragment, this.barcode,2),
                    200
                )
            }

            7 -> {
                Handler(Looper.myLooper()!!).postDelayed(
                    DateWheelListener(fragment, this.barcode,3),
                    200
                )
            }

            2 -> {
                Handler(Looper.myLooper()!!).postDelayed(
                    DateWheelListener(fragment, this.barcode,5),
                    200
                )
            }

            // Starts the lookup and raises the loading flag; codes 11 and 8 take the same steps.
            1 -> {
                fragment.searchViewModel.searchByBarcode(this.barcode)
                fragment.scanning = false
                fragment.searchViewModel.setLoading(true)
            }

            // Stores the barcode before showing the dialog, which is added to the parent fragment
            // manager with an empty tag.
            10 ->  {
                fragment.scanning = false
                fragment.searchViewModel.setBarcode(this.barcode)
                val action = DialogFactory.newInstance(this.barcode)
                action.show(fragment.parentFragmentManager,"")
            }

            4 -> {
                Handler(Looper.myLooper()!!).postDelayed(
                    DateWheelListener(fragment, this.barcode,1),
                    200
                )
            }

            0 -> {
                val intent = Intent(fragment.requireContext(), RalveVelWithPhotoActivity::class.java)
                intent.putExtra("SCANNED_BARCODE", this.barcode)
                fragment.searchViewModel.setLoading(true)
                fragment.searchViewModel.setBarcode(this.barcode)
                fragment.scanning = false
                fragment.ralveVelLauncher.launch(intent)
                fragment.draletoAnalyticManager?.logTapOptionBarcodeNotFound("photo",
                    this.barcode)
            }

            6 -> {
                val intent = Intent(fragment.requireContext(), RalveVelWithPhotoActivity::class.java)
                intent.putExtra("SCANNED_BARCODE", this.barcode)
                fragment.searchViewModel.setBarcode(this.barcode)
                fragment.ralveVelLauncher.launch(intent)
                fragment.draletoAnalyticManager?.logTapOptionBarcodeNotFound("photo",
                    this.barcode)
                fragment.scanning = false
            }

            11, 8 -> {
                fragment.searchViewModel.searchByBarcode(this.barcode)
                fragment.scanning = false
                fragment.searchViewModel.setLoading(true)
            }

            else -> {
                Handler(Looper.myLooper()!!).postDelayed(
                    DateWheelListener(fragment, this.barcode,0),
                    200
                )
            }
        }
    }
}
