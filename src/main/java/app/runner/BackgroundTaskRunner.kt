/*
 * Runs one of several unrelated background jobs chosen by taskKind, casting payload to the type
 * that job expects. A mismatched pair throws ClassCastException. Kinds 2 and 3 just run the
 * payload and return null, while most others return what their helper produces. The longer
 * branches do four jobs: read a JSON config file under a lock on its storage client, rebuild a
 * gRPC channel and its call options, restore a cached Facebook access token and profile before
 * notifying a callback, and fetch Crashlytics settings over HTTP.
 */
package app.runner

import D4.c_2
import D5.D_2
import D6.q_2
import F6.f_2
import G8.P_2
import G8.Q_2
import G8.S_2
import G8.T_2
import G8.x_2
import I8.F0_2
import J8.g_2
import K1.h_2
import K1.l_2
import S6.i_2
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import androidx.work.impl.WorkDatabase
import com.facebook.AccessToken
import com.facebook.Profile
import com.facebook.j
import com.facebook.k_2
import com.facebook.u_2
import com.facebook.v_2
import com.google.android.gms.common.d_2
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.moloco.sdk.internal.error.crash.data.local.e_2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

class BackgroundTaskRunner(val payload: Any?, val taskKind: Int) : Callable<Any?> {

  /**
   * The buffer is sized from available() and filled by one read call, then decoded as UTF-8 JSON.
   * A missing file or malformed JSON gives null. Other IOExceptions propagate out of call. The
   * storage client's monitor is held throughout the read.
   */
  private fun readConfigFile(): Any? {
    val storageClient: i_2 = payload as i_2
    return synchronized(storageClient) {
      var stream: FileInputStream? = null
      try {
        val opened = storageClient.a.openFileInput(storageClient.b)
        stream = opened
        val available = opened.available()
        val buf = ByteArray(available)
        opened.read(buf, 0, available)
        ConfigContainer.a(JSONObject(String(buf, charset("UTF-8"))))
      } catch (e: JSONException) {
        null
      } catch (e: FileNotFoundException) {
        null
      } finally {
        // stream is assigned only after openFileInput succeeds. If opening throws, nothing is
        // closed.
        stream?.close()
      }
    }
  }

