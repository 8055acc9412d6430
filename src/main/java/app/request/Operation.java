package app.request;


/**
 * An operation identified only by its name string.
 */
public final class Operation {


    public final String getName() {
        return name;
    }


    public Operation(String name) {
        j_2.f("name", name);
        this.name = name;
    }

    private final String name;
}
