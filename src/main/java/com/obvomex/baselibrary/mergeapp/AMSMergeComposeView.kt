package com.obvomex.baselibrary.mergeapp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toBitmap
import app.lormera.android.R
import app.mergemap.CameraMoveAction
import app.mergemap.MarkerListContent
import app.mergemap.MarkerModel
import app.mergemap.SheetBodyContent
import app.mergemap.SheetScaffoldContent
import app.mergemap.SheetShowCoroutine
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The maker's merge-app view: a map with one marker per merged app under a bottom sheet that
 * lists them. A marker tap selects its app, collapses the sheet when collapseSheetOnMarkerClick
 * is set, and shows the app's card over the map; the camera recentres on it.
 */
class AMSMergeComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    /**
     * Read when a marker is tapped, so changing it affects only later taps.
     */
    var collapseSheetOnMarkerClick: Boolean = true

    /** The merged apps (as markers) and the marker styles on show. */
    var markerModel: MarkerModel by mutableStateOf(MarkerModel())

    /**
     * Reads through markerModel, so it follows whichever model was last assigned.
     */
    val mergeItems: List<MarkerModel.MarkerItem>? get() = markerModel.items

    /**
     * Read fresh on each use, so it follows the current display metrics.
     */
    private val density get() = resources.displayMetrics.density

    /**
     * This is null until Content first composes, and the sheet heading's tap does nothing until
     * then.
     */
    private var sheet: Pair<CoroutineScope, BottomSheetScaffoldState>? = null

    /** One line of marker text drawn in the colour given, on a bitmap just its size. */
    fun textToBitmap(text: String, color: Color): Bitmap {
        // A text size of 14 times density is 14dp in pixels; at density 2.0 that is 28px.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 14 * density; this.color = color.toArgb() }
        val metrics = paint.fontMetrics
        // max(1, …) keeps both sides at least 1, because empty text measures 0 wide and
        // createBitmap rejects a zero size. The height is descent minus ascent, with ascent
        // negative.
        val bitmap = createBitmap(max(1, ceil(paint.measureText(text)).toInt()), max(1, ceil(metrics.descent - metrics.ascent).toInt()))
        // The baseline sits at minus ascent, so the tallest glyphs start at the top edge.
        Canvas(bitmap).drawText(text, 0f, -metrics.ascent, paint)
        return bitmap
    }

    /** The bitmap on a rounded background, a light tint of the colour given. */
    fun addBackground(bitmap: Bitmap, color: Color): Bitmap {
        // The padding is 4dp on each side. At density 2.0 that is 8px, so a 100×40 bitmap becomes
        // 116×56.
        val pad = 4 * density
        val out = createBitmap(bitmap.width + (2 * pad).toInt(), bitmap.height + (2 * pad).toInt())
        val canvas = Canvas(out)
        // The background is the given colour at 20% alpha.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color.copy(alpha = 0.2f).toArgb() }
        canvas.drawRoundRect(RectF(0f, 0f, out.width.toFloat(), out.height.toFloat()), pad, pad, paint)
        // A null paint draws the text bitmap unchanged.
        canvas.drawBitmap(bitmap, pad, pad, null)
        return out
    }

    @Composable
    override fun Content() {
        val scaffoldState = rememberBottomSheetScaffoldState()
        val scope = rememberCoroutineScope()
        val selectedId = remember { mutableStateOf("") }
        val showCard = remember { mutableStateOf(false) }
        // This is reassigned on every recomposition. Scope and state are remembered, so it keeps
        // pointing at the same pair.
        sheet = scope to scaffoldState
        BottomSheetScaffold(
            sheetContent = { SheetScaffoldContent(this@AMSMergeComposeView).invoke(this) },
            scaffoldState = scaffoldState,
            sheetPeekHeight = 96.dp
        ) { padding ->
            SheetBodyContent(this@AMSMergeComposeView, markerModel, selectedId, scope, scaffoldState, showCard).invoke(padding)
        }
    }

    /** The map and its markers; a marker tap reports (collapse the sheet, show the card, the app's id). */
    @Composable
    fun MergeMap(model: MarkerModel, selectedId: String, onResult: (Triple<Boolean, Boolean, String>) -> Unit) {
        // With no key, the camera state survives model changes.
        val camera = remember { CameraPositionState() }
        // Keyed on selectedId, so a new id from the caller resets the local selection. Until then,
        // taps change only this copy.
        val selected = remember(selectedId) { mutableStateOf(selectedId) }
        val showMarkers = remember { mutableStateOf(true) }
        val sheetOpen = remember { mutableStateOf(false) }
        // The !! throws if the drawable cannot be loaded. The icon is 24×32dp, scaled to pixels.
        val icon = remember { ContextCompat.getDrawable(context, R.drawable.ic_merge_marker)!!.toBitmap((24 * density).toInt(), (32 * density).toInt()) }
        val iconState = remember { mutableStateOf<Bitmap?>(icon) }
        // With no items the camera target falls back to 0.0, 0.0.
        val first = model.items.firstOrNull()?.position
        val lat = remember(first) { mutableStateOf(first?.latitude ?: 0.0) }
        val lng = remember(first) { mutableStateOf(first?.longitude ?: 0.0) }
        // The effect restarts only when the first item's position changes. Later items and other
        // edits do not restart it.
        LaunchedEffect(first) { CameraMoveAction(Ref.ObjectRef(), camera, lat, lng).invoke() }
        GoogleMap(modifier = Modifier.fillMaxSize(), cameraPositionState = camera) {
            // ArrayList copies the items, so the marker content works on a snapshot of the list.
            MarkerListContent(
                ArrayList(model.items), showMarkers, model, selected, camera, iconState, this, icon, onResult, sheetOpen
            ).invoke()
        }
    }

    /** The selected app's card: its name and second line. */
    @Composable
    fun MergeItemCard(item: MarkerModel.MarkerItem) {
        Card(Modifier.padding(16.dp)) {
            Column(Modifier.padding(12.dp)) {
                Text(item.title, fontWeight = FontWeight.Bold)
                Text(item.subtitle)
            }
        }
    }

    /** The sheet: a heading that opens it, and the merged apps by name. */
    @Composable
    fun BottomSheetContent() {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            // Tapping the heading shows the sheet. It does nothing before Content has composed.
            Text(
                stringResource(R.string.merge_apps_heading),
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { sheet?.let { (scope, state) -> scope.launch { SheetShowCoroutine(state).show() } } }
            )
            // A null item list shows just the heading.
            mergeItems.orEmpty().forEach { Text(it.title, Modifier.padding(top = 8.dp)) }
        }
    }
}
