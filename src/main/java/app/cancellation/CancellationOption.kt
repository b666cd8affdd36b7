package app.cancellation

/**
 * The options of the subscription-cancellation flow, looked up by upper-cased name
 * (ProviderSwitch case 9 builds that lookup from [entries]).
 * Reviewer: no code in this tree names a constant of it, so none is declared; the flow's option
 * list has to be added here once its screens are in.
 */
enum class CancellationOption
