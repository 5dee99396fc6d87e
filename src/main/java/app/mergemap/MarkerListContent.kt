/*
 * Renders the merge-map markers while the show-markers flag is up. Each marker is one bitmap built
 * from the shared icon and two text lines. The text color comes from the first marker style and
 * from whether the marker is selected. Markers are drawn only once the icon state holds a bitmap.
 * Each drawn marker gets a MarkerClickHandler wired to the same selection, flag and sheet states,
 * so a click changes the selected id this composable reads on its next pass and hands the result
 * triple to onResult.
 */
package app.mergemap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color.parseColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.core.graphics.createBitmap
import app.theme.ThemeColors
import com.obvomex.baselibrary.mergeapp.AMSMergeComposeView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import compose.PackedValues
import kotlin.math.max
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberMarkerState

/**
 * Draws one map marker per item: both text lines are stacked and placed to the right of the marker icon.
 */
internal class MarkerListContent(
    private val markers: ArrayList<MarkerModel.MarkerItem>,
    private val showMarkersState: MutableState<Boolean>,
    private val markerStyleSource: MarkerModel,
    private val selectedIdState: MutableState<String>,
    private val cameraState: CameraPositionState,
    private val iconState: MutableState<Bitmap?>,
    private val mergeView: AMSMergeComposeView,
    private val fallbackBitmap: Bitmap,
    private val onResult: (Triple<Boolean, Boolean, String>) -> Unit,
    private val sheetOpenState: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // With the flag down, no marker is drawn at all.
        if (!showMarkersState.value) return

        markers.forEach { marker ->
            val markerState = rememberMarkerState(marker.position)

            // Only the first style is read, and it applies to every marker. Without styles, the
            // text color stays null.
            val markerStyle = markerStyleSource.styles?.get(0)
            // A style color string goes through parseColor and then into a Compose Color; a
            // missing string leaves null.
            val textColor = markerStyle?.textColor?.let { parseColor(it) }?.let { Color(it) }

            var markerTextColor = ThemeColors.pickColor(ThemeColors.markerText, ThemeColors.markerTextAlt, textColor)

            val markerId = marker.id
            val currentSelected = selectedIdState.value

            // The selected marker switches to the selected text color and runs loadMarkerIcon.
            // LaunchedEffect keyed on Unit starts when this branch enters composition and is not
            // restarted by later recompositions while the branch stays.
            if (currentSelected == markerId) {
                val selectedTextColor = markerStyle?.selectedTextColor?.let { parseColor(it) }?.let { Color(it) }

                markerTextColor = ThemeColors.pickColor(ThemeColors.selectedMarkerText, ThemeColors.selectedMarkerTextAlt, selectedTextColor)

                LaunchedEffect(Unit) {
                    loadMarkerIcon(cameraState, marker)
                }
            }

            // Until the icon state holds a bitmap, no marker is drawn, not even the selected one.
            if (iconState.value != null) {
                // Text bitmaps for both lines
                val topIconTextStr = "\t" + marker.title
                val topIconBmp = mergeView.textToBitmap(topIconTextStr, markerTextColor)

                val bottomIconTextStr = "\t" + marker.subtitle
                val bottomIconTextBmp = mergeView.textToBitmap(bottomIconTextStr, markerTextColor)

                // Merge topText + bottomText
                val textWidth = max(topIconBmp.width, bottomIconTextBmp.width)
                // The lines are stacked, so their heights add. For example, lines of 100x20 and
                // 80x20 give a 100x40 text bitmap, with the second line drawn at y = 20.
                val textHeight = topIconBmp.height + bottomIconTextBmp.height
                val textCombined = createBitmap(textWidth, textHeight)
                val textCanvas = Canvas(textCombined)
                textCanvas.drawBitmap(topIconBmp, 0f, 0f, null)
                textCanvas.drawBitmap(bottomIconTextBmp, 0f, topIconBmp.height.toFloat(), null)

                // Place the text to the right of the icon, both aligned to the bottom
                val bottomIcon = iconState.value ?: fallbackBitmap

                // The icon is drawn at x = 0 and the text starts at the icon width: the widths add.
                val finalWidth = bottomIcon.width + textCombined.width
                // Side by side, so the taller of icon and text sets the height.
                val finalHeight = max(bottomIcon.height, textCombined.height)
                var finalBitmap = createBitmap(finalWidth, finalHeight)

                val finalCanvas = Canvas(finalBitmap)
                // Both parts are shifted down by their height gap so their bottoms line up. For
                // example, a 48x48 icon beside 100x40 text gives a 148x48 bitmap: the icon sits at
                // y = 0 and the text at x = 48, y = 8.
                finalCanvas.drawBitmap(bottomIcon, 0f, (finalHeight - bottomIcon.height).toFloat(), null)
                finalCanvas.drawBitmap(textCombined, bottomIcon.width.toFloat(), (finalHeight - textCombined.height).toFloat(), null)

                // Optional background behind the combined bitmap
                val hasBackground = markerStyle?.backgroundMode == 1
                // Only backgroundMode 1 adds a background. The bitmap that addBackground returns
                // replaces the composed one, tinted with the same text color.
                if (hasBackground) {
                    finalBitmap = mergeView.addBackground(finalBitmap, markerTextColor)
                }

                // Convert to BitmapDescriptor
                val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(finalBitmap)
                val markerAnchor = PackedValues.offset(0.0f, 1.0f)

                // Build marker click handler
                val clickHandler = MarkerClickHandler(
                    mergeView, onResult, showMarkersState, selectedIdState, sheetOpenState
                )

                // Draw marker on map
                Marker(
                    markerState,
                    1F,
                    markerAnchor,
                    false,
                    false,
                    bitmapDescriptor,
                    0L,
                    0F,
                    null,
                    marker.id,
                    null,
                    true,
                    0F,
                    clickHandler,
                    null,
                    null,
                    null
                )
            }
        }
    }
}
