/*
 * Invokes the stored callback; variants 8 and 19 skip a null callback, while any other variant
 * throws NullPointerException when it is null.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

internal class ClickCallbackAction(
    private val variant: Int,
    private val callback: (() -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            // Only these variants accept a missing callback.
            8, 19 -> callback?.invoke()
            else -> callback!!.invoke()
        }
    }
}
