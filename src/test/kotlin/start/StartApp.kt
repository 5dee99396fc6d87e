/*
 * Drives the app's start path. A ShopServer's address becomes ApiConfig.baseUrl, MainActivity runs
 * until it starts another activity, and HomeActivity is built from that intent. The home window's
 * visible texts are then printed by a depth-first walk, and its decor view is drawn into a bitmap
 * for the PNG.
 */
package start

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.android.ui.activities.MainActivity
import app.lormera.android.network.ApiConfig
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import shop.ShopServer

/**
 * The start command (README): the shop server stand-in, then the launcher under Robolectric until
 * HomeActivity shows; prints its texts and writes target/home.png. Not a test: run it with
 * `mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // The port comes from the "port" system property, or is 0 when that property is unset.
        val server = ShopServer(Integer.getInteger("port", 0)).apply { start() }
        // This is set before MainActivity is built, so its requests go to this server.
        ApiConfig.baseUrl = server.baseUrl()
        println("Shop server stand-in at ${server.baseUrl()}")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var started = shadowOf(main).nextStartedActivity
        val deadline = System.currentTimeMillis() + 30_000
        // Polls every 50 ms for up to 30 s; each round runs the main looper so posted work can
        // start the next activity.
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            started = shadowOf(main).nextStartedActivity
        }
        checkNotNull(started) { "The splash did not open HomeActivity" }
        // Building from the started intent hands its extras to HomeActivity.
        val home = Robolectric.buildActivity(HomeActivity::class.java, started).setup().get()
        // About one second, in 20 rounds of 50 ms, for the home screen's loads to settle.
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        val root = home.window.decorView
        println("HomeActivity shows:")
        texts(root).forEach { println("  $it") }
        // Bitmap.createBitmap rejects a size of 0, so each side is at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/home.png")
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        // A view that is not VISIBLE adds no text, and neither do any of its children.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are dropped.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
