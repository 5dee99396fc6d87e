package app.lormera.android.network.models.blogCategories

/**
 * The blog categories as a tree.
 */
class BlogCategories : ArrayList<BlogCategoriesItem>()
