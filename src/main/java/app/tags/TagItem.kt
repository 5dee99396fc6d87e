package app.tags

/** A tag chip of a custom page: its text and the link a tap opens. */
class TagItem {
    /**
     * Null until filled in, so readers must handle a tag without a title or link.
     */
    var title: String? = null
    var link: String? = null
}
