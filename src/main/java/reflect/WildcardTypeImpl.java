/*
 * Immutable, serializable WildcardType holding one upper bound and an optional lower bound, both
 * canonicalized through TypeUtil. The constructor requires exactly one upper bound and at most one
 * lower bound. When a lower bound is given, the upper bound must be Object.class, which gives "?
 * super T". Otherwise the single upper bound is kept and the lower bound stays null.
 */
package reflect;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

public final class WildcardTypeImpl implements WildcardType, Serializable {
    private static final long serialVersionUID = 0;
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        TypeUtil.checkArgument(lowerBounds.length <= 1);
        TypeUtil.checkArgument(upperBounds.length == 1);
        if (lowerBounds.length == 1) {
            Objects.requireNonNull(lowerBounds[0]);
            TypeUtil.checkType(lowerBounds[0]);
            // A lower-bounded wildcard cannot also carry an upper bound other than Object.
            TypeUtil.checkArgument(upperBounds[0] == Object.class);
            this.lowerBound = TypeUtil.canonicalize(lowerBounds[0]);
            this.upperBound = Object.class;
            return;
        }
        Objects.requireNonNull(upperBounds[0]);
        TypeUtil.checkType(upperBounds[0]);
        this.lowerBound = null;
        this.upperBound = TypeUtil.canonicalize(upperBounds[0]);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return (obj instanceof WildcardType) && TypeUtil.typesEqual(this, (WildcardType) obj);
    }

    @Override // java.lang.reflect.WildcardType
    public Type[] getLowerBounds() {
        Type type = this.lowerBound;
        // Without a lower bound, the shared empty array is returned instead of a new one.
        return type != null ? new Type[]{type} : TypeUtil.EMPTY_TYPE_ARRAY;
    }

    @Override // java.lang.reflect.WildcardType
    public Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    @Override // java.lang.Object
    public int hashCode() {
        Type type = this.lowerBound;
        // An absent lower bound contributes 1, and a present one its hash plus 31. This is XORed
        // with the upper bound's hash plus 31.
        return (type != null ? type.hashCode() + 31 : 1) ^ (this.upperBound.hashCode() + 31);
    }

    @Override // java.lang.Object
    public String toString() {
        Type type = this.lowerBound;
        if (type != null) {
            return "? super " + TypeUtil.typeToString(type);
        }
        Type type2 = this.upperBound;
        // An Object upper bound with no lower bound is the unbounded wildcard, printed as a bare
        // "?".
        if (type2 == Object.class) {
            return "?";
        }
        return "? extends " + TypeUtil.typeToString(type2);
    }
}
