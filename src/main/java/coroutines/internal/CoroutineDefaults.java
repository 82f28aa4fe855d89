/*
 * Shared static scope values: one fixed context built from three nulls, and one mutable current
 * scope.
 */
package coroutines.internal;

import scopes.ScopeContext;

public abstract class CoroutineDefaults {

    public static final ScopeContext EMPTY = new ScopeContext(null, null, null);

    public static ScopeContext currentScope;
}
