/*
 * Encodes each outgoing String as its bytes in the configured charset, preceded by a length prefix
 * written by Utils.GetBytes in big-endian order, and passes the buffer to the next filter.
 */
package server.hanvon.util;

import Com.FirstSolver.Security.Utils;

import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class JsonMessageEncoder extends ProtocolEncoderAdapter {

	private final Charset charset;

	public JsonMessageEncoder(Charset charset) {
		this.charset = charset;
	}

	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out)
			throws Exception {
		String value = (String) message;

		byte[] data = value.getBytes(charset);
		// Four extra bytes are reserved for the length prefix; auto-expand covers a longer prefix.
		IoBuffer buf = IoBuffer.allocate(data.length + 4);
		buf.setAutoExpand(true);
		if (value != null) {

			buf.put(Utils.GetBytes(data.length, ByteOrder.BIG_ENDIAN));
			buf.put(data);
		}
		// Flip makes the written bytes readable before handing the buffer on.
		buf.flip();
		out.write(buf);
	}
}
