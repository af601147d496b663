/*
 * Holds an empty main, so running it does nothing.
 */
package test;

public class TestJson {

	public static void main(String[] args) {
	}

}
