package listener

/** The product list's listener under the package name WishListViewModel imports. */
typealias ProductListListener = app.listener.ProductListListener
