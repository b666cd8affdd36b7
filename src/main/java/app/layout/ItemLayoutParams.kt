package app.layout

import androidx.recyclerview.widget.RecyclerView

/**
 * Layout params of a list row (CheckInAdapter sizes its header row with them: width, height in px).
 */
typealias ItemLayoutParams = RecyclerView.LayoutParams
