/*
 * Immutable, serializable ParameterizedType built from an owner, a raw type and type arguments,
 * each canonicalized through TypeUtil. The constructor rejects a null raw type or argument. It
 * also rejects a null owner for a raw class that is nested and not static. The argument array is
 * cloned on the way in and on the way out of getActualTypeArguments, so callers cannot change the
 * internal array. Equality delegates to TypeUtil.typesEqual against any ParameterizedType.
 */
package reflect;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    private static final long serialVersionUID = 0;
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type owner, Type raw, Type... arguments) {
        Objects.requireNonNull(raw);
        if (raw instanceof Class) {
            Class cls = (Class) raw;
            // A top-level class has no enclosing class, and a static nested class needs no
            // enclosing instance. Only these may omit the owner.
            boolean isStaticOrTopLevel = Modifier.isStatic(cls.getModifiers()) || cls.getEnclosingClass() == null;
            TypeUtil.checkArgument(owner != null || isStaticOrTopLevel);
        }
        this.ownerType = owner == null ? null : TypeUtil.canonicalize(owner);
        this.rawType = TypeUtil.canonicalize(raw);
        this.typeArguments = (Type[]) arguments.clone();
        int i = 0;
        // Each argument in the clone is null-checked, validated by TypeUtil.checkType, and
        // replaced in place with its canonical form.
        for (int length = this.typeArguments.length; i < length; length = length) {
            Objects.requireNonNull(this.typeArguments[i]);
            TypeUtil.checkType(this.typeArguments[i]);
            Type[] args = this.typeArguments;
            args[i] = TypeUtil.canonicalize(args[i]);
            i++;
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return (obj instanceof ParameterizedType) && TypeUtil.typesEqual(this, (ParameterizedType) obj);
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type[] getActualTypeArguments() {
        return (Type[]) this.typeArguments.clone();
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getRawType() {
        return this.rawType;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Arguments, raw type and owner are combined with XOR. A null owner contributes 0.
        int hash = Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode();
        Type type = this.ownerType;
        return hash ^ (type != null ? type.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        Type[] args = this.typeArguments;
        int length = args.length;
        Type type = this.rawType;
        // Without arguments only the raw type is printed, with no angle brackets.
        if (length == 0) {
            return TypeUtil.typeToString(type);
        }
        // The capacity guesses about 30 characters per type. For example, two arguments reserve
        // 90.
        StringBuilder sb = new StringBuilder((length + 1) * 30);
        sb.append(TypeUtil.typeToString(type));
        sb.append("<");
        sb.append(TypeUtil.typeToString(args[0]));
        for (int i = 1; i < length; i++) {
            sb.append(", ");
            sb.append(TypeUtil.typeToString(args[i]));
        }
        sb.append(">");
        return sb.toString();
    }
}
