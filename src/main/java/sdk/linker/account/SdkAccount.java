/*
 * Gives the game one static account API. Lifecycle callbacks, login and logout are forwarded to
 * SdkElvanoSuper, and state queries read its public static fields. For the wrapped class to see
 * lifecycle events, the host activity must call each lifecycle method from its own matching
 * callback. doLoginAutomatic and doShareGame do nothing, and getLoginType returns a fixed string.
 */
package sdk.linker.account;

import android.content.Intent;

import java.io.IOException;

import org.cocos2dx.cpp.AppActivity;

import sdk.linker.elvano.SdkElvanoSuper;

/**
 * Static bridge to SdkElvanoSuper; the state getters read its static fields directly, so they
 * return whatever those fields hold at call time.
 */
public class SdkAccount {

	public static void initSdk(AppActivity app){
		SdkElvanoSuper.initSdk(app);
	}
			
	public static void onResume(){
		SdkElvanoSuper.onResume();
	}
	
	public static void onStart(){
		SdkElvanoSuper.onStart();
	}
	
	public static void onRestart(){
		SdkElvanoSuper.onRestart();
	}
		  
	public static void onPause(){
		SdkElvanoSuper.onPause();
	}
	
	public static void onStop(){
		SdkElvanoSuper.onStop();
	}
	
	public static void onDestory(){
		SdkElvanoSuper.onDestory();
	}
	
	public static void onNewIntent(Intent intent){
		SdkElvanoSuper.onNewIntent(intent);
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		SdkElvanoSuper.onActivityResult(requestCode, resultCode, data);
	}

	
	public static void doLoginAutomatic(){

	}

	public static void doLogoutPlatform(){
		SdkElvanoSuper.doLogout();
	}
	
	/**
	 * param is ignored, so every value starts the same login.
	 */
	public static void doLoginPlatform(int param){
    	SdkElvanoSuper.doLogin();
				
	}
	//获取当前玩家的登录账户名
	public static String getLoginAccount(){
		return SdkElvanoSuper.loginAccount;
	}

	public static String getLoginType(){
		return "elvanoSuper";
	}

	/**
	 * The game id is written to the shared static field before doLogAccount runs, and mode is
	 * passed through unchanged.
	 */
	public static void setUserId(String str, boolean mode){
		SdkElvanoSuper.userGameId = str;
		SdkElvanoSuper.doLogAccount(mode);
	}
	
	public static String getNickName(){
		// Reads through the gameData field, so this throws a NullPointerException while that field
		// is null.
		return SdkElvanoSuper.gameData.getRoleName();
	}
	
	
	public static boolean getLoginComplete(){
		return SdkElvanoSuper.loginComplete;
	}
	
	public static boolean getLogoutComplete(){
		return SdkElvanoSuper.logoutComplete;
	}
	
	public static boolean beForceLogouted(){
		return SdkElvanoSuper.forceLogouted;
	}
	
	public static boolean getLogoutSuccess(){
		return SdkElvanoSuper.logoutSuccess;
	}
	
	public static boolean getLoginSuccess(){
		return SdkElvanoSuper.loginSuccess;
	}
	
	public static boolean getLoginAutomaticly(){
		return SdkElvanoSuper.loginAutomaticly;
	}
			
	//检测登录后的状态，判断玩家是否已经成功进入游戏
	public static boolean checkLoginState(){
		// Returns the same flag as getLoginSuccess.
		return SdkElvanoSuper.loginSuccess;
	}

	public static void doShareGame(String string) throws IOException{
		
	}
	
	/**
	 * Login is reported possible exactly when the wrapped class's init flag is set.
	 */
	public static boolean isAbleToLogin(){
		return SdkElvanoSuper.initSuccess;
	}

	public static String getLoginChannel() {
		return SdkElvanoSuper.getLoginChannel();
	}
	
	public static void setPaied(){
		// Stores the string "1" rather than a boolean; no method here resets it.
		SdkElvanoSuper.userPaied = "1";
	}
}
