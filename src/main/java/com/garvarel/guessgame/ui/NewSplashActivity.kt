/*
 * Shows the system splash screen for about 300 ms, then starts SplashActivity and finishes itself.
 * The delayed jump is posted on an async main-thread handler in onCreate. It is cancelled in
 * onStop once the activity is finishing or destroyed, so it cannot fire afterwards.
 */
package com.garvarel.guessgame.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.HandlerCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.util.ImmersiveHelper
import com.garvarel.guessgame.R
import com.garvarel.guessgame.classes.CustomAppCompatActivity

class NewSplashActivity : CustomAppCompatActivity() {

    private var handlerCompat: Handler? = null

    private fun jumpToRealSplash(){
        startActivity(Intent(this, SplashActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        handlerCompat = HandlerCompat.createAsync(Looper.getMainLooper())
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // installSplashScreen has to be called before super.onCreate for the splash screen library
        // to take effect.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_new_welcome)
        ImmersiveHelper.enterImmersiveMode(this)
        // The condition always returns true, so the system splash stays up until this activity
        // finishes.
        splashScreen.setKeepOnScreenCondition {
            true
        }
        handlerCompat?.postDelayed({
            jumpToRealSplash()
            finish()
        }, 300L)
    }

    override fun onStop() {
        super.onStop()
        var destroyed = false
        // isDestroyed exists only from API 17; on older versions only isFinishing is checked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            destroyed = this.isDestroyed
        }
        if(this.isFinishing || destroyed) {
            handlerCompat?.removeCallbacksAndMessages(null)
            handlerCompat = null
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored while the splash is shown
    }
}
