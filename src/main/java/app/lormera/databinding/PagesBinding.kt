package app.lormera.databinding

/** The page lists' binding under the name PageListFragment2 imports. */
typealias PagesBinding = databinding.FragmentPagesBinding
