package com.obvomex.baselibrary.custompost

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.productlist.ProductItem
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductListItemTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsTitlePriceAndBadgeAndStepperCallsHandler() {
        val product = ProductItem().apply {
            id = "7"
            name = "Blue <b>Mug</b>"
            images.add("file:///nonexistent/mug.png")
            onSale = true
            regularPrice = "$12.00"
            salePrice = "$9.00"
            discountPercentage = "25"
            discountBadgeBgColor = "#FF0000"
            discountBadgeTextColor = "#FFFFFF"
            showAddToCart = true
            cartQuantity = 1
        }
        val quantities = mutableListOf<Int>()
        val listener = object : AMSProductListComposeView.Listener {
            override fun onProductClick(product: ProductItem) {}
            override fun onCartQuantityChanged(product: ProductItem, quantity: Int) {
                quantities.add(quantity)
            }
            override fun onWishlistAdd(productId: String, done: (Boolean) -> Unit) {}
            override fun onWishlistRemove(productId: String, done: (Boolean) -> Unit) {}
        }
        rule.setContent {
            val context = LocalContext.current
            val view = remember { AMSProductListComposeView(context).also { it.listener = listener } }
            val items = remember { flowOf(PagingData.from(listOf(product))) }.collectAsLazyPagingItems()
            val cell = ProductListItem(o4.a_2(items), b0.q(PaddingValues(0.dp)), view, p1.a_2(LocalHapticFeedback.current))
            LazyColumn {
                items(items.itemCount) { index -> cell.invoke(this, index, r0.j_2(currentComposer), 0) }
            }
        }

        rule.onNodeWithText("Blue Mug").assertExists()
        rule.onNodeWithText("$9.00").assertExists()
        rule.onNodeWithText("$12.00").assertExists()
        rule.onNodeWithText("25%").assertExists()
        rule.onNodeWithText("1").assertExists()

        // The stepper's icons are the clickable images: minus, then plus.
        rule.onAllNodes(hasContentDescription("") and hasClickAction(), useUnmergedTree = true)[1].performClick()

        assertEquals(listOf(2), quantities)
        assertEquals(2, product.selectedQuantity)
        rule.onNodeWithText("2").assertExists()
    }
}
