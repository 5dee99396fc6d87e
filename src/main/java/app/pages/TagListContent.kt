package app.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
        // Emits one single-line, ellipsized chip per tag, each opening its own link on click.
        for (tag in items) {
            // Title is padded with two spaces on each side so the text does not touch the rounded
            // background.
            l0.m6_2.b(
                "  " + tag.title + "  ",
                Modifier
                    .background(
                        j1.y_2.b(view.tagBackgroundColor),
                        h0.g_2.a(20)
                    )
                    .padding(2.dp)
                    .clickable(onClick = LinkClickAction(view, tag)),
                j1.y_2.b(view.tagTextColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = view.tagTextStyle
            )
        }
    }
}
