package app.lormera.util

/** The app's helpers under the package some screens import. */
typealias DateFormatter = utils.DateFormatter