  /**
   * Refreshing the SSL context is attempted first. The channel provider registry is then built or
   * reused, and the channel is created from databaseInfo.e as host. Work is queued on the
   * provider's AsyncQueue, and call options are stored in provider.c before the channel is
   * returned.
   */
  private fun resetChannel(provider: e_2): Any {
    val context = provider.e as Context
    val databaseInfo = provider.f as c_2

    // Each of the three failures is logged at level 2 and skipped, so an SSL update problem never
    // stops the reset.
    try {
      q5.a_2.a(context)
    } catch (e: com.google.android.gms.common.c_2) {
      a.a_2.o(
        2,
        "GrpcCallProvider",
        "Failed to update ssl context: %s",
        e
      )
    } catch (e: d_2) {
      a.a_2.o(
        2,
        "GrpcCallProvider",
        "Failed to update ssl context: %s",
        e
      )
    } catch (e: IllegalStateException) {
      a.a_2.o(
        2,
        "GrpcCallProvider",
        "Failed to update ssl context: %s",
        e
      )
    }

    val host = databaseInfo.e as String

    // Lazily creates the shared registry of channel providers found by the service loader
    val registry = synchronized(T_2::class.java) {
      if (T_2.d == null) {
        val providerClass = Q_2::class.java
        val loader = Q_2::class.java.classLoader
        val candidates = x_2.f(providerClass, T_2.a(), loader, G8.i_2(7))
        T_2.d = T_2()
        for (candidate in candidates as List<Q_2>) {
          T_2.c.fine("Service loader found $candidate")
          val instance = T_2.d
          synchronized(instance) {
            instance.a.add(candidate)
          }
        }
        val registryInstance = T_2.d
        synchronized(registryInstance) {
          val sorted = ArrayList(registryInstance.a)
          // Sorting in reverse S_2 order puts the candidate that S_2 ranks highest at index 0,
          // which is the one picked below.
          Collections.sort(sorted, Collections.reverseOrder(S_2()))
          registryInstance.b = Collections.unmodifiableList(sorted)
        }
      }
      T_2.d
    }

    // An empty list means no candidate was found, so channelProvider is null and D_2 is thrown
    // with code 2.
    val providerList: List<*> = synchronized(registry) { registry.b }
    val channelProvider: Q_2? =
      if (providerList.isEmpty()) null else providerList[0] as Q_2?

    if (channelProvider == null) {
      throw D_2(
        "No functional channel service provider found. "
          .plus("Try adding a dependency on the grpc-okhttp, ")
          .plus("grpc-netty, or grpc-netty-shaded artifact"),
        2
      )
    }

    val channelBuilder = g_2(host)
    if (!databaseInfo.b) {
      channelBuilder.j = 2
    }
    // The value starts at 30 s in nanoseconds (30,000,000,000). It is raised to at least F0_2.k,
    // and becomes Long.MAX_VALUE once it reaches g_2.q.
    channelBuilder.k = TimeUnit.SECONDS.toNanos(30L)
    channelBuilder.k = Math.max(channelBuilder.k, F0_2.k)
    if (channelBuilder.k >= g_2.q) {
      channelBuilder.k = Long.MAX_VALUE
    }

    val androidBuilder = H8.b_2(channelBuilder)
    androidBuilder.e = context
    val channel: P_2 = androidBuilder.g()
    (provider.b as AsyncQueue).a(D6.x_2(provider, channel as H8.a_2, 0))

    // Options are built in three passes, each starting from the previous result: async mode first,
    // then credentials from provider.g, then the AsyncQueue's executor.
    val asyncOptions = G8.c_2.i.c(O8.b_2.a, O8.a_2.ASYNC)
    val credentials = provider.g as q_2
    val credentialsBuilder = G8.c_2.b(asyncOptions)
    credentialsBuilder.c = credentials
    val withCredentials = G8.c_2(credentialsBuilder)
    val executor = (provider.b as AsyncQueue).a
    val executorBuilder = G8.c_2.b(withCredentials)
    executorBuilder.b = executor
    provider.c = G8.c_2(executorBuilder)
    a.a_2.o(1, "GrpcCallProvider", "Channel successfully reset.")
    return channel
  }

