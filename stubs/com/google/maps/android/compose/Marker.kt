/*
 * Stand-in for maps-compose's Marker, MarkerState and rememberMarkerState (maps-compose is not in
 * the build). Google Maps does not run here: a marker draws nothing. It is kept as a real maps Marker (position, tag, title, icon,
 * anchor, alpha, visibility; see MapsStandIn) behind an empty node whose click action is the
 * marker's click handler, described by its title or tag. An invisible or fully transparent
 * marker, which a map would not show, has no such node.
 */
package com.google.maps.android.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import maps.MapsStandIn

/** Where a marker stands. */
class MarkerState(position: LatLng) {
    var position: LatLng by mutableStateOf(position)
}

/** The marker state of this place in the composition, kept at [position]. */
@Composable
fun rememberMarkerState(position: LatLng): MarkerState =
    remember { MarkerState(position) }.also { it.position = position }

/** A marker on the map; [anchor] is Compose's Offset as its packed value. */
@Composable
fun Marker(
    state: MarkerState,
    alpha: Float,
    anchor: Long,
    draggable: Boolean,
    flat: Boolean,
    icon: BitmapDescriptor?,
    infoWindowAnchor: Long,
    rotation: Float,
    snippet: String?,
    tag: Any?,
    title: String?,
    visible: Boolean,
    zIndex: Float,
    onClick: (Marker) -> Boolean,
    onInfoWindowClick: ((Marker) -> Unit)?,
    onInfoWindowClose: ((Marker) -> Unit)?,
    onInfoWindowLongClick: ((Marker) -> Unit)?
) {
    val marker = remember { MapsStandIn.marker() }
    marker.position = state.position
    marker.alpha = alpha
    marker.setAnchor(Float.fromBits((anchor ushr 32).toInt()), Float.fromBits(anchor.toInt()))
    marker.isDraggable = draggable
    marker.isFlat = flat
    if (icon != null) marker.setIcon(icon)
    marker.rotation = rotation
    marker.snippet = snippet
    marker.tag = tag
    marker.title = title
    marker.isVisible = visible
    marker.zIndex = zIndex
    // infoWindowAnchor and the three info-window callbacks are never used, unlike maps-compose,
    // which hands them to the map.
    if (!visible || alpha == 0f) return
    Box(Modifier.semantics {
        contentDescription = title ?: tag.toString()
        onClick { onClick(marker) }
    })
}
