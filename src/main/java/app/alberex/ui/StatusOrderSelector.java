/*
 * Stateless single-argument function, shared through INSTANCE, that maps a Now ticket to its
 * status's list order as a comparable key; a null ticket throws before the status is read.
 */
package app.alberex.ui;

import app.model2.Now;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class StatusOrderSelector extends Lambda<Comparable<?>> implements Function1<Now, Comparable<?>> {
    public static final StatusOrderSelector INSTANCE = new StatusOrderSelector();

    public StatusOrderSelector() {
        // The 1 given to Lambda is the function's arity.
        super(1);
    }

    @Override
    public final Comparable<?> invoke(Now obj) {
        Now workTicket = (Now) obj;
        Intrinsics.checkNotNullParameter(workTicket, "it");
        return workTicket.getStatus().getListOrder();
    }
}
