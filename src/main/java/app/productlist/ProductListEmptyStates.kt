/*
 * Holds three composable lambdas for list states that have no product rows: two compose nothing at
 * all, and one shows a no-products picture.
 */
package app.productlist

import androidx.compose.foundation.Image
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

object ProductListEmptyStates {
    val blankState: @Composable () -> Unit = {
        // Empty content
    }

    /**
     * Composes nothing; ProductListNetworkCheck sets it as the view's content just before it sets
     * the loading state.
     */
    val spacerState: @Composable () -> Unit = {
        // Empty content
    }

    /**
     * The box fills the available space, and the image overrides the box's top-start alignment
     * with its own centre alignment, drawn at a fixed 218 by 119.8 dp whatever the screen size.
     */
    val noProductsState: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Image(
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(218.dp)
                    .height(119.8.dp),
                contentDescription = "",
                painter = painterResource(id = R.drawable.ic_no_products)
            )
        }
    }
}
