package com.dalrivo.technologies.Draleto.refactor.core.bases

/**
 * What an alert dialog shows: texts, an optional icon (0 or -1 for none), up to four buttons with
 * their actions, and the layout flags.
 *
 * The first seventeen parameters are the dialog's own, in the order positional callers pass them.
 * The callers name the same things in many ways (body or description for the message, acceptText
 * or okText for the positive button, onConfirm or runOnOk for its action …): every such name is
 * taken as an alias and folded into the property it means. Where a call names both, the dialog's
 * own name wins. A right/first/continue/ok button is the positive one, left/second/cancel/no the
 * negative one.
 */
class AlertDialobOject(
    title: String? = null,
    message: String? = null,
    icon: Int? = null,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    thirdButtonText: String? = null,
    val fourthButtonText: String? = null,
    negativeActionListener: (() -> Any?)? = null,
    positiveActionListener: (() -> Any?)? = null,
    thirdActionListener: (() -> Any?)? = null,
    val fourthActionListener: (() -> Any?)? = null,
    fullWidth: Boolean? = null,
    verticalButtons: Boolean? = null,
    showCloseButton: Boolean? = null,
    onCancelListener: (() -> Any?)? = null,
    val title2: String? = null,
    val isHtml: Boolean = false,
    // title
    titleAlert: String? = null, typeMessage: String? = null,
    // message
    body: String? = null, bodyText: String? = null, description: String? = null, descriptionAlert: String? = null,
    subtitle: String? = null, subTitle: String? = null, supportingText: String? = null, messageText: String? = null,
    msg: String? = null,
    // icon
    imageResource: Int? = null, image: Int? = null, titleImage: Int? = null,
    // positive button text
    positiveText: String? = null, confirmText: String? = null, confirText: String? = null, confirm: String? = null,
    positiveBtnText: String? = null, titlePositiveButtom: String? = null, acceptButtonText: String? = null,
    acceptText: String? = null, buttonStart: String? = null, titleActionButtom: String? = null,
    possitiveButtonText: String? = null, button1Text: String? = null, button1: String? = null, buttonText: String? = null,
    buttonText1: String? = null, positiveActionTitle: String? = null, titleConfirm: String? = null,
    positiveTextBtn: String? = null, positiveButton: String? = null, okText: String? = null,
    positiveButtonTitle: String? = null, positiveChoiceText: String? = null, customTitleBtn: String? = null,
    mainButton: String? = null, textButton: String? = null, firstButtonText: String? = null,
    continueButton: String? = null, rightButtonText: String? = null,
    // negative button text
    negativeText: String? = null, cancelText: String? = null, cancel: String? = null, negativeBtnText: String? = null,
    titleNegativeButtom: String? = null, cancelButtonText: String? = null, negativeTextBtn: String? = null,
    noText: String? = null, negativeButtonTitle: String? = null, negativeChoiceText: String? = null,
    customCancelBtn: String? = null, secondaryButton: String? = null, titleCancel: String? = null,
    negativeActionTitle: String? = null, negativeButton: String? = null, cancelButton: String? = null,
    button2: String? = null, buttonText2: String? = null, secondButtonText: String? = null,
    leftButtonText: String? = null, leftBtnTxt: String? = null,
    // third button text (a call that also names the negative button makes its cancelButton the third)
    acceptAction: String? = null,
    // positive action
    onConfirm: (() -> Any?)? = null, positiveBtnClickListener: (() -> Any?)? = null, action: (() -> Any?)? = null,
    onPositiveListener: (() -> Any?)? = null, onPositiveButton: (() -> Any?)? = null, onButtonStart: (() -> Any?)? = null,
    onClickListenerPossitiveButton: (() -> Any?)? = null, positiveAction: (() -> Any?)? = null,
    positiveActionCallback: (() -> Any?)? = null, onPositiveAction: (() -> Any?)? = null,
    callbackConfirm: (() -> Any?)? = null, onPositiveButtonClickListener: (() -> Any?)? = null,
    onPositiveClick: (() -> Any?)? = null, positiveButtonClickListener: (() -> Any?)? = null,
    positiveClickListener: (() -> Any?)? = null, positiveListener: (() -> Any?)? = null, okAction: (() -> Any?)? = null,
    onAccept: (() -> Any?)? = null, PosApply: (() -> Any?)? = null, functionOnClickConfirmButon: (() -> Any?)? = null,
    firstButtonAction: (() -> Any?)? = null, runOnOk: (() -> Any?)? = null, performActionOnOk: (() -> Any?)? = null,
    onValidateClick: (() -> Any?)? = null, onMainButtonClicked: (() -> Any?)? = null,
    buttonPositiveFun: (() -> Any?)? = null, getOnButton: (() -> Any?)? = null, onClick: (() -> Any?)? = null,
    onReplaceClickAction: (() -> Any?)? = null, continueAction: (() -> Any?)? = null,
    onFirstButtonClick: (() -> Any?)? = null, onClickRightButton: (() -> Any?)? = null,
    buttonAction1: (() -> Any?)? = null, right: (() -> Any?)? = null,
    // negative action
    onCancel: (() -> Any?)? = null, negativeBtnClickListener: (() -> Any?)? = null, negativeAction: (() -> Any?)? = null,
    onNegativeClick: (() -> Any?)? = null, onNegativeButtonClickListener: (() -> Any?)? = null,
    onNegativeAction: (() -> Any?)? = null, negativeActionCallback: (() -> Any?)? = null,
    negativeClickListener: (() -> Any?)? = null, callbackCancel: (() -> Any?)? = null,
    onClickListenerNegativeButton: (() -> Any?)? = null, onCancelClick: (() -> Any?)? = null,
    onCancelClickAction: (() -> Any?)? = null, notAction: (() -> Any?)? = null,
    performActionOnCancel: (() -> Any?)? = null, buttonNegativeFun: (() -> Any?)? = null,
    onDescartar: (() -> Any?)? = null, cancelAction: (() -> Any?)? = null, onSecondButtonClick: (() -> Any?)? = null,
    onClickLeftButton: (() -> Any?)? = null, buttonAction2: (() -> Any?)? = null, left: (() -> Any?)? = null,
    onButtonClose: (() -> Any?)? = null, buttonProvider: (() -> Any?)? = null,
    negativeButtonClickListener: (() -> Any?)? = null,
    // third action
    cancelListener: (() -> Any?)? = null, close: (() -> Any?)? = null,
    // dismiss (however the dialog closes) and cancel (back / touch outside)
    onDismiss: (() -> Any?)? = null, onDismissListener: (() -> Any?)? = null, dismissListener: (() -> Any?)? = null,
    dismissAction: (() -> Any?)? = null, getOnDismiss: (() -> Any?)? = null, onClose: (() -> Any?)? = null,
    overrideBackKeyProvider: (() -> Any?)? = null,
    // flags
    isCancelable: Boolean? = null, cancelable: Boolean? = null,
    /** Whether a touch outside closes it; null: as cancelable. */
    val isCancelableOnTouchOutside: Boolean? = null,
    isVertical: Boolean? = null, enableClose: Boolean? = null,
    /** A single (positive) button: no negative one even if a text is given. */
    isSingleButton: Boolean? = null,
    /** false hides the negative button. */
    isCancelarVisible: Boolean? = null,
    /** The button is shown but can't be pressed. */
    val disablePositiveButton: Boolean = false,
    val disableNegativeButton: Boolean = false,
    /** A colour string (#rrggbb …) for the positive button's text; blank keeps the theme's. */
    val colorColorStringPosButton: String? = null,
    /** The message's text colour; -1 keeps the theme's. */
    val messageTextColor: Int = -1,
    val link: String? = null,
    val onLinkClick: (() -> Any?)? = null,
    // flags the callers pass that the dialog's look doesn't depend on here; kept for who reads them
    val isTimePass: Boolean = false,
    val Update: Boolean = false,
    val addViewLayout: Boolean = false,
    val goBack: Boolean = false,
    val isError: Boolean = false,
    val isErrorCase: Boolean = false,
    val isAlert: Boolean = false,
    val isShowDialog: Boolean = true,
    val isTwoAction: Boolean = false
) {
    val title: String = title ?: titleAlert ?: typeMessage ?: ""
    val message: String = message ?: body ?: bodyText ?: description ?: descriptionAlert ?: subtitle ?: subTitle
        ?: supportingText ?: messageText ?: msg ?: ""
    val icon: Int = icon ?: imageResource ?: image ?: titleImage ?: 0
    val positiveButtonText: String? = positiveButtonText ?: positiveText ?: confirmText ?: confirText ?: confirm
        ?: positiveBtnText ?: titlePositiveButtom ?: acceptButtonText ?: acceptText ?: buttonStart ?: titleActionButtom
        ?: possitiveButtonText ?: button1Text ?: button1 ?: buttonText ?: buttonText1 ?: positiveActionTitle
        ?: titleConfirm ?: positiveTextBtn ?: positiveButton ?: okText ?: positiveButtonTitle ?: positiveChoiceText
        ?: customTitleBtn ?: mainButton ?: textButton ?: firstButtonText ?: continueButton ?: rightButtonText
    val negativeButtonText: String? = (negativeButtonText ?: negativeText ?: cancelText ?: cancel ?: negativeBtnText
        ?: titleNegativeButtom ?: cancelButtonText ?: negativeTextBtn ?: noText ?: negativeButtonTitle
        ?: negativeChoiceText ?: customCancelBtn ?: secondaryButton ?: titleCancel ?: negativeActionTitle
        ?: negativeButton ?: cancelButton ?: button2 ?: buttonText2 ?: secondButtonText ?: leftButtonText ?: leftBtnTxt)
        .takeIf { isSingleButton != true && isCancelarVisible != false }
    val thirdButtonText: String? = thirdButtonText ?: acceptAction ?: cancelButton.takeIf { negativeButton != null }
    val positiveActionListener: (() -> Any?)? = positiveActionListener ?: onConfirm ?: positiveBtnClickListener
        ?: action ?: onPositiveListener ?: onPositiveButton ?: onButtonStart ?: onClickListenerPossitiveButton
        ?: positiveAction ?: positiveActionCallback ?: onPositiveAction ?: callbackConfirm
        ?: onPositiveButtonClickListener ?: onPositiveClick ?: positiveButtonClickListener ?: positiveClickListener
        ?: positiveListener ?: okAction ?: onAccept ?: PosApply ?: functionOnClickConfirmButon ?: firstButtonAction
        ?: runOnOk ?: performActionOnOk ?: onValidateClick ?: onMainButtonClicked ?: buttonPositiveFun ?: getOnButton
        ?: onClick ?: onReplaceClickAction ?: continueAction ?: onFirstButtonClick ?: onClickRightButton
        ?: buttonAction1 ?: right
    val negativeActionListener: (() -> Any?)? = negativeActionListener ?: onCancel ?: negativeBtnClickListener
        ?: negativeAction ?: onNegativeClick ?: onNegativeButtonClickListener ?: onNegativeAction
        ?: negativeActionCallback ?: negativeClickListener ?: callbackCancel ?: onClickListenerNegativeButton
        ?: onCancelClick ?: onCancelClickAction ?: notAction ?: performActionOnCancel ?: buttonNegativeFun
        ?: onDescartar ?: cancelAction ?: onSecondButtonClick ?: onClickLeftButton ?: buttonAction2 ?: left
        ?: onButtonClose ?: buttonProvider ?: negativeButtonClickListener
    val thirdActionListener: (() -> Any?)? = thirdActionListener ?: cancelListener ?: close
    val onCancelListener: (() -> Any?)? = onCancelListener ?: overrideBackKeyProvider
    val onDismissListener: (() -> Any?)? = onDismiss ?: onDismissListener ?: dismissListener ?: dismissAction
        ?: getOnDismiss ?: onClose
    /** Whether back or a touch outside closes it; null: as the showing call says. */
    val isCancelable: Boolean? = isCancelable ?: cancelable
    val fullWidth: Boolean = fullWidth ?: true
    val verticalButtons: Boolean = verticalButtons ?: isVertical ?: false
    val showCloseButton: Boolean = showCloseButton ?: enableClose ?: false

    /** The positive action as the dialog's own click handler calls it (nothing when none is set). */
    val onClickListenerPossitiveButton: () -> Any? get() = positiveActionListener ?: { Unit }

    companion object {
        @JvmStatic
        fun emptyAction(): Any = Unit

        @JvmStatic
        fun emptyCallback(): Any = Unit

        @JvmStatic
        fun emptyHandler(): Any = Unit

        @JvmStatic
        fun emptyListener(): Any = Unit
    }
}
