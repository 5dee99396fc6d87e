/*
 * Stand-in for maps-compose's GoogleMap (maps-compose is not in the build; see maps.MapsStandIn):
 * draws nothing and hosts the map's content (its markers).
 */
package com.google.maps.android.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import maps.MapsStandIn

/**
 * cameraPositionState is never read here, unlike the maps-compose map, which follows it.
 */
@Composable
fun GoogleMap(modifier: Modifier = Modifier, cameraPositionState: CameraPositionState, content: @Composable () -> Unit) {
    MapsStandIn.initialize()
    Box(modifier) { content() }
}
