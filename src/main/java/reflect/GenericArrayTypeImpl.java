/*
 * Immutable, serializable GenericArrayType whose component type is canonicalized through TypeUtil
 * at construction and must be non-null. Equality goes through TypeUtil.typesEqual, so it can match
 * any GenericArrayType implementation. hashCode uses only the component type. toString appends
 * "[]" to the component's string form.
 */
package reflect;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    private static final long serialVersionUID = 0;
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        Objects.requireNonNull(type);
        this.componentType = TypeUtil.canonicalize(type);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && TypeUtil.typesEqual(this, (GenericArrayType) obj);
    }

    @Override // java.lang.reflect.GenericArrayType
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.componentType.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return TypeUtil.typeToString(this.componentType) + "[]";
    }
}
