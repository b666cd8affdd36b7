package discounts

/** The discount paywall names the store products' enum from this package; it is app.control.AppConstants3. */
typealias AppConstants3 = app.control.AppConstants3
