package app.mergemap

import com.google.android.gms.maps.model.LatLng

/**
 * The merge-app map's markers: one item per merged app (where it is, its name and a second
 * line), and the marker text styles (the first one is used).
 */
class MarkerModel(
    val items: List<MarkerItem> = emptyList(),
    val styles: List<Style>? = null
) {
    /**
     * id tells markers apart. position is where the camera centres when the marker is chosen.
     */
    class MarkerItem(val id: String, val position: LatLng, val title: String, val subtitle: String)

    /** Colours as "#RRGGBB"; backgroundMode 1 puts a tinted background behind the marker. */
    class Style(val textColor: String? = null, val selectedTextColor: String? = null, val backgroundMode: Int = 0)
}
