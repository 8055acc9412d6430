/*
 * Base checked exception for the status exception family, plus a static mapper that turns a
 * numeric status into a thrown subclass. throwForStatus first reduces the raw status to a code
 * through StatusCodes.codeOf, then throws a new exception without a message, chosen by that code.
 * Codes 1 to 12 are handled by the outer switch and codes 32 to 36 by the nested one, so a normal
 * return means the status has no mapped exception.
 */
package errors2;

import status.StatusCodes;

public class StatusException extends Exception {
    /**
     * Throws the exception matching the given status; returns normally for statuses without one.
     */
    public static void throwForStatus(final int status) throws MalformedException, ProtocolException2, TimeoutException, AuthException, ChecksumException, LimitException, RemoteException2, FailureException, VersionException, BusyException, ClosedException, UnsupportedException {
        // The switches test the code derived from status, not status itself, so any status that
        // codeOf maps to 7 raises ChecksumException.
        final int code = StatusCodes.codeOf(status);
        switch (code) {
            case 1: {
                throw new FailureException();
            }
            case 2: {
                throw new VersionException();
            }
            case 3: {
                throw new ClosedException();
            }
            case 4: {
                throw new ProtocolException2();
            }
            case 5: {
                throw new TimeoutException();
            }
            case 6: {
                throw new ProtocolException2();
            }
            case 7: {
                throw new ChecksumException();
            }
            case 8: {
                throw new LimitException();
            }
            case 9: {
                throw new MalformedException();
            }
            case 10: {
                throw new RemoteException2();
            }
            case 11: {
                throw new LimitException();
            }
            case 12: {
                throw new AuthException();
            }
            default: {
                // Only codes outside 1 to 12 reach this switch; several codes share a type, e.g.
                // 34 and 9 both give MalformedException, and 35 and 1 both give FailureException.
                switch (code) {
                    case 32: {
                        throw new BusyException();
                    }
                    case 33: {
                        throw new UnsupportedException();
                    }
                    case 34: {
                        throw new MalformedException();
                    }
                    case 35: {
                        throw new FailureException();
                    }
                    case 36: {
                        throw new VersionException();
                    }
                    default:
                        // Unmapped codes such as 0 or 13 fall through both switches and return
                        // without throwing.
                        return;
                }
            }
        }
    }

    public StatusException(final String s) {
        super(s);
    }

    public StatusException() {
    }
}
