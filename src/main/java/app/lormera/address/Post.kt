package app.lormera.address

/** A card of the maker's post list (AMSPostListView), as its paged adapter holds it. */
typealias Post = app.productlist.ProductItem
