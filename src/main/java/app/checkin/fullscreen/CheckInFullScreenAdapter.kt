package app.checkin.fullscreen

/** The records screen's full-screen pager adapter under the package its observer imports it from. */
typealias CheckInFullScreenAdapter = fullscreen.CheckInFullScreenAdapter
