package app.pages

/**
 * A row of a page list: its title, the id (description) and parent (link) as text, and the rows
 * below it.
 */
class PageItem {
    /**
     * Every field is null until set. A null children means no rows below.
     */
    var title: String? = null
    var description: String? = null
    var link: String? = null
    var children: List<PageItem>? = null
}
