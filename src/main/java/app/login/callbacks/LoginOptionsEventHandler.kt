package app.login.callbacks

/**
 * The login options sheet's event handler under the name LoginOptionsHandler uses: its kind 3
 * (a Boolean result; true opens onboarding and finishes the activity) is LoginOptionsClickHandler's
 * type 3, as LoginPasswordResultHandler's kind 1 is for the password screen.
 */
typealias LoginOptionsEventHandler = LoginOptionsClickHandler
