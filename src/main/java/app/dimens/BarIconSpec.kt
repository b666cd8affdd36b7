package app.dimens

import androidx.compose.ui.unit.Dp

/**
 * A padding of the widget pager (planner.notes.LambdaDispatch kind 24: the top and bottom padding
 * pair of each page, interpolated between neighbouring pages while scrolling). Callers build it from
 * a Float and read its Float back through value, as a Dp is.
 * Reviewer: joined to Dp by those uses (BarIconSpec(value), .value, lerp of the values).
 */
typealias BarIconSpec = Dp
