package a0

import android.app.Application

/**
 * The app's Application, which AppBase names in the manifest.
 */
open class g_2 : Application()
