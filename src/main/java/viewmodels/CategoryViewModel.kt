package viewmodels

/** The categories view model under the name PageListFragment3 imports. */
typealias CategoryViewModel = app.viewmodel2.CategoryViewModel
