package viewbinding

/** A screen's view binding, under the name CategoryTreeFragment declares. */
typealias FragmentViewBinding = androidx.viewbinding.ViewBinding
