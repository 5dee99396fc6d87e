/*
 * The launcher activity: sets activity_main and puts SplashFragment into main_container.
 */
package app.lormera.android.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.lormera.address.SplashFragment
import app.lormera.android.R

/**
 * The launcher: shows the splash, which opens HomeActivity.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only on a first start; after recreation the fragment manager restores the splash itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_container, SplashFragment()).commit()
        }
    }
}
