/*
 * Ignores whatever result it is given and passes null to d() on the store's field b.
 */
package app.messaging;

public final class CacheClearCallback implements p4.d_2 {
    public final u0.a_2 store;

    public CacheClearCallback(u0.a_2 store) {
        this.store = store;
    }

    @Override
    public final void a(p4.i_2 result) {
        this.store.b.d(null);
    }
}
