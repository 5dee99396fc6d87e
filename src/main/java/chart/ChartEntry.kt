package chart

/**
 * One colour stop of a ChartData background: a colour such as "#bdc3c7" and its share.
 */
class ChartEntry {
    /**
     * ChartView reads this with Color.parseColor, which throws on an unparsable string.
     */
    var color: String = "#00000000"
    var value: Float = 0f
}
