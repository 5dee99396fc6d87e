package state

import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData

/**
 * What the app knows while it runs.
 */
object AppState {
    /** The shop's default data that the splash loaded. */
    @JvmStatic
    val defaultData: DefaultData? get() = ApiData.getInstance().defaultData
}
