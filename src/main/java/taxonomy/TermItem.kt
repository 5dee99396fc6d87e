package taxonomy

/** A post's category or tag: its id and name. */
class TermItem {
    /**
     * Both fields stay null until set.
     */
    var id: String? = null
    var name: String? = null
}
