/*
 * Configures the React Native host with the core and boot-splash packages and developer support
 * turned off, and initializes SoLoader when the application is created.
 */
package com.dt.vfo

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.zoontek.rnbootsplash.RNBootSplashPackage

class MainApplication : Application(), ReactApplication {
  override val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), RNBootSplashPackage())

    override fun getUseDeveloperSupport(): Boolean = false
  }

  override fun onCreate() {
    super.onCreate()
    // Runs after the superclass setup, so native libraries can be loaded before any React view
    // starts.
    SoLoader.init(this, false)
  }
}
