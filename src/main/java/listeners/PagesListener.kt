package listeners

/** The pages-list listener under the name some screens import. */
typealias PagesListener = listener.PagesListener
