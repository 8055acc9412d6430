/*
 * Thrown without a message by throwForStatus for code 10; it can also take a message.
 */
package errors2;

public final class RemoteException2 extends StatusException {
    public RemoteException2() {
    }

    public RemoteException2(final String s) {
        super(s);
    }
}
