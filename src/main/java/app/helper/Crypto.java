package app.helper;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds AES key text and helpers to turn a hex string into plain text.
 */
public class Crypto {
	/**
	 * Must be set before decrypt runs; HomeScreen.onCreate assigns it.
	 */
	public static String key;
	
	// Method to decrypt the data
    public static String decrypt(String text) throws Exception {
		// Hex input gives one byte per two characters, so "0aff" yields 2 bytes.
		byte[] encrypted = hexToBytes(text);
	    // The key's bytes must form a valid AES key length (16, 24 or 32) or init throws.
	    byte[] decrypted = aesDecrypt(key.getBytes(), encrypted);
	    String decryptedText = new String(decrypted);
	    return decryptedText;
	}
	
	// Decrypts the buffer with AES using the given key bytes.
	private static byte[] aesDecrypt(byte[] keyBytes, byte[] buf) throws Exception {
	    SecretKeySpec k = new SecretKeySpec(keyBytes, "AES");
	    // Plain "AES" leaves mode and padding to the provider's default.
	    Cipher c = Cipher.getInstance("AES");
	    c.init(Cipher.DECRYPT_MODE, k);
	    return c.doFinal(buf);
	}
	
	// Converts a hex string into its bytes, two characters per byte.
	public static byte[] hexToBytes(String hex) {
		// An odd-length string drops its last character.
		int length=hex.length()/2;
		byte[] buffer=new byte[length];
		for(int i=0;i<buffer.length;i++){
			int index=i*2;
			// A non-hex pair throws NumberFormatException; "ff" parses to 255, which the cast
			// turns into -1.
			int value=Integer.parseInt(hex.substring(index, index+2), 16);
			buffer[i]=(byte) value;
		}
		return buffer;
	}
}
