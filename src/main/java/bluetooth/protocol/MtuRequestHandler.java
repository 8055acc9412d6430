/*
 * Configures a frame handler's writer: its output is taken as a GrowableBuffer and given a maxSize
 * of 131070, and the writer is returned.
 */
package bluetooth.protocol;

import bluetooth.exception.BluetoothStatusException;
import app.buffer.GrowableBuffer;
import app.core.ReflectiveValue;
import protocol.frame.FrameHandler;
import app.helpers.Preconditions;
import app.holder.Holder;
import app.transport.MessageChannel;

public final class MtuRequestHandler extends ReflectiveValue {

	@Override
	public final MessageChannel createBuilder(final Holder context,
			final FrameHandler builder) throws BluetoothStatusException {
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(builder);
		if (!(builder instanceof FrameHandler)) {
			throw new IllegalArgumentException(
					"unsupported connection: " + builder.getClass().toString());
		}
		final MessageChannel sink = ((FrameHandler) builder).getWriter();
		// Throws ClassCastException when the writer's output is not a GrowableBuffer.
		final GrowableBuffer output = (GrowableBuffer) sink.output;
		Preconditions.checkSize(131070);
		// The cap is set on the object the writer holds, so it applies to every later use of that
		// writer.
		output.maxSize = 131070;
		return sink;
	}

	public MtuRequestHandler() {
		super(6);
	}
}
