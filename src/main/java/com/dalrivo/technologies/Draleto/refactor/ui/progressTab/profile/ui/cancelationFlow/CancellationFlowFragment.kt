/*
 * Hosts CancellationFlowContent inside the compose view of an inflated binding layout.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.cancelationFlow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cancellation.BaseFragment
import com.dalrivo.technologies.Draleto.databinding.CancellationFlowBinding

class CancellationFlowFragment : BaseFragment() {
    private var binding: CancellationFlowBinding? = null

    private val lazyState = lazy{

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and attachToRoot false, so the returned root is attached by the
        // fragment system rather than here.
        binding = CancellationFlowBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding stored in onCreateView is read with !!, so this relies on onCreateView
        // having run before this callback.
        binding!!.composeView.setContent{
            CancellationFlowContent(
                onSelectionReason = {

                },
            )
        }

    }
}
