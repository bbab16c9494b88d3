/*
 * Static helper that runs strings through one shared StringCipher, always with the same fixed key.
 */
package unnamed;

public final class Decryptor {
	private static final StringCipher decryptor = new StringCipher();

	public static String decrypt(String str) {
		return decryptor.apply(str, "DroppingBall");
	}
}
