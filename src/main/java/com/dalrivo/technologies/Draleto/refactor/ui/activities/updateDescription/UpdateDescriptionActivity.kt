/*
 * Shows the description update screen. After the base activity setup, it inflates the generated
 * view binding and makes its root the entire content view, keeping no reference to the binding.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.updateDescription

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.ActivityUpdateDescriptionBinding

@AndroidEntryPoint
class UpdateDescriptionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ActivityUpdateDescriptionBinding.inflate(layoutInflater).root)
    }
}
