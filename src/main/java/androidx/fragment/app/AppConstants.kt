package androidx.fragment.app

/**
 * The keys the splash hands to DateFormatter.initialize.
 */
object AppConstants {
    @JvmField
    val firstTime: String = "first_time"

    @JvmField
    val addData: String = "add_data"
}
