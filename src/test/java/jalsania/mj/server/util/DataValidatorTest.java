package jalsania.mj.server.util;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class DataValidatorTest {

	@Test
	void test_isIp() {
		
		Assertions.assertTrue(DataValidator.isIp("192.168.1.234"));
		Assertions.assertTrue(DataValidator.isIp("0.0.0.0"));
		Assertions.assertTrue(DataValidator.isIp("255.255.255.255"));
		
		Assertions.assertFalse(DataValidator.isIp("192.168.1"));
		Assertions.assertFalse(DataValidator.isIp("192.168.1.234.222"));
		// The double dot yields an empty part, which fails the one-to-three length check.
		Assertions.assertFalse(DataValidator.isIp("192..1.234"));
		Assertions.assertFalse(DataValidator.isIp("192.1111.1.234"));
		Assertions.assertFalse(DataValidator.isIp("192.-1.1.234"));
		Assertions.assertFalse(DataValidator.isIp("192.168.1.256"));
		Assertions.assertFalse(DataValidator.isIp("192.168.1.ff"));
		
	}

}
