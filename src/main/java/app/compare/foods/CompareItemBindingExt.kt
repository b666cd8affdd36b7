package app.compare.foods

import androidx.appcompat.widget.AppCompatEditText
import com.dalrivo.technologies.Draleto.databinding.CompareItemBinding

/**
 * The saturated fats input of a compare row. The layout names it satFatsInput (the id the row's
 * bind() checks, 0x7f0a10c3); the key and animation listeners call it saturatedFatsInput.
 */
val CompareItemBinding.saturatedFatsInput: AppCompatEditText
    get() = satFatsInput
