/*
 * Salted iterated SHA digests of secrets, and DESede encryption of strings with a fixed built-in
 * key. A stored digest is 27 characters of random salt followed by the Base64 hash. compareDigest
 * recomputes the hash from that leading salt and compares the whole string. encrypt and decrypt
 * rebuild the shared static key and cipher on each call, and return an empty string if anything
 * fails.
 */
package jalsania.security;

import java.security.Key;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

public class SecurityManager {
	
	private static String algorithm = "DESede";
	private static String keyStr = "PLACEHOLDER_KEY_24_CHARS";
	private static Key key = null;
	private static Cipher cipher = null;
	
	public static String getDigest(String input) {
		String output = "";
		
		// Twenty random bytes give 28 Base64 characters; the first 27 are kept, and the final
		// padding character is dropped.
		String salt = getRandomSalt().substring(0, 27);
		output = getDigest(input, salt);
		
		return output;
	}
	
	private static String getDigest(String input, String salt) {
		String output = "";
		
		output = input;
		// The salt is prefixed again on each of the 1000 rounds, so every round hashes salt plus
		// the previous Base64 output.
		for(int i=0; i<1000; i++) {
			output = hash(salt + output);
		}
		
		// This prefix puts the salt at the front of the result, where getSaltFromDigest reads back
		// exactly 27 characters.
		output = salt.substring(0, 27) + output;
		
		return output;
	}
	
	public static boolean compareDigest(String digest, String input) {
		boolean result = false;
		
		String salt = getSaltFromDigest(digest);
		
		// Recomputing with the stored salt gives the same string only for the same input; the
		// 27-character prefix matches in both.
		result = digest.equals(getDigest(input, salt));
		
		return result;
	}
	
	private static String getSaltFromDigest(String digest) {
		String salt = "";
		
		salt = digest.substring(0, 27);
		
		return salt;
	}
	
	private static String getRandomSalt() {
		String salt = "";
		
		try {
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			byte[] seed= random.generateSeed(20);
			salt = Base64.getMimeEncoder().encodeToString(seed); // 28 characters
		} catch (Exception e) {
			// do nothing by now
		}
		
		return salt;
	}

	private static String hash(String input) {
		
		String output = "";
		MessageDigest md = null;
		
		try {
			// "SHA" names SHA-1 here, so each round yields 20 bytes, which is 28 Base64
			// characters.
			md = MessageDigest.getInstance("SHA");
		} catch (Exception e) {
			// do nothing by now
		}

		try {
			md.update(input.getBytes("UTF-8"));
		} catch (Exception e) {
			// do nothing by now
		}

		byte[] raw = md.digest();
		output = Base64.getMimeEncoder().encodeToString(raw);
		
		return output;
	}

	public static String encrypt(String input) {

		String output="";
		
		cryptoSetUp();

		try {

			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] inputBytes = input.getBytes("UTF-8");
			byte[] b = cipher.doFinal(inputBytes);
			// The MIME encoder breaks lines after 76 characters, so long ciphertexts contain line
			// breaks; the MIME decoder in decrypt skips them.
			output = Base64.getMimeEncoder().encodeToString(b);
		}
		catch(Exception e) {
			// do nothing by now
		}

		return output;
		
	}

	public static String decrypt(String input) {

		String output="";

		cryptoSetUp();

		try {

			cipher.init(Cipher.DECRYPT_MODE, key);

			byte[] b = Base64.getMimeDecoder().decode(input);
			byte[] recoveredBytes = cipher.doFinal(b);
			output = new String(recoveredBytes, "UTF8");
		}
		catch(Exception e) {
			// do nothing by now
		}

		return output;
		
	}

	/**
	 * Stores into the static key and cipher fields that encrypt and decrypt then init, so it must
	 * run before each init.
	 */
	private static void cryptoSetUp() {
		
		try {
			byte[] keyBytes = keyStr.getBytes("UTF-8");
			key = new SecretKeySpec(keyBytes, algorithm);
			
			cipher = Cipher.getInstance(algorithm);
		}
		catch(Exception e) {
			// do nothing by now
		}

	}

}
