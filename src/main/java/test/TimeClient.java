package test;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;

/*
 * This program demonstrates a simple TCP/IP socket client that connects
 * to a NIST server to get current date and time.
 */
public class TimeClient {

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		// the standard time service protocol port
		int port = 13;

		// the host name of the time server
		String hostname = "time.nist.gov";

		// Try-with-resources closes the socket on every path, including exceptions.
		try (Socket socket = new Socket(hostname, port)) {
			InputStream in = socket.getInputStream();
			// The bytes are decoded with the platform default charset.
			InputStreamReader reader = new InputStreamReader(in);
			int character;
			StringBuilder data = new StringBuilder();
			// The daytime service sends its text and then closes, so read returns -1 and ends the
			// loop.
			while ((character = reader.read()) != -1) {
				data.append((char) character);
			}
			System.out.println(data);
		} catch (UnknownHostException ex) {
			System.out.println("Server not found: " + ex.getMessage());
		} catch (IOException ex) {
			System.out.println("I/O error: " + ex.getMessage());
		}
	}

}
