/*
 * Reports the default locale's language code and the default time zone ID, reading both again on
 * each call.
 */
package util.locale

import java.util.Locale
import java.util.TimeZone

class DeviceLocaleProvider : LocaleProvider {
    override fun getLanguage(): String = Locale.getDefault().language
    override fun getTimeZoneId(): String = TimeZone.getDefault().id
}
