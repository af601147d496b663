/*
 * Checks that an address already padded to three digits per part comes back unchanged.
 */
package jalsania.mj.server.util;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class DataTransformTest {

	@Test
	void test_transformIP() {
		
		Assertions.assertEquals("192.168.001.234", DataTransform.transformIP("192.168.001.234"));
		
	}

}
