package app.catalog

import android.content.Context

/**
 * Runs one full missing-hymn pass, returning when it finishes, pauses or is cancelled.
 */
suspend fun cacheCleanupJob(context: Context) = CacheManager.downloadMissing(context)
