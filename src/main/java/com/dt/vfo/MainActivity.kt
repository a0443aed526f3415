package com.dt.vfo

import android.content.IntentSender
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import com.zoontek.rnbootsplash.RNBootSplash

class MainActivity : ReactActivity() {
  private val tag = "Tarot"
  private lateinit var appUpdateManager: AppUpdateManager

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate so the boot splash theme is in place before React sets up its
    // content.
    RNBootSplash.init(this, R.style.BootTheme)
    // Passing null means any saved instance state is never restored when the activity is
    // recreated.
    super.onCreate(null)

    // Must be assigned before checkUpdates, which reads this lateinit field.
    appUpdateManager = AppUpdateManagerFactory.create(this)
    checkUpdates()
  }

  override fun onResume() {
    super.onResume()

    // Rechecks on every resume so an immediate update that was interrupted gets resumed.
    checkUpdates()
  }

  /**
   * Registered as a field initializer so it happens before the activity is started, which AndroidX
   * requires.
   */
  private val activityResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
    registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
      Log.d(tag, "Update result code: ${result.resultCode}")
      // A non-OK result is only logged; the next onResume checks again and restarts the flow.
      if (result.resultCode != RESULT_OK) {
        Log.d(tag, "Update flow failed!")
      }
    }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "Tarot"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
    DefaultReactActivityDelegate(this, mainComponentName, fabricEnabled)

  private fun checkUpdates() {
    appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
      if (appUpdateInfo.updateAvailability() == UPDATE_AVAILABLE
        && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
        // Request the update.
        updateApp(appUpdateInfo)
      }

      // Availability holds one value, so at most one of these branches starts the flow.
      if (appUpdateInfo.updateAvailability() == DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
        // If an in-app update is already running, resume the update.
        updateApp(appUpdateInfo)
      }
    }
  }

  private fun updateApp(appUpdateInfo: AppUpdateInfo) {
    try {
      appUpdateManager.startUpdateFlowForResult(
        // Pass the info that is returned by 'getAppUpdateInfo()'.
        appUpdateInfo,
        // an activity result launcher registered via registerForActivityResult
        activityResultLauncher,
        AppUpdateOptions.newBuilder(IMMEDIATE).build())
    } catch (e: IntentSender.SendIntentException) {
      e.printStackTrace()
    }
  }
}
