/*
 * Stands in for the vendor SDK class Com.FirstSolver.Security.Utils (FirstSolver / Hanvon face reader SDK),
 * which is on no registry. Only the member the project calls is here.
 */
package Com.FirstSolver.Security;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Utils {

	public static byte[] GetBytes(int value, ByteOrder order) {
		return ByteBuffer.allocate(4).order(order).putInt(value).array();
	}
}
