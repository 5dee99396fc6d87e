package app.lormera.android.network.models.postsData

/**
 * A page of posts.
 */
class PostsData : ArrayList<PostsDataItem>()
