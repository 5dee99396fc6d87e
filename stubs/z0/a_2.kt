package z0

import androidx.compose.runtime.Composable
import app.productlist.ProductCardContent

/**
 * Stand-in for Compose's composableLambdaInstance(key, tracked, block) as the hand-lowered code
 * calls it, with a product card as the block.
 */
@Suppress("UNUSED_PARAMETER")
fun a_2(key: Int, content: ProductCardContent, tracked: Boolean): @Composable () -> Unit = { content() }
