package jalsania.io;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.ref.Reference;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TryLockFileTest {

	@Test
	void secondLockOnTheSameFileIsRefused(@TempDir Path dir) {
		String file = dir.resolve("server.lock").toString();
		TryLockFile first = new TryLockFile(file);

		assertTrue(first.tryLock());
		assertFalse(new TryLockFile(file).tryLock());
		assertTrue(new TryLockFile(dir.resolve("other.lock").toString()).tryLock());
		assertFalse(new TryLockFile(dir.resolve("no/such/folder.lock").toString()).tryLock());
		Reference.reachabilityFence(first); // keeps the first lock held until here
	}
}
