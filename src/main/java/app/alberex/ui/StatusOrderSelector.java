package app.alberex.ui;

import app.model2.Now;

import kotlin.jvm.functions.Function1;


public final class StatusOrderSelector extends k_2 implements l_2 {
    public static final StatusOrderSelector INSTANCE = new StatusOrderSelector();

    public StatusOrderSelector() {
        super(1);
    }

    /**
     * Sort key selector; the shared INSTANCE returns each ticket's status list order.
     */
    @Override
    public final Object m(Object obj) {
        Now workTicket = (Now) obj;
        j_2.f("it", workTicket);
        return workTicket.getStatus().getListOrder();
    }
}
