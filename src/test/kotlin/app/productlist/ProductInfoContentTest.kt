package app.productlist

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextStyle
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import r0.j_2

@RunWith(RobolectricTestRunner::class)
class ProductInfoContentTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsPostTitleAndDate() {
        val post = ProductItem().apply {
            title = "Summer <b>sale</b> notes&nbsp;"
            subtitle = "12 December 2026"
            showSubtitle = true
        }
        val settings = object : DoneClickListener {
            override val showCard = true
            override val cardBackground = Color.White.value.toLong()
            override val borderColor = Color.LightGray.value.toLong()
            override val avatarBackground = Color.Gray.value.toLong()
            override val authorNameColor = Color.Black.value.toLong()
            override val subtitleColor = Color.Gray.value.toLong()
            override val featuredIconColor = Color.Black.value.toLong()
            override val metaTextStyle = TextStyle.Default
            override val titleTextStyle = TextStyle.Default
            override val excerptTextStyle = TextStyle.Default
            override fun defaultItem(product: ProductItem, composer: j_2, changed: Int) {}
            override fun onItemClick(product: ProductItem) {}
        }
        rule.setContent {
            ProductInfoContent(settings, post).invoke(j_2(currentComposer), 0)
        }

        rule.onNodeWithText("Summer sale notes").assertExists()
        rule.onNodeWithText("12 December 2026").assertExists()
    }
}
