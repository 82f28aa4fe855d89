package permission

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseBindingFragment

/**
 * A screen that asks for a runtime permission: the subclass registers [permissionLauncher] when the
 * fragment is created, and sets what runs once the permission is held ([cameraAction]) or when the
 * system asks for a rationale first ([rationaleAction]).
 */
abstract class PermissionFragment<T : ViewBinding> : BaseBindingFragment<T>() {
    var permissionLauncher: ActivityResultLauncher<String>? = null
    var cameraAction: (() -> Unit)? = null
    var rationaleAction: (() -> Unit)? = null

    abstract fun registerPermissionLauncher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerPermissionLauncher()
    }

    open fun onScreenPause() {}

    override fun onPause() {
        onScreenPause()
        super.onPause()
    }

    fun navigateUp() {
        findNavController().navigateUp()
    }
}
