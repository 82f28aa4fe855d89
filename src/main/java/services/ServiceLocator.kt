package services

import org.koin.mp.KoinPlatform

/**
 * Looks a dependency up in the running Koin container, for classes that are not Koin components.
 */
object ServiceLocator {
    inline fun <reified T : Any> get(): T = KoinPlatform.getKoin().get()
}
