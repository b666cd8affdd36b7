package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The text field of one meal in the text-to-food log sheet (TallariaLogItemsBottomSheet): the user
 * types what was eaten for that meal. The sheet clears it, scrolls it above the soft keyboard and
 * opens the keyboard on it; it behaves as a plain EditText otherwise.
 */
class EditTextToLogFood @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr)
