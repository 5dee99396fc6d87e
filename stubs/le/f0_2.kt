// Stand-in: le.f0_2 is maps-compose's map-properties node; b its click listeners, whose f_4 state
// holds the my-location click callback.
package le

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class f0_2(onMyLocationClick: (android.location.Location) -> Unit) {
    @JvmField
    val b = ClickListeners(onMyLocationClick)

    class ClickListeners(onMyLocationClick: (android.location.Location) -> Unit) {
        @JvmField
        val f_4: MutableState<Any> = mutableStateOf(onMyLocationClick)
    }
}
