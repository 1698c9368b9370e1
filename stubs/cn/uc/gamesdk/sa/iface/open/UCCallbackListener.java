/*
 * Stand-in for UC's game SDK (a sign-in service): its result listener.
 */
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int statuscode, T msg);
}
