package types;

/**
 * Names of the relay request types sent in urn:requestType: 1 carries a key reply, 2 starts a
 * validation, 3 closes it with the app's result.
 */
public final class RequestTypes {
    public static String nameOf(int type) {
        if (type == 1) {
            return "DATA";
        } else if (type == 2) {
            return "START";
        } else if (type == 3) {
            return "END";
        } else {
            return "null";
        }
    }
}
