package app.bottomsheet

import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding

/** The edit fast time sheet's included times block (dialogBinding), as the sheet calls it. */
val LayoutEmptyStateBinding.dialog: DialogBinding get() = dialogBinding
