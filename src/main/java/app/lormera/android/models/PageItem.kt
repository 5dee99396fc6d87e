package app.lormera.android.models

/** A page-list row under the name ItemListViewModel imports. */
typealias PageItem = app.pages.PageItem
