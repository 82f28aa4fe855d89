/*
 * Captures a java.lang.reflect.Type, either from the type argument of a direct subclass or from a
 * Type passed in. It stores that type, its raw class and a precomputed hash; equality and toString
 * delegate to d_2.
 */
package typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import reflect.d_2;

public class TypeToken {

    public final Type type;
    public final Class rawType;
    public final int hash;


    // The type argument is read from the generic superclass of the anonymous subclass.
    public TypeToken() {
        // Traced cases: a plain new TypeToken() has superclass Object and fails as not a direct
        // subclass; a subclass without a type argument gets TypeToken.class and the type-argument
        // error; a subclass of a subclass has a superclass whose raw type is not TypeToken.
        Type superclass = this.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            if (((ParameterizedType) superclass).getRawType() == TypeToken.class) {
                this.type = d_2.a(((ParameterizedType) superclass).getActualTypeArguments()[0]);
                this.rawType = d_2.g(this.type);
                this.hash = this.type.hashCode();
            } else {
                throw new IllegalStateException("Must only create direct subclasses of TypeToken");
            }
        } else if (superclass == TypeToken.class) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        } else {
            throw new IllegalStateException("Must only create direct subclasses of TypeToken");
        }
    }


    @Override
    public final boolean equals(Object o) {
        if(o instanceof TypeToken){
            Type type = ((TypeToken) o).type;
            return d_2.d(this.type, type);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed once in the constructor from the stored type.
        return hash;
    }

    @Override public final String toString() {
        return d_2.j(type);
    }

    public TypeToken(Type type) {
        // A null type fails at once with NullPointerException.
        this.type = d_2.a(Objects.requireNonNull(type));
        rawType = d_2.g(this.type);
        hash = this.type.hashCode();
    }
}
