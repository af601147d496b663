package jalsania.io.port;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import gnu.io.SerialPortEvent;

/** XSerialPort on a pseudo-terminal pair made by socat: one end is the port, the other the device. */
class XSerialPortTest {

	@Test
	void bytesFromTheDeviceArriveThroughTheListener(@TempDir Path dir) throws Exception {
		Path port = dir.resolve("ttyXSP0"), device = dir.resolve("ttyXSP1");
		Process socat = ptyPair(port, device);
		try {
			XSerialPort sp = new XSerialPort(port.toString());
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			sp.addXSerialPortEventListener(e -> {
				if (e.getEventType() == SerialPortEvent.DATA_AVAILABLE) {
					byte[] b = sp.ReadByteArrayExisting();
					synchronized (got) {
						got.write(b, 0, b.length);
					}
				}
			});
			assertTrue(sp.Open(), sp.getErrorMessage());
			try (FileOutputStream out = new FileOutputStream(device.toFile());
					FileInputStream in = new FileInputStream(device.toFile())) {
				out.write("T0001 08:30\r\n".getBytes());
				sp.WriteLine("ACK");
				byte[] back = new byte[4];
				for (int i = 0; i < 50 && (got.size() < 13 || in.available() < 4); i++) {
					Thread.sleep(100);
				}
				synchronized (got) {
					assertEquals("T0001 08:30\r\n", got.toString());
				}
				assertEquals(4, in.read(back));
				assertEquals("ACK\n", new String(back));
			} finally {
				sp.Close();
			}
		} finally {
			socat.destroy();
			socat.waitFor();
		}
	}

	@Test
	void readExistingReturnsMoreThanOneChunk(@TempDir Path dir) throws Exception {
		Path port = dir.resolve("ttyXSP0"), device = dir.resolve("ttyXSP1");
		Process socat = ptyPair(port, device);
		try {
			XSerialPort sp = new XSerialPort(port.toString());
			assertTrue(sp.Open(), sp.getErrorMessage());
			try (FileOutputStream out = new FileOutputStream(device.toFile())) {
				String lines = "T0001 08:30\r\n".repeat(20);   // 260 bytes: more than one 128-byte read
				out.write(lines.getBytes());
				for (int i = 0; i < 50 && sp.getBytesToRead() < lines.length(); i++) {
					Thread.sleep(100);
				}
				assertEquals(lines, sp.ReadExisting());
			} finally {
				sp.Close();
			}
		} finally {
			socat.destroy();
			socat.waitFor();
		}
	}

	/** Starts socat with a pseudo-terminal pair linked at port and device, and lets RXTX see both. */
	private static Process ptyPair(Path port, Path device) throws Exception {
		Assumptions.assumeTrue(Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
				.anyMatch(p -> Files.isExecutable(Path.of(p, "socat"))), "socat is not installed");
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + device)
				.redirectErrorStream(true).start();
		for (int i = 0; i < 50 && !(Files.exists(port) && Files.exists(device)); i++) {
			Thread.sleep(100);
		}
		System.setProperty("gnu.io.rxtx.SerialPorts", port + File.pathSeparator + device);
		return socat;
	}
}
