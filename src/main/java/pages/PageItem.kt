package pages

/** A page-list row under the name the pages' paging source imports. */
typealias PageItem = app.pages.PageItem