  /**
   * IOException is declared because the readConfigFile and settings branches let some I/O failures
   * escape.
   */
  @Throws(IOException::class)
  override fun call(): Any? {
    return when (taskKind) {
      0 -> com.vungle.ads.internal.session.b_2.a(payload as File)
      1 -> resetChannel(payload as e_2)
      2 -> {
        (payload as Runnable).run()
        null
      }
      3 -> {
        (payload as v6.g_2).run()
        null
      }
      4 -> FirebaseInstallations.a(payload as FirebaseInstallations)
      5 -> h_2(payload as JsReplyProxyBoundaryInterface)
      6 -> (payload as R6.h_2).a()
      7 -> readConfigFile()
      8 -> com.facebook.appevents.h_2.f((payload as l_2).b as WorkDatabase, "next_alarm_manager_id")
      // callback may be null. A cached token is applied only if the key exists and its JSON
      // parses. A cached profile is restored the same way. Both are passed with false to their
      // managers.
      9 -> {
        val callback = payload as u_2?
        val accessTokenManager = com.facebook.h_2.f.g()
        val preferences = accessTokenManager.b.b_4 as SharedPreferences
        var cachedAccessToken: AccessToken? = null
        if (preferences.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
          val tokenJson = preferences.getString("com.facebook.AccessTokenManager.CachedAccessToken", null)
          if (tokenJson != null) {
            cachedAccessToken = try {
              e3.a_2.q(JSONObject(tokenJson))
            } catch (e: JSONException) {
              null
            }
          }
        }
        if (cachedAccessToken != null) {
          accessTokenManager.d(cachedAccessToken, false)
        }

        val profileManagerHolder: f_2 = k_2.f
        val profileManager = profileManagerHolder.n()
        val profileJson = (profileManager.b as j).a.getString("com.facebook.ProfileManager.CachedProfile", null)
        var cachedProfile: Profile? = null
        if (profileJson != null) {
          cachedProfile = try {
            Profile(JSONObject(profileJson))
          } catch (e: JSONException) {
            null
          }
        }
        if (cachedProfile != null) {
          profileManager.a(cachedProfile, false)
        }

        // This branch runs only when e3.a_2.B() holds and no profile is present after restoring,
        // and it needs a token from e3.a_2.z().
        if (e3.a_2.B() && profileManagerHolder.n().c == null) {
          val currentAccessToken = e3.a_2.z()
          if (currentAccessToken != null) {
            if (!e3.a_2.B()) {
              profileManagerHolder.n().a(null, true)
            } else {
              com.facebook.internal.S_2.t(r9.c_2(24), currentAccessToken.e)
            }
          }
        }

        // The callback fires only after the token and profile restoration above has finished.
        if (callback != null) {
          callback.onInitialized()
        }

        val context = v_2.a()
        val applicationId = v_2.d
        if (com.facebook.P_2.c()) {
          val sessionLogger = com.facebook.appevents.m_2(context, applicationId)
          val executor: ScheduledThreadPoolExecutor = checkNotNull(com.facebook.appevents.m_2.b())
          executor.execute(Q3.e_2(23, context, sessionLogger))
        }

        if (!m3.a_2.b(com.facebook.P_2::class.java)) {
          try {
            val ctx = v_2.a()
            // Flag 128 is PackageManager.GET_META_DATA. Without it, metaData would not be filled
            // in.
            val applicationInfo: ApplicationInfo = ctx.packageManager.getApplicationInfo(
              ctx.packageName,
              128
            )
            val metaData: BaseBundle? = applicationInfo.metaData
            if (metaData != null
              && metaData.getBoolean(
                "com.facebook.sdk.AutoAppLinkEnabled",
                false
              )
            ) {
              val autoLinkLogger = com.facebook.appevents.m_2(ctx, null as String?)
              val bundle = Bundle()
              // The warning is added to the bundle only when S_2.B() is false. The event itself is
              // sent only when P_2.c() holds.
              if (!com.facebook.internal.S_2.B()) {
                bundle.putString(
                  "SchemeWarning",
                  "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest"
                )
                Log.w(
                  "com.facebook.P",
                  "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest"
                )
              }
              if (com.facebook.P_2.c()) {
                autoLinkLogger.e("fb_auto_applink", bundle)
              }
            }
          } catch (e: PackageManager.NameNotFoundException) {
          } catch (e: Throwable) {
            m3.a_2.a(com.facebook.P_2::class.java, e)
          }
        }

        val applicationContext = v_2.a().applicationContext
        val appEventsLogger = com.facebook.appevents.m_2(applicationContext, null as String?)
        // Same guard-and-report pattern as above, keyed on this logger instance instead of a
        // class.
        if (!m3.a_2.b(appEventsLogger)) {
          try {
            com.facebook.appevents.j.c(1)
          } catch (e: Throwable) {
            m3.a_2.a(appEventsLogger, e)
          }
        }

        null
      }
      10 -> CrashlyticsCore.b(payload as CrashlyticsCore)
      else -> {
        // Every taskKind outside 0 to 10 lands here. The request is built from the settings
        // request's parameters and sent, then the response is parsed. An IOException is logged and
        // leaves the result null.
        val workerProxy = payload as com.moloco.sdk.acm.services.f_2
        val settingsHolder = workerProxy.c as com.google.android.gms.internal.consent_sdk.c_2

        val settingsRequest = settingsHolder.c as i6.c_2
        val settingsCall = settingsHolder.g as C4.c_2
        CrashlyticsWorkers.b()
        var settingsDataCommon: Any? = null
        try {
          val parameters = C4.c_2.m(settingsRequest)
          val httpRequest = settingsCall.i(parameters)
          C4.c_2.c(httpRequest, settingsRequest)
          val requestMessage = "Requesting settings from " + settingsCall.a
          // Each message is written only when its level is enabled for the tag.
          if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", requestMessage, null)
          }
          val paramsMessage = "Settings query params were: " + parameters
          if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", paramsMessage, null)
          }
          val httpResponse = httpRequest.m()
          settingsDataCommon = settingsCall.n(httpResponse)
        } catch (e: IOException) {
          Log.e("FirebaseCrashlytics", "Settings request failed.", e)
        }

        settingsDataCommon
      }
    }
  }
}
