package scan

/** The scanner's view model under the package CameraDefaultActivity imports it from. */
typealias ScanViewModel = scanner.ScanViewModel
