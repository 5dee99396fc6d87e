package app.lormera.address

/** The product photo's load listener under the name ProductImageBinder uses. */
typealias ProductImageLoadListener = app.dashboard.adapters.ProductImageLoadListener
