/*
 * Lays out a page's tags inside a PageColumn with padding of 10, 13, 10 and 15 dp (start, top,
 * end, bottom), start alignment and two 8 dp arguments. Each tag is drawn through TagListContent.
 */
package app.pages

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tags.TagItem
import app.ui.PageColumn
import com.obvomex.baselibrary.custompages.AMSCustomPageView

class PageContent(
    private val items: ArrayList<TagItem>,
    private val view: AMSCustomPageView
) {
    @Composable
    operator fun invoke() {
        PageColumn.Content(
            Modifier.padding(
                10.dp, 13.dp, 10.dp, 15.dp
            ),
            Alignment.Start, 8.dp, 8.dp
        ) {
            // A new TagListContent is built each time this block composes, and it reads the items
            // list as it is at that moment.
            TagListContent(items, view).invoke()
        }
    }
}
