/*
 * Stand-in for UC's pay SDK (a billing service): the listener of pay().
 */
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int statusCode, Response response);

	void onErrorResponse(SDKError error);
}
