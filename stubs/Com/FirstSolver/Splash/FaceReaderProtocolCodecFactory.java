/*
 * Stands in for the vendor SDK class Com.FirstSolver.Splash.FaceReaderProtocolCodecFactory (FirstSolver / Hanvon face
 * reader SDK), which is on no registry.
 * NO ENCRYPTION: the vendor's SM2/SM4 exchange is not done; EnablePassiveEncryption does nothing, so terminals that
 * insist on encryption will not talk to it.
 * Framing: each message is a 4-byte big-endian length (bytes) followed by the JSON text, as the project's own
 * server.hanvon.util.JsonMessageEncoder writes it. Sessions exchange String messages.
 */
package Com.FirstSolver.Splash;

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

import Com.FirstSolver.Security.Utils;

public class FaceReaderProtocolCodecFactory implements ProtocolCodecFactory {

	private static final int MAX_DATA_LENGTH = 10 * 1024 * 1024;
	private final Charset charset;
	private final ProtocolEncoder encoder;
	private final ProtocolDecoder decoder;

	/**
	 * @param isClient vendor option (false on the project's acceptor); unused, there is no key exchange
	 * @param charset  text encoding of the JSON, UTF-8 when null
	 */
	public FaceReaderProtocolCodecFactory(boolean isClient, Charset charset) {
		this.charset = charset == null ? StandardCharsets.UTF_8 : charset;
		this.encoder = new ProtocolEncoderAdapter() {

			@Override
			public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
				byte[] data = message.toString().getBytes(FaceReaderProtocolCodecFactory.this.charset);
				IoBuffer buf = IoBuffer.allocate(data.length + 4);
				buf.put(Utils.GetBytes(data.length, ByteOrder.BIG_ENDIAN));
				buf.put(data);
				buf.flip();
				out.write(buf);
			}
		};
		this.decoder = new CumulativeProtocolDecoder() {

			@Override
			protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
				if (in.remaining() < 4) {
					return false;
				}
				int start = in.position();
				int length = in.order(ByteOrder.BIG_ENDIAN).getInt();
				if (length < 0 || length > MAX_DATA_LENGTH) {
					session.closeNow();
					return false;
				}
				if (in.remaining() < length) {
					in.position(start);
					return false;
				}
				byte[] data = new byte[length];
				in.get(data);
				out.write(new String(data, FaceReaderProtocolCodecFactory.this.charset));
				return true;
			}
		};
	}

	/**
	 * The vendor starts a passive SM2 key exchange here; this replacement does no encryption, so it does nothing.
	 */
	public static void EnablePassiveEncryption(IoSession session, boolean enable, SM2UserInformation serverInfo) {
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return decoder;
	}
}
