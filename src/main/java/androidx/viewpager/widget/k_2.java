/*
 * Recreates saved-state objects from a Parcel, with the type chosen by the constructor's selector:
 * 0, 1 and 2 each map to one class, and every other value maps to ParcelableSparseArray.
 */
package androidx.viewpager.widget;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.internal.ParcelableSparseArray;
import com.google.android.material.stateful.ExtendableSavedState;

public final class k_2
implements Parcelable.ClassLoaderCreator {
    public final int a;

    public k_2(int i) {
        a = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = this.a;
        if (n == 0) return new ViewPager$SavedState(parcel, null);
        if (n == 1) return new ExtendableSavedState(parcel, null);
        // Selector 2 goes through the loader-taking overload with a null loader, so both entry
        // points share its check.
        if (n != 2) return new ParcelableSparseArray(parcel, null);
        return this.createFromParcel(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        int n = this.a;
        if (n == 0) return new ViewPager$SavedState(parcel, loader);
        if (n == 1) return new ExtendableSavedState(parcel, loader);
        if (n != 2) return new ParcelableSparseArray(parcel, loader);
        // Selector 2 accepts only an empty nested state and returns the shared AbsSavedState.d
        // instance; reading any non-null value makes it throw.
        if (parcel.readParcelable(loader) == null) return AbsSavedState.d;
        throw new IllegalStateException("superState must be null");
    }

    @Override
    public final Object[] newArray(int n) {
        if (this.a == 0) return new ViewPager$SavedState[n];
        if (this.a == 1) return new ExtendableSavedState[n];
        if (this.a != 2) return new ParcelableSparseArray[n];
        return new AbsSavedState[n];
    }
}
