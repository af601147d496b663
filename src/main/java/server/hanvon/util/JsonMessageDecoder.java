/*
 * Splits an incoming TCP byte stream into complete JSON object texts for a MINA filter chain. Each
 * call drains all of `in` into a ByteArrayOutputStream kept as a session attribute, then scans the
 * accumulated bytes for brace-balanced objects, ignoring braces inside quoted strings. Each
 * complete object is decoded with the configured charset and emitted as a String, and any
 * incomplete tail stays in the session buffer for the next call. Oversized input closes the
 * session.
 */
package server.hanvon.util;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class JsonMessageDecoder extends CumulativeProtocolDecoder {

	/**
	 * Limit of 10 * 1024 * 1024 bytes, applied both to a single incoming chunk and to the session
	 * buffer.
	 */
	private static final int MAX_DATA_LENGTH = 10 * 1024 * 1024;
	private static final String KEY_BUFFER = "_Hanvon_Buffer_IN_";
	private final Charset charset;

	public JsonMessageDecoder(Charset charset) {
		this.charset = charset;
	}

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
		if (!in.hasRemaining())
			return false;

		int length = -1;
		in.order(ByteOrder.LITTLE_ENDIAN);
		length = in.remaining();
		// A chunk over the limit is dropped (clear then flip leaves nothing remaining) and the
		// session is closed.
		if (length > MAX_DATA_LENGTH) {
			((InetSocketAddress) session.getRemoteAddress()).getAddress().getHostAddress();
			byte[] buf = new byte[100];
			in.get(buf);
			in.clear();
			in.flip();
			session.closeNow();
			return false;
		}

		// The session buffer is checked before this chunk is appended, so it can grow past the
		// limit by up to one chunk.
		ByteArrayOutputStream bo = (ByteArrayOutputStream) session.getAttribute(KEY_BUFFER);
		if (bo == null) {
			bo = new ByteArrayOutputStream();
			session.setAttribute(KEY_BUFFER, bo);
		} else {
			if (bo.size() > MAX_DATA_LENGTH) {
				in.clear();
				in.flip();
				session.closeNow();
				return false;
			}
		}

		// All remaining bytes are copied, so `in` is always fully consumed and the session buffer
		// alone holds unprocessed data.
		byte[] bytes = new byte[length];
		in.get(bytes);
		bo.write(bytes);

		int start = 0;
		int startFlagCnt;
		boolean inQuot;
		bytes = bo.toByteArray();
		while (true) {

			length = 0;
			// Bytes before the next '{' are skipped and later dropped with the consumed prefix.
			while (start < bytes.length) {
				if (bytes[start] == '{')
					break;

				start++;
			}
			startFlagCnt = 0;
			inQuot = false;
			// Brace depth counts only outside quotes; a backslash skips the following byte so an
			// escaped quote does not toggle the quote state.
			for (int i = start; i < bytes.length; i++) {
				if (inQuot && bytes[i] != '\"') {
					if (bytes[i] == '\\')
						i++;
				} else if (bytes[i] == '\"') {
					inQuot = !inQuot;
				} else if (bytes[i] == '{') {
					startFlagCnt++;
				} else if (bytes[i] == '}') {
					startFlagCnt--;
					if (startFlagCnt < 0) {
						session.closeNow();
						return false;
					} else if (startFlagCnt == 0) // 一个对象已结束
					{
						// Trailing bytes matched below are counted into this message, e.g.
						// `{"a":1}` followed by CR and LF with start 0 gives length 9.
						while (++i < bytes.length) {
							if (bytes[i] == '\r' || bytes[i] == '\n' || bytes[i] == '2') // 移除多余字符
								continue;
							break;
						}

						length = i - start;
						break;
					}
				} else if (bytes[i] == '\\') {
					i++;
				}
			}
			// No complete object remains: the consumed prefix is removed and the tail kept;
			// returning false tells the cumulative decoder to wait for more data.
			if (length == 0) {
				if (start > 0) {
					bo.reset(); // 清除
					if (start < bytes.length) { // 保留未处理的数据
						bo.write(bytes, start, bytes.length - start);
					}
				}
				return false;
			}

			String data = new String(bytes, start, length, charset);
			start += length;
			out.write(data);
		}
	}

}
