/*
 * Compose tests, under Robolectric, for the product list's row in two forms: the composable lambda
 * that ProductListItem returns, called by hand, and ProductCardContent.renderItem. Each test feeds
 * a LazyColumn from a paging flow of fixed products, with an AMSProductListComposeView as the
 * host. They check the row's texts and cart stepper, that each page of the image pager starts its
 * own Coil load, and that a row bound to another product shows that product's quantity.
 * imageRequests swaps Coil's global loader for one that records each load, and dragPagerSlightly
 * moves the pager while that loader is in place.
 */
package com.obvomex.baselibrary.custompost

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.test.core.app.ApplicationProvider
import app.productlist.ProductItem
import coil.Coil
import coil.EventListener
import coil.ImageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
            // The tags are not shown: the row's text is expected as "Blue Mug".
            name = "Blue <b>Mug</b>"
            images.add("file:///nonexistent/mug.png")
            onSale = true
            regularPrice = "$12.00"
            salePrice = "$9.00"
            // The badge shows this value with a percent sign, "25%".
            discountPercentage = "25"
            discountBadgeBgColor = "#FF0000"
            discountBadgeTextColor = "#FFFFFF"
            showAddToCart = true
            cartQuantity = 1
        }
        // Each quantity the listener receives, in order.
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
            // remember keeps one view, with its listener, across recompositions.
            val view = remember { AMSProductListComposeView(context).also { it.listener = listener } }
            // remember keeps the same flow, so a recomposition does not collect a new one.
            val items = remember { flowOf(PagingData.from(listOf(product))) }.collectAsLazyPagingItems()
            val cell = ProductListItem(items, PaddingValues(0.dp), view, LocalHapticFeedback.current)
            LazyColumn {
                // invoke takes the item scope, the index, the current composer and 0 for the
                // change flags.
                items(items.itemCount) { index -> cell.invoke(this, index, currentComposer, 0) }
            }
        }

        rule.onNodeWithText("Blue Mug").assertExists()
        rule.onNodeWithText("$9.00").assertExists()
        rule.onNodeWithText("$12.00").assertExists()
        rule.onNodeWithText("25%").assertExists()
        rule.onNodeWithText("1").assertExists()

        // The stepper's icons are the clickable images: minus, then plus.
        rule.onAllNodes(hasContentDescription("") and hasClickAction(), useUnmergedTree = true)[1].performClick()

        // Plus from a cart quantity of 1 gives one call with 2, stores 2 on the product and shows
        // 2.
        assertEquals(listOf(2), quantities)
        assertEquals(2, product.selectedQuantity)
        rule.onNodeWithText("2").assertExists()
    }

    /** The model of each image load that Coil starts while [block] runs. */
    private fun imageRequests(block: () -> Unit): List<Any> {
        val seen = mutableListOf<Any>()
        // onStart records the data of every request this loader starts.
        Coil.setImageLoader(ImageLoader.Builder(ApplicationProvider.getApplicationContext<Context>()).eventListener(object : EventListener {
            override fun onStart(request: ImageRequest) { seen.add(request.data) }
        }).build())
        // Coil.reset runs even when block throws, so the recording loader does not outlast this
        // call.
        try { block() } finally { Coil.reset() }
        return seen
    }

    private fun twoImageProduct() = ProductItem().apply {
        id = "8"
        name = "Tote"
        images.add("file:///nonexistent/front.png")
        images.add("file:///nonexistent/back.png")
    }

    /** Drags the image pager a little, so that the second page shows beside the first. */
    private fun dragPagerSlightly() {
        // The pager is the node with a horizontal scroll range; scrolling it 40 pixels brings part
        // of the second page into view.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            .performSemanticsAction(SemanticsActions.ScrollBy) { it(40f, 0f) }
        // Waiting for idle lets the second page compose and start its load before Coil is reset.
        rule.waitForIdle()
    }

    /** The image loads that a two-image product's row, drawn by [row], starts when its pager is dragged a little. */
    private fun pagerImageRequests(row: @Composable LazyItemScope.(LazyPagingItems<ProductItem>, AMSProductListComposeView, Int) -> Unit) =
        imageRequests {
            rule.setContent {
                val context = LocalContext.current
                val view = remember { AMSProductListComposeView(context) }
                val items = remember { flowOf(PagingData.from(listOf(twoImageProduct()))) }.collectAsLazyPagingItems()
                LazyColumn {
                    // row draws each row; the two pager tests pass the two forms of the cell.
                    items(items.itemCount) { index -> row(items, view, index) }
                }
            }
            dragPagerSlightly()
        }

    @Test
    fun eachPagerPageLoadsItsOwnImage() {
        val requests = pagerImageRequests { items, view, index ->
            val cell = ProductListItem(items, PaddingValues(0.dp), view, LocalHapticFeedback.current)
            cell.invoke(this, index, currentComposer, 0)
        }
        // The message is the list of loads seen, so a failure shows which images were asked for.
        assertTrue(requests.toString(), "file:///nonexistent/back.png" in requests)
    }

    @Test
    fun eachPagerPageOfTheSourceFormCellLoadsItsOwnImage() {
        val requests = pagerImageRequests { items, view, index ->
            with(ProductCardContent(items, view, LocalHapticFeedback.current)) { renderItem(index) }
        }
        assertTrue(requests.toString(), "file:///nonexistent/back.png" in requests)
    }

    @Test
    fun aRowThatGetsAnotherProductShowsThatProductsQuantity() {
        val mug = ProductItem().apply { id = "1"; name = "Mug"; showAddToCart = true; cartQuantity = 1 }
        val cup = ProductItem().apply { id = "2"; name = "Cup"; showAddToCart = true; cartQuantity = 3 }
        // A MutableStateFlow lets the test replace the paging data while the list is shown.
        val pages = MutableStateFlow(PagingData.from(listOf(mug)))
        rule.setContent {
            val context = LocalContext.current
            val view = remember { AMSProductListComposeView(context) }
            val items = pages.collectAsLazyPagingItems()
            val cell = ProductCardContent(items, view, LocalHapticFeedback.current)
            LazyColumn {
                items(items.itemCount) { index -> with(cell) { renderItem(index) } }
            }
        }
        rule.onNodeWithText("1").assertExists()

        // Row 0 now gets Cup, whose quantity is 3; the row must show 3, not Mug's 1.
        pages.value = PagingData.from(listOf(cup))
        rule.onNodeWithText("Cup").assertExists()
        rule.onNodeWithText("3").assertExists()
    }
}
