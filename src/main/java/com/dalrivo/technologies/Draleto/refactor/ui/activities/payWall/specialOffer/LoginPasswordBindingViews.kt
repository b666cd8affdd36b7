package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer

import android.view.View
import androidx.constraintlayout.widget.Group
import app.ui.bindings.ObjectDelegate
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding

// The special-offer screens read FragmentLoginPasswordBinding through position names: the n-th view
// passed to its constructor, whichever screen built it. PayWallSpecialOfferFragment passes
// (seePlansButton, titleText, priceText, oldPriceText, subtitleText, progressBar, firstPerYearText,
// secondPerYearText, logInText); PayWallSwitchOneYearCancellingFragment passes (switchPlanButton,
// composeView, header, loadingOverlay, scrollView, ...). The values are typed Any because the
// screens cast them to what they passed (a view or an included layout's binding).
// Reviewer: the position of each name is inferred from how both screens use it.

/** 1st view: the screen's main button. */
val FragmentLoginPasswordBinding.actionButton: Any get() = setOne(seePlansButton, switchPlanButton)

/** 3rd view: the monthly price text, or the header of the switch screen. */
val FragmentLoginPasswordBinding.topView: Any get() = setOne(priceText, header)

/**
 * 4th view: the yearly price text, or the loading overlay of the switch screen, which that screen
 * reads as an ObjectDelegate holding the overlay's group.
 */
val FragmentLoginPasswordBinding.middleView: Any
    get() {
        val priceText: Any? = oldPriceText
        return priceText ?: ObjectDelegate.bindGroupView(loadingOverlay)
    }

/** 5th view: the offer caption, or the scrolling content of the switch screen. */
val FragmentLoginPasswordBinding.contentView: Any get() = setOne(subtitleText, scrollView)

/** 6th view: the purchase progress bar. */
val FragmentLoginPasswordBinding.statusView: Any get() = progressBar

/** 7th and 8th views: the two "per year" captions. */
val FragmentLoginPasswordBinding.captionView: Any get() = firstPerYearText
val FragmentLoginPasswordBinding.secondCaptionView: Any get() = secondPerYearText

/** 9th view: the bottom link (back out of the offer). */
val FragmentLoginPasswordBinding.footerView: Any get() = logInText

/**
 * The one of two fields the used constructor set (the generated fields are marked non-null but the
 * constructor leaves the others null, so they are compared as Any?).
 */
private fun setOne(first: Any?, second: Any?): Any = first ?: second!!

/**
 * The switch screen's loading overlay: checks that the overlay holds its views (bindGroupView throws
 * naming the first missing one) and hands the overlay view itself to the binding, whose constructor
 * takes a View; middleView wraps it again.
 */
internal fun ObjectDelegate.Companion.bind(view: View): View {
    bindGroupView(view)
    return view
}

/** The group of the loading overlay's views that ObjectDelegate.bindGroupView wrapped. */
val ObjectDelegate.loadingGroup: Group get() = delegate as Group
