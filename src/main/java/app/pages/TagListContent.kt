/*
 * Draws each tag as a single-line chip. The chip shows the tag's title with two spaces on each
 * side, on a rounded background in the view's tag colours and text style. Tapping it opens the
 * tag's link through LinkClickAction.
 */
package app.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.tags.TagItem
import com.obvomex.baselibrary.custompages.AMSCustomPageView

class TagListContent(
    private val items: ArrayList<TagItem>,
    private val view: AMSCustomPageView
) {
    @Composable
    operator fun invoke() {
        // Emits one Text per tag in list order, so an empty list draws nothing.
        for (tag in items) {
            Text(
                "  " + tag.title + "  ",
                Modifier
                    .background(
                        Color(view.tagBackgroundColor),
                        RoundedCornerShape(20)
                    )
                    .padding(2.dp)
                    .clickable(onClick = LinkClickAction(view, tag)),
                Color(view.tagTextColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = view.tagTextStyle
            )
        }
    }
}
