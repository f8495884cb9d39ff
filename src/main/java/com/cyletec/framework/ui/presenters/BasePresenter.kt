package com.cyletec.framework.ui.presenters

import com.cyletec.framework.ui.views.BaseView

abstract class BasePresenter<V : BaseView> {

    /** Null while no view is attached, e.g. after the screen was destroyed. */
    var view: V? = null
        private set

    /**
     * onViewAttached runs after view is set, so subclasses can use view there.
     */
    fun attachView(view: V) {
        this.view = view
        onViewAttached()
    }

    fun detachView() {
        // Calls no hook; later presenter work must check view for null.
        view = null
    }

    protected open fun onViewAttached() {}
}
