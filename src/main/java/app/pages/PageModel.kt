/*
 * Mutable holder for a page or page block: a block type, text fields, image and link, two tag item
 * lists and display flags, plus lists for nested blocks.
 */
package app.pages

import app.tags.TagItem

class PageModel {

    enum class BlockType {
        TITLE,
        HEADING,
        TEXT,
        IMAGE,
        GALLERY,
        GALLERYPOSTS,
        CODE,
        BUTTON,
        SPACER,
        SEPARATOR,
        DATE,

        FEATURE_IMAGE,
        POST_HEADING,
        TAG_LIST,

        WEBVIEW,
        VIDEO,

        YOUTUBE_VIDEO,
        FACEBOOK_VIDEO,
        VIMEO_VIDEO,
        ATTRIBUTES,
        BANNERADS,
        CUSTOMADS
    }

    /**
     * A new model starts as TEXT with empty text, while the other string fields start as null.
     */
    var type: BlockType = BlockType.TEXT
    var text: String = ""
    var title: String? = null
    var subtitle: String? = null
    var imageUrl: String? = null
    var link: String? = null

    /**
     * columns is fixed at 2; it is a val with no setter.
     */
    val columns: Int = 2

    /**
     * blocks accepts any object, while pageBlocks holds only PageBlock; the two lists are filled
     * separately.
     */
    val blocks = ArrayList<Any>()
    val pageBlocks = ArrayList<PageBlock>()

    var items: ArrayList<TagItem> = ArrayList()

    var extraItems: ArrayList<TagItem> = ArrayList()

    var visible: Boolean = false
    var caption: String? = null
    var enabled: Boolean = true
    var hint: String? = null
}
