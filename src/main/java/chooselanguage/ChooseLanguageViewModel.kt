package chooselanguage

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import com.nordevio.plant_identifier_diagnosis.domain.model.language.Language
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import result.ApiResult
import result.Success
import java.util.Locale

/**
 * The languages the app offers, with the app's current one marked. Choosing one makes it the app's
 * locale through AppCompat, which keeps it for the next start.
 */
class ChooseLanguageViewModel : ViewModel() {
    private val state = MutableStateFlow<ApiResult<List<Language>>?>(null)
    val languages: StateFlow<ApiResult<List<Language>>?> = state.asStateFlow()

    /** Marks [currentLang] (an ISO 639 code; null means the device's language). */
    suspend fun loadLanguages(context: Context?, currentLang: String?) {
        val current = currentLang ?: Locale.getDefault().language
        state.value = Success(OFFERED.map { Language(it.englishName, it.nativeName, it.tag, it.icon, it.tag == current) })
    }

    fun selectLanguage(language: Language) {
        val list = (state.value as? Success)?.value ?: OFFERED
        state.value = Success(list.map { Language(it.englishName, it.nativeName, it.tag, it.icon, it.tag == language.tag) })
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language.tag))
    }

    private companion object {
        val OFFERED = listOf(
            Language("English", "English", "en", null),
            Language("Spanish", "Español", "es", null),
            Language("French", "Français", "fr", null),
            Language("German", "Deutsch", "de", null),
            Language("Portuguese", "Português", "pt", null),
            Language("Italian", "Italiano", "it", null),
        )
    }
}
