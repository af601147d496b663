package jalsania.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ByteArrayTest {

	private static byte[] b(String s) {
		return s.getBytes();
	}

	@Test
	void joinsAndCutsArrays() {
		assertArrayEquals(b("abcde"), ByteArray.addByteArray(b("abc"), b("de")));
		assertArrayEquals(b("de"), ByteArray.addByteArray(null, b("de")));
		assertArrayEquals(b("abcX"), ByteArray.addByte(b("abc"), (byte) 'X'));
		assertArrayEquals(b("cd"), ByteArray.getSubArray(b("abcdef"), 2, 2));
		assertArrayEquals(b("ef"), ByteArray.getSubArray(b("abcdef"), 4, 9)); // past the end: the rest
		assertNull(ByteArray.getSubArray(null, 0, 1));
	}

	@Test
	void insertOverwritesWithinTheArrayOnly() {
		assertArrayEquals(b("abXY"), ByteArray.insertByteArray(b("abcd"), b("XYZ"), 2));
		assertArrayEquals(b("aXcd"), ByteArray.insertByteArray(b("abcd"), b("X"), 1));
		assertArrayEquals(b("abcd"), ByteArray.insertByteArray(b("abcd"), b("XY"), 4));
	}
}
