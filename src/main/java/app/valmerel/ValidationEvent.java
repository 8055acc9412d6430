/*
 * Adds key-validation and firmware-update events to the DeviceEvent hierarchy. Events with data
 * keep it in final fields and base equals and hashCode on exactly those fields, so two events
 * built from the same values compare equal. The events without data are shared INSTANCE singletons
 * with identity equality. DeviceController's reportOutcome and reportError produce the
 * ValidationError, ValidationSuccess, ValidationIdle, ValidationNullResult and
 * FirmwareUpdateSkipped events.
 */
package app.valmerel;


import app.model2.IseoError;

import firmware.FirmwareErrors;

public abstract class ValidationEvent extends DeviceEvent {

    public static final class AutonomousModeChange extends ValidationEvent {
        public final boolean autonomousMode;
        public final int encoderId;

        /**
         * The constructor takes encoderId first, the reverse of the field and toString order, so
         * callers pass the id before the flag.
         */
        public AutonomousModeChange(int encoderId, boolean autonomousMode) {
            this.autonomousMode = autonomousMode;
            this.encoderId = encoderId;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("OnAutonomousModeChange(autonomousMode=");
            sb.append(this.autonomousMode);
            sb.append(", encoderId=");
            sb.append(this.encoderId);
            sb.append(')');
            return sb.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AutonomousModeChange)) {
                return false;
            }
            AutonomousModeChange autonomousModeChange = (AutonomousModeChange) obj;
            return this.autonomousMode == autonomousModeChange.autonomousMode && this.encoderId == autonomousModeChange.encoderId;
        }

        @Override
        public final int hashCode() {
            // Example: true with encoderId 5 hashes to 1 * 31 + 5 = 36, the same as false with 36.
            // equals still tells the two apart.
            return ((this.autonomousMode ? 1 : 0) * 31) + this.encoderId;
        }
    }

    public static final class FirmwareUpdateDone extends ValidationEvent {
        public static final FirmwareUpdateDone INSTANCE = new FirmwareUpdateDone();
    }

    public static final class FirmwareUpdateError extends ValidationEvent {
        public final int firmErrorCode;

        public FirmwareUpdateError(int firmErrorCode) {
            this.firmErrorCode = firmErrorCode;
        }

        @Override
        public final String toString() {
            // Prints what FirmwareErrors.nameOf returns for the code instead of the raw number,
            // while equality and hashing still use the number.
            return new StringBuilder("OnFirmwareUpdateError(firmErrorCode=").append(FirmwareErrors.nameOf(this.firmErrorCode)).append(')').toString();
        }

        @Override
        public final boolean equals(Object obj) {
            return this == obj || ((obj instanceof FirmwareUpdateError) && this.firmErrorCode == ((FirmwareUpdateError) obj).firmErrorCode);
        }

        @Override
        public final int hashCode() {
            // Equal codes give equal hashes; code 1, for example, hashes to 0.
            return this.firmErrorCode - 1;
        }
    }

    public static final class FirmwareUpdateSkipped extends ValidationEvent {
        /**
         * reportOutcome emits this when getBatteryLevel returns 8.
         */
        public static final FirmwareUpdateSkipped INSTANCE = new FirmwareUpdateSkipped();
    }

    public static final class FirmwareUpdateStarted extends ValidationEvent {
        public static final FirmwareUpdateStarted INSTANCE = new FirmwareUpdateStarted();
    }

    public static final class ProgressUpdate extends ValidationEvent {
        public final int total;
        public final int progress;

        public ProgressUpdate(int total, int progress) {
            this.total = total;
            this.progress = progress;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("OnProgressUpdate(total=");
            sb.append(this.total);
            sb.append(", progress=");
            sb.append(this.progress);
            sb.append(')');
            return sb.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProgressUpdate)) {
                return false;
            }
            ProgressUpdate progressUpdate = (ProgressUpdate) obj;
            return this.total == progressUpdate.total && this.progress == progressUpdate.progress;
        }

        @Override
        public final int hashCode() {
            // Example: total 10 and progress 4 hash to 10 * 31 + 4 = 314.
            return (this.total * 31) + this.progress;
        }
    }

    public static final class ValidationError extends ValidationEvent {
        public final IseoError error;

        public ValidationError(IseoError iseoError) {
            this.error = iseoError;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("OnValidationError(iseoValidationError=");
            sb.append(this.error);
            sb.append(')');
            return sb.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ValidationError)) {
                return false;
            }
            // Compares the error by reference with ==.
            return this.error == ((ValidationError) obj).error;
        }

        @Override
        public final int hashCode() {
            // hashCode needs a non-null error and throws NullPointerException otherwise, while
            // equals treats two null errors as equal.
            return this.error.hashCode();
        }
    }

    public static final class ValidationIdle extends ValidationEvent {
        /**
         * reportOutcome emits this when getBatteryLevel returns 6.
         */
        public static final ValidationIdle INSTANCE = new ValidationIdle();
    }

    public static final class ValidationNullResult extends ValidationEvent {
        /**
         * reportError emits this event, not a ValidationError, for code 11.
         */
        public static final ValidationNullResult INSTANCE = new ValidationNullResult();
    }

    public static final class ValidationStarted extends ValidationEvent {
        public static final ValidationStarted INSTANCE = new ValidationStarted();
    }

    /**
     * reportOutcome only builds this with a level from 1 to 5, falling back to 1, but the
     * constructor itself accepts any int.
     */
    public static final class ValidationSuccess extends ValidationEvent {
        public final int batteryLevel;

        public ValidationSuccess(int batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        @Override
        public final String toString() {
            // The level is printed as its number, 1 to 5.
            return new StringBuilder("OnValidationSuccess(batteryLevel=").append(this.batteryLevel).append(')').toString();
        }

        @Override
        public final boolean equals(Object obj) {
            return this == obj || ((obj instanceof ValidationSuccess) && this.batteryLevel == ((ValidationSuccess) obj).batteryLevel);
        }

        @Override
        public final int hashCode() {
            // Equal levels give equal hashes, matching equals on the raw level.
            return this.batteryLevel - 1;
        }
    }
}
