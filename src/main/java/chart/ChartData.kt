package chart

/**
 * A background drawn from colour stops: the entries' colours along the angle, linear (type 1) or
 * radial (type 2).
 */
class ChartData(val angle: Float, val type: Int, val entries: List<ChartEntry>) {
    /** Collects the next background's angle, type and entries; build() makes it. */
    object Builder {
        var angle: Float = 0f
        var type: Int = 1
        var entries: ArrayList<ChartEntry> = arrayListOf()

        /**
         * Copies entries. Builder is one shared object, so its fields carry over between builds.
         */
        fun build(): ChartData = ChartData(angle, type, ArrayList(entries))
    }
}
