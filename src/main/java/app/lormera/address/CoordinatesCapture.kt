package app.lormera.address

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

/**
 * Stores the measured layout size in pixels, not its position, whenever the layout changes.
 */
class CoordinatesCapture(private val fieldSize: MutableState<Size>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val size = coordinates.size.toSize()
        fieldSize.value = size
    }
}
