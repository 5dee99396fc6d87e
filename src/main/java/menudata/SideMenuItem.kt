package menudata

/**
 * An entry of the side menu as the shop sends it: its title, what it opens (type: pages, blog,
 * blog_categories, taxonomy, taxonomy_tree, page, post, category, url, group) with the id, address,
 * post type, taxonomy or item type (what a taxonomy's rows are) that needs, and its sub-entries.
 */
class SideMenuItem {
    @JvmField var id: Int = 0
    @JvmField var title: String? = null
    @JvmField var type: String? = null
    @JvmField var object_id: Int? = null
    @JvmField var url: String? = null
    @JvmField var post_type: String? = null
    @JvmField var rest_base: String? = null
    @JvmField var item_type: String? = null
    /**
     * Null or empty means no sub-entries: the row shows no arrow, and a tap opens the entry
     * itself.
     */
    @JvmField var children: List<SideMenuItem>? = null
}
