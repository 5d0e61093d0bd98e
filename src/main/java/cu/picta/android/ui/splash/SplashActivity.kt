/*
 * Shows a StartApp ad when the splash is created and again whenever it pauses, immediately opens
 * MainActivity, and then finishes itself.
 */
package cu.picta.android.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.startapp.sdk.adsbase.StartAppAd
import cu.picta.android.ui.main.MainActivity

class SplashActivity : AppCompatActivity() {

    override fun onPause() {
        super.onPause()
        StartAppAd.showAd(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StartAppAd.showAd(this)

        startActivity(
            Intent(
                this@SplashActivity,
                MainActivity::class.java
            )
        )

        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }
}
