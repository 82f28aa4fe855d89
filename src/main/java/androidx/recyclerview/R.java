package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int fastScrollEnabled;
        public static int fastScrollHorizontalThumbDrawable;
        public static int fastScrollHorizontalTrackDrawable;
        public static int fastScrollVerticalThumbDrawable;
        public static int fastScrollVerticalTrackDrawable;
        public static int layoutManager;
        public static int recyclerViewStyle;
        public static int reverseLayout;
        public static int spanCount;
        public static int stackFromEnd;

        static {
            attr.fastScrollEnabled = 2130969200;
            attr.fastScrollHorizontalThumbDrawable = 2130969201;
            attr.fastScrollHorizontalTrackDrawable = 2130969202;
            attr.fastScrollVerticalThumbDrawable = 2130969203;
            attr.fastScrollVerticalTrackDrawable = 2130969204;
            attr.layoutManager = 2130969370;
            attr.recyclerViewStyle = 2130969734;
            attr.reverseLayout = 2130969741;
            attr.spanCount = 2130969840;
            attr.stackFromEnd = 2130969855;
        }

        private attr() {
        }
    }

    public static final class dimen {
        public static int fastscroll_default_thickness;
        public static int fastscroll_margin;
        public static int fastscroll_minimum_range;
        public static int item_touch_helper_max_drag_scroll_per_frame;
        public static int item_touch_helper_swipe_escape_max_velocity;
        public static int item_touch_helper_swipe_escape_velocity;

        static {
            dimen.fastscroll_default_thickness = 2131165443;
            dimen.fastscroll_margin = 2131165444;
            dimen.fastscroll_minimum_range = 2131165445;
            dimen.item_touch_helper_max_drag_scroll_per_frame = 2131165495;
            dimen.item_touch_helper_swipe_escape_max_velocity = 2131165496;
            dimen.item_touch_helper_swipe_escape_velocity = 2131165497;
        }

        private dimen() {
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation;

        static {
            id.item_touch_helper_previous_elevation = 2131362473;
        }

        private id() {
        }
    }

    public static final class styleable {
        public static int RecyclerView_android_clipToPadding;
        public static int RecyclerView_android_descendantFocusability;
        public static int[] RecyclerView;
        public static int RecyclerView_android_orientation;
        public static int RecyclerView_fastScrollEnabled;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static int RecyclerView_fastScrollVerticalThumbDrawable;
        public static int RecyclerView_fastScrollVerticalTrackDrawable;
        public static int RecyclerView_layoutManager;
        public static int RecyclerView_reverseLayout;
        public static int RecyclerView_spanCount;
        public static int RecyclerView_stackFromEnd;

        static {
            styleable.RecyclerView_android_clipToPadding = 1;
            styleable.RecyclerView_android_descendantFocusability = 2;
            styleable.RecyclerView_fastScrollEnabled = 3;
            styleable.RecyclerView_fastScrollHorizontalThumbDrawable = 4;
            styleable.RecyclerView_fastScrollHorizontalTrackDrawable = 5;
            styleable.RecyclerView_fastScrollVerticalThumbDrawable = 6;
            styleable.RecyclerView_fastScrollVerticalTrackDrawable = 7;
            styleable.RecyclerView_layoutManager = 8;
            styleable.RecyclerView_reverseLayout = 9;
            styleable.RecyclerView_spanCount = 10;
            styleable.RecyclerView_stackFromEnd = 11;
            int[] iArr0 = new int[12];
            iArr0[0] = 0x10100C4;
            iArr0[1] = 0x10100EB;
            iArr0[2] = 0x10100F1;
            iArr0[3] = 2130969200;
            iArr0[4] = 2130969201;
            iArr0[5] = 2130969202;
            iArr0[6] = 2130969203;
            iArr0[7] = 2130969204;
            iArr0[8] = 2130969370;
            iArr0[9] = 2130969741;
            iArr0[10] = 2130969840;
            iArr0[11] = 2130969855;
            styleable.RecyclerView = iArr0;
        }

        private styleable() {
        }
    }

}
