package listeners

/** The posts-list listener under the name the paging source imports. */
typealias CartListener = app.lormera.android.listeners.PostListLoadingListener
