/*
 * Adapts CacheManager.downloadMissing into a suspend function object over CoroutineScope; invoking
 * it ignores the scope and runs one download pass with the held context.
 */
package app.catalog

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** cacheCleanupJob as a coroutine block, as DialogActionListener launches it. */
class CacheCleanupJob(private val context: Context, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = cacheCleanupJob(context)
}

suspend fun cacheCleanupJob(context: Context) = CacheManager.downloadMissing(context)
