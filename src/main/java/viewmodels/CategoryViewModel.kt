package viewmodels

/** The categories view model under the name CategoryTreeFragment imports. */
typealias CategoryViewModel = app.viewmodel2.CategoryViewModel
