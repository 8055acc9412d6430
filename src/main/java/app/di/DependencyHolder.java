/*
 * Bundles the frame codec, token holder, operation state, BLE options, data store and clock into
 * one object with final public fields, so a single constructor call hands them all to the code
 * that reads them.
 */
package app.di;

import app.core.ReflectiveValue;
import app.helpers.Preconditions;
import app.keychain.BleOptions;
import app.operation.OperationState;
import app.store.Store;
import util.timer.Clock;
import protocol.codec.FrameCodec;
import app.tokens.TokenHolder;

public final class DependencyHolder extends ReflectiveValue {
    public final FrameCodec frameCodec;
    public final TokenHolder tokenHolder;
    public final OperationState operationState;
    public final Store dataStore;
    public final Clock clock;

    public DependencyHolder(
            OperationState operationState,
            TokenHolder tokenHolder,
            FrameCodec frameCodec,
            BleOptions bleOptions,
            Store dataStore,
            Clock clock) {
        super(5);
        // Only the store and clock are checked here; the other four arguments are stored even when
        // they are null.
        Preconditions.checkNotNull(dataStore);
        Preconditions.checkNotNull(clock);
        this.operationState = operationState;
        this.frameCodec = frameCodec;
        this.tokenHolder = tokenHolder;
        this.bleOptions = bleOptions;
        this.dataStore = dataStore;
        this.clock = clock;
    }

    public final BleOptions bleOptions;
}
