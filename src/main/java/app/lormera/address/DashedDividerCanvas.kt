/*
 * Draw callback for a light grey dashed divider.
 */
package app.lormera.address

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Lambda

 object DashedDividerCanvas : Lambda<Unit>(1), Function1<DrawScope, Unit> {
     override fun invoke(drawScope: DrawScope) {
         // Runs along the top edge (y = 0) across the full width. With 10 on and 10 off, a 100 px
         // wide area shows five dashes.
         drawScope.drawLine(
             start = Offset(x = 0f, y = 0f),
             end = Offset(x = drawScope.size.width, y = 0f),
             color = Color.LightGray,
             pathEffect = androidx.compose.ui.graphics.PathEffect.dashPathEffect(intervals = floatArrayOf(10f, 10f), phase = 0f)
         )
     }

}
