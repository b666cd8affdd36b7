package app.ui.sheet

import app.wheel.WheelView

/**
 * What a SizedWheelAdapter reads from the screen that owns it: the wheel its items fade against
 * (WheelAdapter's viewType 1 branch uses source.wheelView's distance from the centre).
 * Reviewer: written from SizedWheelAdapter/WheelAdapter use only; no implementer exists yet.
 */
interface SizedSource {
    val wheelView: WheelView
}
