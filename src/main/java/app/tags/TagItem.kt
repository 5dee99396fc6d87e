package app.tags

/**
 * A tag of a page block: its title and the link it opens.
 */
class TagItem {
    var title: String? = null
    var link: String? = null
}
