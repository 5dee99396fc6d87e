/*
 * Stand-ins for the maps-compose nodes that app/lormera/address/CallbackHub.onCircleClick walks
 * (maps-compose's own circle-click dispatch, folded into that class; no app code calls it): a map
 * controller keeps its overlays, a circle overlay its circle and that circle's click handler, a marker
 * overlay the click handler of its marker. Nothing is drawn.
 */
package maps

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import callbacks.DataInputCallback
import com.google.android.gms.maps.model.Circle

interface MapOverlay

class CircleOverlay(
    @JvmField val circle: Circle? = null,
    @JvmField var onCircleClick: DataInputCallback? = null
) : MapOverlay

class MarkerOverlay(
    @JvmField val clickListenerState: MutableState<DataInputCallback?> = mutableStateOf(null)
) : MapOverlay

class MapController {
    @JvmField
    val overlays: MutableList<MapOverlay> = ArrayList()
}
