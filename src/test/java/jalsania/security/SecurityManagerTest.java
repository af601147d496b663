package jalsania.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SecurityManagerTest {

	@Test
	void digestMatchesOnlyItsOwnInput() {
		String digest = SecurityManager.getDigest("admin1234");

		assertEquals(27 + 28, digest.length()); // salt, then the Base64 SHA-1
		assertTrue(SecurityManager.compareDigest(digest, "admin1234"));
		assertFalse(SecurityManager.compareDigest(digest, "admin1235"));
		assertNotEquals(digest, SecurityManager.getDigest("admin1234")); // a new salt each time
	}

	@Test
	void decryptGivesBackWhatEncryptTook() {
		// long enough that the MIME Base64 text runs over more than one line
		String text = "ผู้ดูแลระบบ admin:1234 จาก 127.0.0.1 ผู้ดูแลระบบ";
		String secret = SecurityManager.encrypt(text);

		assertTrue(secret.contains("\r\n"), secret);
		assertEquals(text, SecurityManager.decrypt(secret));
	}
}
