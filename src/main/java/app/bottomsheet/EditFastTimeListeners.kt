package app.bottomsheet

/*
 * EditFastTimeDialog's click and fragment-result listeners under the names the dialog uses. They
 * are FastingClickListener (kind 0 start date, 1 end date, 2 duration picker, any other saves the
 * fast) and FastingResultHandler (kind 0 the hours picker result, any other the date-time picker
 * result), whose kinds match the numbers the dialog passes.
 */
typealias EditFastTimeClickListener = FastingClickListener

typealias EditFastTimeResultListener = FastingResultHandler
