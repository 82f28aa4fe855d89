package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.nordevio.plant.identifier.diagnosis.R

abstract class BaseBindingFragment<T : ViewBinding?> : Fragment() {

    var binding: T? = null

    abstract fun createBinding(): T

    open fun setupViews() {}

    open fun setupListeners() {}

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding()
        // createBinding must not return null, or this !! throws.
        return binding!!.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bar colours are reset on every view creation, before listeners and views are set up.
        activity?.window?.statusBarColor = resources.getColor(R.color.white, null)
        activity?.window?.navigationBarColor = resources.getColor(R.color.white, null)
        setupListeners()
        setupViews()
    }


    final override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no views are held after destruction; binding is non-null only between
        // onCreateView and onDestroyView.
        binding = null
    }
}
