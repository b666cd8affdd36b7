/*
 * Serves as a single Function1 for Compose callbacks: each case casts the incoming value to the
 * type its callback delivers and stores an int in the shared MutableIntState, so a value of the
 * wrong type throws ClassCastException. Case 5 alone reads the state instead of writing it and
 * returns an offset; every other case returns Unit.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// Writes a picked value or a measured size into the delegated int state; caseIndex selects the callback.
class DelegateStateSetter(val stateDelegate: MutableIntState, val caseIndex:Int):Function1<Any, Any>{

    override fun invoke(p1:Any):Any {
        when (caseIndex){
            0->{stateDelegate.intValue = p1 as Int}
            1->{stateDelegate.intValue = p1 as Int}
            2->{stateDelegate.intValue = (p1 as LayoutCoordinates).size.width}
            3->{stateDelegate.intValue = (p1 as LayoutCoordinates).size.width}
            4->{stateDelegate.intValue = (p1 as LayoutCoordinates).size.height}
            5->{
                p1 as Density
                // For a stored value of 40 this returns IntOffset(0, -40), which moves the content
                // 40 pixels up.
                return IntOffset(0, -stateDelegate.intValue)
            }
            6->{stateDelegate.intValue = (p1 as LayoutCoordinates).size.width}
            7->{stateDelegate.intValue = (p1 as IntSize).height}
            8->{stateDelegate.intValue = p1 as Int}
            9->{stateDelegate.intValue = p1 as Int}
            10->{stateDelegate.intValue = (p1 as IntSize).width }
            11->{stateDelegate.intValue = (p1 as IntSize).height}
            else->{stateDelegate.intValue = (p1 as IntSize).height}
        }
        return Unit
    }

}
