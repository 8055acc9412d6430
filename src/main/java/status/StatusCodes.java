package status;

/** The error code that a device status stands for: the status is the code itself. */
public final class StatusCodes {

    private StatusCodes() {
    }

    public static int codeOf(int status) {
        return status;
    }
}
