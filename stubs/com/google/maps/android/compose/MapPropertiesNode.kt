/*
 * Stand-in for maps-compose's MapPropertiesNode and MapClickListeners (maps-compose is not in the
 * build), only as the library case among app/pages/PageRefreshListener's cases names them (the map's
 * my-location click dispatch): the node's click listeners, whose onMyLocationClickState holds the
 * my-location click callback. Nothing in the app creates them.
 */
package com.google.maps.android.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class MapPropertiesNode(onMyLocationClick: (android.location.Location) -> Unit) {
    @JvmField
    val clickListeners = MapClickListeners(onMyLocationClick)
}

class MapClickListeners(onMyLocationClick: (android.location.Location) -> Unit) {
    @JvmField
    val onMyLocationClickState: MutableState<Any> = mutableStateOf(onMyLocationClick)
}
