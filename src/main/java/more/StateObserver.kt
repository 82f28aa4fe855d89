package more

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.nordevio.plant.identifier.diagnosis.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import result.ApiResult
import result.Failure
import result.Success

/**
 * Collects a screen's load state while its view is started: nothing loaded yet (null) runs
 * [onRetry] to load it, a success hands its value to [onSuccess], and a failure offers [onRetry]
 * again.
 */
fun <T> Fragment.observeState(flow: Flow<ApiResult<T>?>, onRetry: (() -> Unit)? = null, onSuccess: (T) -> Unit) {
    val owner = viewLifecycleOwner
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { state ->
                when (state) {
                    null -> onRetry?.invoke()
                    is Success -> state.value?.let(onSuccess)
                    is Failure -> view?.let { showRetry(it, onRetry) }
                }
            }
        }
    }
}

private fun showRetry(view: View, onRetry: (() -> Unit)?) {
    val bar = Snackbar.make(view, R.string.more_load_failed, Snackbar.LENGTH_LONG)
    if (onRetry != null) bar.setAction(R.string.more_retry) { onRetry() }
    bar.show()
}
