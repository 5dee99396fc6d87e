package app.mergemap

import com.google.android.gms.maps.model.CameraPosition
import le.b_2

/**
 * The selected marker comes into view: the camera recentres on it at the zoom it has.
 */
suspend fun loadMarkerIcon(camera: b_2, marker: MarkerModel.MarkerItem) {
    camera.e(CameraPosition.fromLatLngZoom(marker.position, camera.position.zoom))
}
