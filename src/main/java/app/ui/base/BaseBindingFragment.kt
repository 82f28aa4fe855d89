/*
 * Base for fragments built on a ViewBinding. Subclasses supply createBinding, and the base holds
 * the result from onCreateView until onDestroyView. Once the view exists it paints the status and
 * navigation bars white, then calls setupListeners before setupViews, so listeners are in place
 * before views are filled.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.nordevio.plant.identifier.diagnosis.R

abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {

    /**
     * Kept nullable so onDestroyView can drop it; reading binding while this is null throws.
     */
    var _binding: T? = null

    /** Non-null only between onCreateView and onDestroyView. */
    val binding: T get() = _binding!!

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): T

    open fun setupViews() {}

    open fun setupListeners() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater, container)
        // Cannot fail here, since _binding was just assigned.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when there is no activity; getColor with a null theme needs API 23.
        activity?.window?.statusBarColor = resources.getColor(R.color.white, null)
        activity?.window?.navigationBarColor = resources.getColor(R.color.white, null)
        setupListeners()
        setupViews()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no views are held after destruction.
        _binding = null
    }
}
