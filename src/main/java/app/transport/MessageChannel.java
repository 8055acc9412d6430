/*
 * Decodes SLIP-style frames from a queue of raw packets and sends encoded messages through a
 * transport that a subclass supplies. receive calls fillBuffer, which feeds readBuffer first from
 * pending leftovers and then from incoming. It runs a byte state machine kept in the
 * GrowableBuffer's state field and stops at the first non-empty frame or when the reader Timeout
 * expires. readPos and bufferLimit persist between calls, so bytes after a frame's end stay in
 * readBuffer for the next receive.
 */
package app.transport;

import bluetooth.exception.BluetoothStatusException;
import bluetooth.exception.GattWriteException;

import app.buffer.GrowableBuffer;

import app.bytes2.AbstractBytes;
import app.bytes2.HexBytes;

import callbacks.FrameChannel;

import app.decoding.ByteSink;

import app.encoding.FrameEncoder;

import app.helpers.Preconditions;

import app.store.Store;

import util.timer.Clock;
import util.timer.Timeout;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class MessageChannel implements FrameChannel {

    /**
     * Supplies the clock behind every reader Timeout.
     */
    public final Store params;
    /**
     * Declared as a ByteSink, but fillBuffer and receive cast it to GrowableBuffer, which the
     * constructor always assigns.
     */
    public final ByteSink output;
    public final FrameEncoder encoder;
    /**
     * Holds the tails of packets longer than readBuffer and is drained before incoming, so the
     * byte order is kept.
     */
    public final ArrayDeque<HexBytes> pending;
    /**
     * poll returns null when this queue is empty, and fillBuffer treats that as zero bytes
     * received.
     */
    public final Queue<HexBytes> incoming;
    /**
     * Fixed window into the current packet: readPos is the next byte to decode and bufferLimit is
     * the count of valid bytes.
     */
    public final byte[] readBuffer;
    public Timeout reader;
    public int readPos;
    public int bufferLimit;

    public MessageChannel(final ConcurrentLinkedQueue<HexBytes> incoming,
                          final Store params) {
        this.readPos = 0;
        this.bufferLimit = 0;
        Preconditions.checkNotNull(params);
        final GrowableBuffer growableBuffer = new GrowableBuffer();
        final FrameEncoder encoder = new FrameEncoder();

        // Caps how many bytes of one packet are decoded per refill; anything beyond this is split
        // off into pending.
        final int packetSize = 1024;
        Preconditions.checkPositive(packetSize);
        this.params = params;
        this.reader = new Timeout((Clock) params.clock, 0);
        this.output = growableBuffer;
        this.encoder = encoder;
        this.readBuffer = new byte[packetSize];
        this.pending = new ArrayDeque<>();
        this.incoming = incoming;
    }

    /**
     * Returns true once output holds a complete non-empty frame, or false if the timeout expires
     * first; a partial frame is lost, because the next call resets size.
     */
    public final boolean fillBuffer() throws IOException, InterruptedException {
        final GrowableBuffer frame = (GrowableBuffer) this.output;
        // Reset previous buffer
        if (frame.size != 0) {
            frame.size = 0;
        }
        // Resetting to state 1 clears any escape or discard state left by an earlier call that
        // timed out.
        frame.state = 1;
        final Timeout reader = this.reader;
        // Restarts the same Timeout's window by stamping its start time.
        reader.startTime = reader.clock.now();
        boolean cont = true;
        while (cont) {
            if (this.readPos < this.bufferLimit) {
                while (cont && this.readPos < this.bufferLimit) {
                    // Process next byte: 0xC0 ends a frame, 0xDB escapes the following byte
                    final byte b = this.readBuffer[this.readPos];
                    final GrowableBuffer buffer = (GrowableBuffer) this.output;
                    switch (buffer.state) {
                        case 1:
                        case 2:
                            // Example: the bytes 41 C0 write 0x41 and move to state 2, then C0
                            // sets state 5 with size 1, so decoding stops.
                            if (b == (byte) 0xC0) {
                                buffer.state = 5;
                            } else if (b == (byte) 0xDB) {
                                buffer.state = 3;
                            } else {
                                buffer.write(b);
                                buffer.state = 2;
                            }
                            break;
                        // Escape pairs: DB DC decodes to C0, and DB DD decodes to DB.
                        case 3:
                            if (b == (byte) 0xDC) {
                                buffer.write((byte) 0xC0);
                                buffer.state = 2;
                            } else if (b == (byte) 0xDD) {
                                buffer.write((byte) 0xDB);
                                buffer.state = 2;
                            } else {
                                // Invalid escape sequence, drop the frame
                                buffer.state = 4;
                                // Clearing size drops the bytes already decoded; state 4 then
                                // ignores everything up to the next C0.
                                if (buffer.size != 0) {
                                    buffer.size = 0;
                                }
                            }
                            break;
                        case 4:
                            if (b == (byte) 0xC0) {
                                buffer.state = 5;
                            }
                            break;
                        case 5:
                            break;
                        default:
                            throw new IOException("unexpected state: " + buffer.state);
                    }
                    // A C0 that ends an empty or discarded frame only returns to state 1, so
                    // leading or repeated END bytes act as separators.
                    if (buffer.state == 5) {
                        if (buffer.size != 0) {
                            cont = false;
                        } else {
                            // Empty frame, keep reading
                            buffer.state = 1;
                        }
                    }
                    // Runs even when decoding stops, so the END byte is consumed and the next call
                    // starts after it.
                    this.readPos++;
                }
                continue;
            }
            // Expiry is checked only once the buffered bytes are used up, so bytes already
            // received are always decoded before a timeout is reported.
            if (this.reader.isExpired()) {
                return false;
            }
            // Receive next packet
            this.readPos = 0;
            final byte[] target = this.readBuffer;
            // Leftovers from a split packet go before newer packets.
            final AbstractBytes receivedData = this.pending.isEmpty() ? this.incoming.poll() : this.pending.poll();
            int received;
            if (receivedData == null) {
                received = 0;
            } else {
                received = receivedData.size;
                // Example: a 1500-byte packet copies 1024 bytes now and queues the remaining 476
                // in pending, and received becomes 1024.
                if (received > target.length) {
                    // Packet does not fit: keep the remainder for the next read
                    final int length = target.length;
                    Preconditions.checkNonNegative(0);
                    Preconditions.checkNonNegative(0);
                    Preconditions.checkNonNegative(length);
                    System.arraycopy(receivedData.bytes, 0, target, 0, length);
                    final int remaining = received - length;
                    Preconditions.checkNonNegative(length);
                    Preconditions.checkNonNegative(remaining);
                    byte[] rest;
                    if (remaining == 0) {
                        rest = AbstractBytes.EMPTY;
                    } else {
                        rest = new byte[remaining];
                        Preconditions.checkNonNegative(length);
                        Preconditions.checkNonNegative(0);
                        Preconditions.checkNonNegative(remaining);
                        System.arraycopy(receivedData.bytes, length, rest, 0, remaining);
                    }
                    this.pending.add(HexBytes.wrap(rest));
                    received = length;
                } else {
                    Preconditions.checkNonNegative(0);
                    System.arraycopy(receivedData.bytes, 0,
                            target, 0,
                            Math.min(target.length - 0, receivedData.size));
                }
            }
            this.bufferLimit = received;
            // readPos is 0 here, so this sleeps only when nothing was received, which avoids a
            // busy loop while waiting.
            if (this.readPos >= received) {
                // Don't spin lock
                Thread.sleep(1L);
            }
        }
        return true;
    }

    /**
     * Returns null on timeout, otherwise a copy of the decoded frame; runtime failures are wrapped
     * in IOException, while InterruptedException passes through.
     */
    public final HexBytes receive() throws IOException, InterruptedException {
        try {
            // Attempt packet assembly
            if (!this.fillBuffer()) {
                return null;
            }
            final GrowableBuffer buffer = (GrowableBuffer) this.output;
            final int bufferSize = buffer.size;
            if (bufferSize <= 0) return HexBytes.EMPTY2;
            // The data array is reused by the next fill and may have spare capacity, so only size
            // bytes are copied out.
            final var subarray = Arrays.copyOf(buffer.data, bufferSize);
            return HexBytes.wrap(subarray);
        } catch (RuntimeException e) {
            throw new IOException("failed to receive data", e);
        }
    }

    /**
     * Takes effect on the next fillBuffer call, which reads this.reader fresh.
     */
    public final void resetReader(int timeout) {
        this.reader = new Timeout((Clock) params.clock, timeout);
    }

    /**
     * Subclasses transmit one frame that send has already encoded.
     */
    public abstract void writeBytes(byte[] data) throws BluetoothStatusException, GattWriteException;

    @Override
    public final void send(final HexBytes bytes) throws IOException {
        Preconditions.checkNotNull(bytes);
        try {
            // Encode and transmit message
            writeBytes(this.encoder.encode(bytes));
        } catch (RuntimeException e) {
            throw new IOException("send error", e);
        }
    }
}
