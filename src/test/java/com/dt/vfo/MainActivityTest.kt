/*
 * Robolectric tests for MainActivity, each started through a launcher that puts SoLoader in test
 * mode and runs the activity through setup. The first class checks the resumed state, theme and
 * React root with no update request. The second swaps the Play update factory for a fake offering
 * an immediate update.
 */
package com.dt.vfo

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.Lifecycle
import com.facebook.react.ReactRootView
import com.facebook.soloader.SoLoader
import com.google.android.play.core.appupdate.*
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.*

fun launch() = SoLoader.setInTestMode().let { Robolectric.buildActivity(MainActivity::class.java).setup() }

/**
 * Null until the activity launches an intent-sender request; each new launch replaces it, so tests
 * can compare identities.
 */
val MainActivity.flow get() = shadowOf(this).lastIntentSenderRequest

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MainActivityTest {
  @Test
  fun opensTarotBehindTheBootSplash() {
    val activity = launch().get()
    assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
    assertEquals(R.style.AppTheme, shadowOf(activity).callGetThemeResId())
    val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    assertEquals("Tarot", (root as ReactRootView).jsModuleName)
    // No PlayStore shadow is installed in this class, so the assertion expects no update request.
    assertNull(activity.flow)
  }
}

/** The tests' Play Store, with an immediate update: the fake, launching the flow as the real one does. */
@Implements(AppUpdateManagerFactory::class)
class PlayStore(private val context: Context) : FakeAppUpdateManager(context) {
  override fun startUpdateFlowForResult(
    info: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>, options: AppUpdateOptions,
  ): Boolean {
    super.startUpdateFlowForResult(info, launcher, options)
    // The fake records the call but launches nothing, so a request built from an empty immutable
    // PendingIntent is launched here, letting the shadow record it as the activity's flow.
    launcher.launch(IntentSenderRequest.Builder(PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)).build())
    return true
  }

  companion object {
    lateinit var store: PlayStore

    @JvmStatic
    @Implementation
    fun create(context: Context) = PlayStore(context).apply { setUpdateAvailable(2, IMMEDIATE) }.also { store = it }
  }
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = [PlayStore::class])
class UpdateTest {
  @Test
  fun startsTheImmediateFlowAndResumesIt() {
    val app = launch()
    val first = app.get().flow
    assertNotNull(first)
    PlayStore.store.run { userAcceptsUpdate(); downloadStarts() }
    // Once the download has started, resuming makes the activity request the flow again, so the
    // last request is a new object.
    app.pause().resume().visible()
    assertNotSame(first, app.get().flow)
  }

  @Test
  fun logsTheFlowResult() {
    val activity = launch().get()
    // Cancel is sent first and OK second; the expected logs show code 0 with a failure message,
    // then -1 with none.
    for (code in listOf(RESULT_CANCELED, RESULT_OK)) shadowOf(activity).callOnActivityResult(activity.flow.requestCode, code, null)
    val logs = ShadowLog.getLogsForTag("Tarot").map { it.msg }
    assertEquals(listOf("Update result code: 0", "Update flow failed!", "Update result code: -1"), logs)
  }
}
