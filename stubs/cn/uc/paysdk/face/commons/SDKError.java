/*
 * Stand-in for UC's pay SDK (a billing service): an error answer.
 */
package cn.uc.paysdk.face.commons;

public class SDKError {
	private final String message;

	public SDKError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
