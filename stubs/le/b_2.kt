/*
 * Stand-in for maps-compose's CameraPositionState (le.b_2 in the app): the map renderer does not
 * run here, so the camera is only its position; e(position) moves it.
 */
package le

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class b_2(position: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 0f)) {
    var position: CameraPosition by mutableStateOf(position)

    /** Moves the camera (maps-compose: the position setter). */
    fun e(position: CameraPosition) {
        this.position = position
    }
}
