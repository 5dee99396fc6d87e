package app.lormera.android

/**
 * The keys the splash hands to DateFormatter.initialize.
 */
object AppConstants {
    @JvmField
    val firstTime: String = "first_time"

    @JvmField
    val addData: String = "add_data"
}
