package app.listener

/** The list listener under the package name the orders search imports. */
typealias FilterListener = listener.FilterListener
