/*
 * Shows the timeout or no-internet picture for a product list that failed to load, and turns taps
 * into a reload. A tap anywhere in the full-size box reloads through ReloadProductsAction, and a
 * tap on the picture reloads through ErrorImageReloadAction. Both refresh the view's paging
 * adapter and then notify its listener, and both do nothing while no listener is set.
 */
package app.productlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.lormera.android.R
import com.obvomex.baselibrary.custompost.AMSProductListComposeView

@Composable
fun ProductListErrorContent(
    view: AMSProductListComposeView,
    isTimeout: Boolean
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = ReloadProductsAction(view)),
        contentAlignment = Alignment.TopStart
    ) {
        // A tap on the image goes to the image's own click handler, which consumes it, so the
        // box's handler does not also run.
        Image(
            modifier = Modifier
                .align(Alignment.Center)
                .width(218.dp)
                .height(119.8.dp)
                .clickable(onClick = ErrorImageReloadAction(view)),
            contentDescription = "",
            painter = painterResource(
                id = when (isTimeout) {
                    // isTimeout true selects the timeout picture; false selects the no-internet
                    // one.
                    true -> R.drawable.img_timeout
                    else -> R.drawable.img_no_internet
                }
            )
        )
    }
}
