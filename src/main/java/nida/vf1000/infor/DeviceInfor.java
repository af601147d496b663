/*
 * Declares an empty class in this package with no fields or methods.
 */
package nida.vf1000.infor;

public class DeviceInfor {
}
