/*
 * Stands in for the vendor SDK class Com.FirstSolver.Splash.SM2UserInformation (FirstSolver / Hanvon face reader SDK),
 * which is on no registry. A plain holder of the SM2 identity; this replacement does no encryption.
 */
package Com.FirstSolver.Splash;

public class SM2UserInformation {

	private final String userId;
	private final String privateKey;
	private final String publicKeyX;
	private final String publicKeyY;

	public SM2UserInformation(String userId, String privateKey, String publicKeyX, String publicKeyY) {
		this.userId = userId;
		this.privateKey = privateKey;
		this.publicKeyX = publicKeyX;
		this.publicKeyY = publicKeyY;
	}
}
