package app.lormera.android.base

import android.app.Application
import androidx.work.Configuration

/**
 * The app's Application, which AppBase names in the manifest. It gives WorkManager its
 * configuration (this build merges no library manifest, so no initializer starts it).
 */
open class BaseApplication : Application(), Configuration.Provider {
    /**
     * Each read builds a new default Configuration, which WorkManager asks for when first used.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
