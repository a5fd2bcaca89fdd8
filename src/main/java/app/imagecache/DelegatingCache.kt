/*
 * Serves two separate caches from one y0_2 subclass, and the constructor used fixes kind and
 * source for the object's lifetime. Kind 0 takes a size and a c_2 owner. Kind 1 takes a
 * MeasurementService and passes a fixed 20 to the base constructor. Each override switches on
 * kind, handles its own mode and passes every other case to the base class, so d and o only change
 * for kind 0 and c only changes for kind 1.
 */
package app.imagecache

import androidx.recyclerview.widget.y0_2

import coil.memory.MemoryCache

import com.google.android.gms.common.internal.D_2
import com.google.android.gms.internal.measurement.R2_2
import com.google.firebase.crashlytics.c_2

import java.util.LinkedHashMap

import app.core.ComponentContext
import app.core.DatabaseHelper
import app.core.LruMap
import app.core.MeasurementService
import app.weak.WeakMemoryCache

class DelegatingCache : y0_2 {
    constructor(size: Int, owner: c_2) : super(size) {
        this.kind = 0
        this.source = owner
    }

    constructor(service: MeasurementService) : super(20) {
        this.kind = 1
        this.source = service
    }

    /**
     * For kind 0 the old value's bitmap, extras and size are copied, under the same key, into the
     * WeakMemoryCache reached through the owner's b field; newValue is not read.
     */
    override fun d(key: Any?, oldValue: Any?, newValue: Any?) {
        when (kind) {
            0 -> {
                val cacheKey = key as MemoryCache.Key
                val entry = oldValue as CacheEntry
                val weakCache = (source as c_2).b as WeakMemoryCache
                weakCache.set(cacheKey, entry.bitmap, entry.extras, entry.size)
            }
            else -> super.d(key, oldValue, newValue)
        }
    }

    /**
     * Kind 0 reports the CacheEntry's own size field, so any value that is not a CacheEntry fails
     * the cast.
     */
    override fun o(key: Any?, value: Any?): Int {
        when (kind) {
            0 -> {
                return (value as CacheEntry).size
            }
            else -> return super.o(key, value)
        }
    }

    override fun c(key: Any?): Any? {
        when (kind) {
            1 -> {
                val appId = key as String
                D_2.f(appId)
                val service = source as MeasurementService
                service.ensureInitialized()
                D_2.f(appId)
                val configDao = service.storage.configDao
                DatabaseHelper.checkRegistered(configDao)
                val stored = configDao.loadConfig(appId)
                // With no stored row the result is null, and neither the service nor its cache is
                // touched.
                val result = when (stored == null) {
                    true -> null
                    else -> {
                        val logger = (service.components as ComponentContext).logger
                        ComponentContext.checkInitialized(logger)
                        logger.verbose.log(appId, "Populate EES config from database on cache miss. appId")
                        service.putConfig(appId, service.parseConfig(appId, stored.b as ByteArray))
                        val cache = service.configCache
                        // Copy the cached entries under the cache lock before looking up the app id.
                        val snapshot = LinkedHashMap<Any?, Any?>()
                        synchronized(cache.g) {
                            val entries = ((cache.b as LruMap).map as LinkedHashMap<*, *>).entries
                            for (entry in entries) {
                                snapshot[entry.key] = entry.value
                            }
                        }
                        // putConfig runs before the snapshot is taken, and the result is whatever
                        // the snapshot maps appId to, cast to R2_2, or null when that key is
                        // absent.
                        snapshot[appId] as R2_2?
                    }
                }
                return result
            }
            else -> return super.c(key)
        }
    }

    // 0: image memory cache, 1: measurement config cache
    val kind: Int
    val source: Any

}
