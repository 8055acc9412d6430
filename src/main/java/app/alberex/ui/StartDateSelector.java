package app.alberex.ui;

import app.model2.Now;

import kotlin.jvm.functions.Function1;


public final class StartDateSelector extends k_2 implements l_2 {
    public static final StartDateSelector INSTANCE = new StartDateSelector();

    public StartDateSelector() {
        super(1);
    }

    /**
     * Sort key selector; the shared INSTANCE returns each ticket's start date.
     */
    @Override
    public final Object m(Object obj) {
        Now workTicket = (Now) obj;
        j_2.f("it", workTicket);
        return workTicket.getStartDate();
    }
}
