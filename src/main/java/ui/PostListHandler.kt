package ui

/** The list listener under the name the related-products adapter takes. */
typealias PostListHandler = app.productlist.PostListListener
