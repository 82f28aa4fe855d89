/*
 * Holds the More tab's shortcut views: the root, the nested FAQ and light-meter item bindings, a
 * spacer and an int classId; getRoot returns the root.
 */
package area;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import item.FaqItemBinding;
import viewbinding.ConstraintBinding;

/** The More tab's shortcuts (more_function_area): the FAQ and light-meter items. */
public final class FunctionAreaBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FaqItemBinding faqItem;
    public final ConstraintBinding lightMeterItem;
    public final View spaceBetween;
    public final int classId;

    /**
     * Fields are stored as given, with no lookup or null check here.
     */
    public FunctionAreaBinding(LinearLayoutCompat rootView, FaqItemBinding faqItem, ConstraintBinding lightMeterItem, View spaceBetween, int classId) {
        this.rootView = rootView;
        this.faqItem = faqItem;
        this.lightMeterItem = lightMeterItem;
        this.spaceBetween = spaceBetween;
        this.classId = classId;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
