package app.mergemap

import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

/**
 * The selected marker comes into view: the camera recentres on it at the zoom it has.
 */
suspend fun loadMarkerIcon(camera: CameraPositionState, marker: MarkerModel.MarkerItem) {
    // Assigning position moves the camera at once, without animation. Only the centre changes.
    camera.position = CameraPosition.fromLatLngZoom(marker.position, camera.position.zoom)
}
