package app.lormera.address

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

/**
 * Stores the measured layout size in pixels, not the position, despite the field name.
 */
class CoordinatesCapture(private val position: MutableState<Size>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val size = coordinates.size.toSize()
        position.value = size
    }
}
