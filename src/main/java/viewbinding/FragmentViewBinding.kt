package viewbinding

/** A screen's view binding, under the name PageListFragment3 declares. */
typealias FragmentViewBinding = androidx.viewbinding.ViewBinding
