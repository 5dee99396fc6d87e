/*
 * Stand-ins for the maps-compose nodes that app/lormera/address/CallbackHub.onCircleClick walks
 * (maps-compose's own circle-click dispatch, among that class's cases; no app code calls it;
 * maps-compose is not in the build): the map applier keeps its decorations, a circle node its circle
 * and that circle's click handler, an input handler node the circle-click handler for circles that
 * have none of their own. Nothing is drawn.
 */
package com.google.maps.android.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import callbacks.DataInputCallback
import com.google.android.gms.maps.model.Circle

interface MapNode

class CircleNode(
    @JvmField val circle: Circle? = null,
    @JvmField var onCircleClick: DataInputCallback? = null
) : MapNode

class InputHandlerNode(
    @JvmField val onCircleClickState: MutableState<DataInputCallback?> = mutableStateOf(null)
) : MapNode

class MapApplier {
    @JvmField
    val decorations: MutableList<MapNode> = ArrayList()
}
