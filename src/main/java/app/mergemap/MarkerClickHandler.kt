/*
 * Handles a marker click. It takes the marker's tag as the selected id and sends onResult a
 * triple: the first flag copies the view's collapse setting, the second is always true, and the
 * third is the id. It then raises the sheet-open flag.
 */
package app.mergemap

import android.util.Log
import com.obvomex.baselibrary.mergeapp.AMSMergeComposeView
import com.google.android.gms.maps.model.Marker
import androidx.compose.runtime.MutableState

internal class MarkerClickHandler(
    private val mergeView: AMSMergeComposeView,
    private val onResult: (Triple<Boolean, Boolean, String>) -> Unit,
    private val showMarkersState: MutableState<Boolean>,
    private val clickedIdState: MutableState<String>,
    private val sheetOpenState: MutableState<Boolean>
) : (Marker) -> Boolean {

    override fun invoke(clickedMarker: Marker): Boolean {
        showMarkersState.value = false

        // A null tag turns into the string "null" here.
        clickedIdState.value = clickedMarker.tag.toString()
        Log.d("ValueOfClickedId", clickedIdState.value.toString())
        if (mergeView.collapseSheetOnMarkerClick) {
            // collapse the sheet, then show the selected card
            onResult(Triple(true, true, clickedIdState.value))
        } else {
            // show the selected card without collapsing the sheet
            onResult(Triple(false, true, clickedIdState.value))
        }
        sheetOpenState.value = true
        // The markers flag is lowered at the start of the handler and raised again here, after the
        // selection and the result are set.
        showMarkersState.value = true
        // Returning true consumes the click, so the map skips its default marker click handling.
        return true
    }
}
