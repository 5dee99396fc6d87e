/*
 * Recenters the camera at zoom 2 on a point 15 degrees south of the latitude and longitude held in
 * the two states, and leaves that point in the shared reference. For example, a stored latitude of
 * 40 gives a camera latitude of 25.
 */
package app.mergemap

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import com.google.maps.android.compose.CameraPositionState

internal class CameraMoveAction(
    private val positionState: Ref.ObjectRef<LatLng>,
    private val cameraController: CameraPositionState,
    private val latState: MutableState<Double>,
    private val lngState: MutableState<Double>
) : () -> Unit {

    override fun invoke() {
        // Position 15 degrees south of the stored latitude
        positionState.element = LatLng(latState.value - 15, lngState.value)
        val cameraPosition = CameraPosition.fromLatLngZoom(positionState.element, 2F)
        // Assigning position moves the camera at once, without an animation.
        cameraController.position = cameraPosition
    }
}
