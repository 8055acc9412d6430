/*
 * Adapts a queue of ResponseHandler entries into a queue of HexBytes blocks. offer wraps each
 * block in a ValueWrapper together with the current remote and local GattTag, and appends it to
 * the wrapped queue. peek, poll and iteration go the other way, unwrapping entries through
 * getValue. The two address references are shared with their owner and read on every offer, so
 * each block carries whatever tags are stored at that moment, including null. size and every read
 * go straight to the wrapped queue.
 */
package ble;

import app.bytes2.HexBytes;

import callbacks.ResponseHandler;

import app.bluetooth2.GattTag;

import app.wrapper.ValueWrapper;

import app.helpers.Preconditions;

import util.timer.Clock;

import app.store.Store;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * GATT notification queue which wraps a provided queue.
 * Each incoming packet is added to it together with the remote and local address.
 */
public final class CharacteristicWriteQueue extends AbstractQueue<HexBytes> {

    /**
     * Underlying data block queue.
     */
    public final Queue<ResponseHandler> pending;

    /**
     * Clock holder queried on every offer.
     */
    public final Store flowControl;

    /**
     * Local address
     */
    public final AtomicReference<GattTag> localAddress;

    /**
     * Remote address
     */
    public final AtomicReference<GattTag> remoteAddress;

    /**
     * The address references are stored as given rather than copied, so later sets by their owner
     * show up in each following offer. Only the clock is wrapped, in a fresh Store.
     */
    public CharacteristicWriteQueue(final Queue<ResponseHandler> pending, final Clock clock, final AtomicReference<GattTag> localAddress, final AtomicReference<GattTag> remoteAddress)
    {
        Preconditions.checkNotNull(clock);
        Preconditions.checkNotNull(localAddress);
        Preconditions.checkNotNull(remoteAddress);

        this.pending = pending;
        this.remoteAddress = remoteAddress;
        this.localAddress = localAddress;
        this.flowControl = new Store(clock);
    }

    @Override
    public final boolean offer(final HexBytes bytes) {
        // A null block is rejected before anything is wrapped. The return value is whatever the
        // wrapped queue's offer reports, so a bounded queue can make this return false.
        Preconditions.checkNotNull(bytes);

        final Store flowControl = this.flowControl;
        final GattTag remoteTag = this.remoteAddress.get();
        final GattTag deviceTag = this.localAddress.get();

        ((Clock) flowControl.clock).now();
        // The tags are read without any locking. A block offered before the owner has set the
        // addresses, or after it has cleared them, is wrapped with null tags.
        final ValueWrapper responseHandler = new ValueWrapper(remoteTag, deviceTag, bytes);

        return this.pending.offer(responseHandler);
    }

    @Override
    public final Iterator<HexBytes> iterator() {
        // Each entry is unwrapped lazily as it is reached. Iterator.remove is not overridden, so
        // its default throws UnsupportedOperationException, and inherited removal by element that
        // goes through the iterator fails the same way.
        return new Iterator<HexBytes>() {

            public final Iterator<ResponseHandler> delegate = CharacteristicWriteQueue.this.pending.iterator();

            @Override
            public final boolean hasNext() {
                return this.delegate.hasNext();
            }

            @Override
            public final HexBytes next() {
                final ResponseHandler responseHandler = this.delegate.next();

                return (responseHandler == null) ? null : ((HexBytes) responseHandler.getValue());
            }
        };
    }

    @Override
    public final HexBytes peek() {
        // An empty wrapped queue yields null. Otherwise the head's value is cast to HexBytes, so
        // an entry whose value is some other type raises ClassCastException here and in poll.
        final ResponseHandler head = this.pending.peek();
        return (head == null) ? null : ((HexBytes) head.getValue());
    }

    @Override
    public final HexBytes poll() {
        // Unlike peek, this takes the entry off the wrapped queue, so the unwrapped block is
        // consumed for every reader of that queue.
        final ResponseHandler head = this.pending.poll();
        return (head == null) ? null : ((HexBytes) head.getValue());
    }

    @Override
    public final int size() {
        return this.pending.size();
    }
}
