package app.lormera.databinding

/** The page lists' binding under the name TaxonomyListFragment imports. */
typealias PagesBinding = databinding.FragmentPagesBinding
