package app.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dalrivo.technologies.Draleto.databinding.DialogComebackBinding
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import offers.SpecialOfferData

/**
 * Welcome-back dialog for a user who returns after a long absence. The caller has already added
 * the comeback discount; "see offer" opens the paywall with the COMEBACK special offer, and close
 * just dismisses.
 */
class ComebackDialog : DialogFragment() {

    private var binding: DialogComebackBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogComebackBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.btnUseNow.setOnClickListener {
            val intent = Intent(requireContext(), PayWallActivity::class.java)
            intent.putExtra("SPECIAL_OFFER", SpecialOfferData.COMEBACK)
            startActivity(intent)
            dismiss()
        }
        b.btnClose.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
