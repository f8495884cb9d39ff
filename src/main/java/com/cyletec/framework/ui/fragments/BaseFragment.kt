/*
 * Base fragment that owns a view binding for the life of its view: onCreateView builds it through
 * the subclass's inflater function, onViewCreated then calls initLayout, and onDestroyView drops
 * it.
 */
package com.cyletec.framework.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, so use it only while the view
     * exists.
     */
    protected val binding: VB get() = _binding!!

    abstract fun getBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> VB

    @LayoutRes
    protected abstract fun getContentView(): Int

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves it to the fragment manager to attach the root to the container.
        _binding = getBindingInflater().invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initLayout()
    }

    protected abstract fun initLayout()

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the title is set again when returning to this fragment.
        setFragmentTitle()
    }

    abstract fun setFragmentTitle()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun showError(@StringRes messageResourceId: Int) {
        Toast.makeText(requireContext(), messageResourceId, Toast.LENGTH_SHORT).show()
    }
}
