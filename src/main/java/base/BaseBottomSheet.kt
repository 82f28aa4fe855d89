/*
 * Gives each bottom sheet a view binding tied to its view. onCreateView stores what createBinding
 * returns, onViewCreated then runs setupViews, and onDestroyView drops the binding.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The bottom sheets' base: a BottomSheetDialogFragment with the same hooks as BaseBindingFragment.
 */
abstract class BaseBottomSheet<T : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Reading binding while this is null throws NullPointerException, so code that may run after
     * the view is destroyed should test this field instead.
     */
    var _binding: T? = null

    /** Non-null only between onCreateView and onDestroyView. */
    val binding: T get() = _binding!!

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): T

    open fun setupViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the super call so the fragment stops referencing the destroyed views.
        _binding = null
    }
}
