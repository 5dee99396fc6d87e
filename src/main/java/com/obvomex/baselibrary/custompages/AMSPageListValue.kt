package com.obvomex.baselibrary.custompages

/** A row of the maker's page list view: the app's page item (title, id as description, parent as link, children). */
typealias AMSPageListValue = app.pages.PageItem
