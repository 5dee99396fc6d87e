/*
 * Renders product list composables and a paging adapter row on their own under Robolectric. The
 * first two tests call factories that return composable content inside setContent: one passes
 * currentComposer by hand, the other invokes the returned lambda. The third builds
 * ProductListAdapter through reflection, feeds it one item through PagingData and binds a view
 * holder by hand. Each test checks only visible text: a title or description without its markup, a
 * subtitle, or a product name.
 */
package app.productlist

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextStyle
import androidx.paging.PagingData
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProductInfoContentTest {
    /**
     * createComposeRule supplies its own host activity, so no app screen is needed.
     */
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsPostTitleAndDate() {
        val post = ProductItem().apply {
            // The title must show exactly as "Summer sale notes", so neither the bold tags nor the
            // trailing &nbsp; entity may remain in the rendered text.
            title = "Summer <b>sale</b> notes&nbsp;"
            subtitle = "12 December 2026"
            // The subtitle node below is expected only because showSubtitle is set to true here.
            showSubtitle = true
        }
        val settings = object : PostCardSettings {
            override val showCard = true
            // Colors are passed as Long by converting Compose's packed Color.value.
            override val cardBackground = Color.White.value.toLong()
            override val borderColor = Color.LightGray.value.toLong()
            override val avatarBackground = Color.Gray.value.toLong()
            override val authorNameColor = Color.Black.value.toLong()
            override val subtitleColor = Color.Gray.value.toLong()
            override val featuredIconColor = Color.Black.value.toLong()
            override val metaTextStyle = TextStyle.Default
            override val titleTextStyle = TextStyle.Default
            override val excerptTextStyle = TextStyle.Default
            // Both callbacks do nothing; rendering the title and subtitle doesn't need them.
            override fun defaultItem(product: ProductItem, composer: Composer, changed: Int) {}
            override fun onItemClick(product: ProductItem) {}
        }
        rule.setContent {
            // The content is invoked directly with the current composer and a changed mask of 0.
            ProductInfoContent(settings, post).invoke(currentComposer, 0)
        }

        rule.onNodeWithText("Summer sale notes").assertExists()
        rule.onNodeWithText("12 December 2026").assertExists()
    }

    @Test
    fun productCardWithARatioWithoutAColonIsShown() {
        val product = ProductItem().apply {
            name = "Ceramic Mug"
            // The image path points at a file that doesn't exist; the card must still render its
            // name.
            images.add("file:///nonexistent/mug.png")
            // A ratio without a colon is the case under test; the card has to render despite it.
            imageRatio = "3"
        }
        val listener = object : PostListListener {
            override fun onRefresh() {}
            override fun onLoadMore() {}
            override fun onRetry() {}
            override fun checkAvailability(alertMsg: String, callback: (Boolean) -> Unit) {}
            override fun onItemClick(product: ProductItem) {}
            override fun checkEligibility(alertMsg: String, callback: (Boolean) -> Unit) {}
            override fun onItemAction(product: ProductItem, quantity: Int) {}
        }
        // The trailing three-argument lambda ignores its arguments.
        val adapter = RelatedProductsAdapter(ApplicationProvider.getApplicationContext(), listener, arrayListOf(product)) { _, _, _ -> }
        rule.setContent {
            ProductCardContent(product, adapter)()
        }

        rule.onNodeWithText("Ceramic Mug").assertExists()
    }

    @Test
    fun postRowBindsItsDescription() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The constructor isn't public, so reflection with isAccessible creates the adapter.
        val adapter = ProductListAdapter::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val post = ProductItem().apply {
            id = "5"
            description = "<p>Fresh <b>bread</b></p>"
            imageRatio = "4:3"
        }
        // submitData hands the page over without waiting. Idling the main looper lets the item
        // reach the adapter before position 0 is bound.
        adapter.submitData(activity.lifecycle, PagingData.from(listOf(post)))
        ShadowLooper.idleMainLooper()
        // A bare FrameLayout serves as the parent, and 0 as the view type, so a row holder is
        // created outside any RecyclerView.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)

        // The text is compared after trim(), so only the words must match exactly: the <p> and <b>
        // tags must not appear.
        assertEquals("Fresh bread", holder.descriptionView.text.toString().trim())
    }
}
