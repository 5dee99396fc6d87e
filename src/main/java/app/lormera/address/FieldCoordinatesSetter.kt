/*
 * Layout callback that stores a field's measured size in the state.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize
import kotlin.jvm.internal.Lambda

class FieldCoordinatesSetter(
    private val state: MutableState<Size>
) : Lambda<Unit>(1), Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // The integer pixel size becomes a float Size, so 320 x 56 is stored as Size(320f, 56f).
        state.value = coordinates.size.toSize()
    }

}
