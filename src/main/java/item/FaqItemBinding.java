package item;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The More tab's FAQ shortcut (faq_item); primary is its root. */
public final class FaqItemBinding implements ViewBinding {
    public final ConstraintLayout primary;
    public final int classId;

    public FaqItemBinding(ConstraintLayout primary, int classId) {
        this.primary = primary;
        this.classId = classId;
    }

    @Override
    public ConstraintLayout getRoot() {
        return primary;
    }
}
