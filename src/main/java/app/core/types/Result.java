/*
 * A successful result is the bare value, while a failure is wrapped in Failure; exceptionOrNull
 * tells the two apart by type, returning the wrapped exception for a Failure and null for anything
 * else, including null.
 */
package app.core.types;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;


public final class Result<T> implements Serializable {
    public static final Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            // A null exception is rejected here, so exception is never null and hashCode can call
            // it directly.
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        public final boolean equals(Object other) {
            // Two failures are equal only when their exceptions are equal.
            return other instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure) other).exception);
        }

        @Override
        public final int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public final String toString() {
            return "Failure(" + this.exception + ")";
        }
    }

}
