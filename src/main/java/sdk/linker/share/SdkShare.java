/*
 * Keeps share status flags for callers to poll; sharing is reported as unavailable, and doShare
 * only clears both flags, so shareComplete stays false.
 */
package sdk.linker.share;

import android.app.Activity;

public class SdkShare {

    static Activity mainActivity;
    public static boolean shareComplete = false;
    public static boolean shareSuccess = false;

    /**
     * Clears both flags so polling starts from a not-complete state.
     */
    public static void initSdk(Activity m){
        mainActivity = m;
        shareSuccess = false;
        shareComplete = false;
    }
    
    public static boolean getShareComplete(){
        return shareComplete;
    }

    public static boolean getShareSuccess(){
        return shareSuccess;
    }
    
    public static boolean isAbleToShare(){
        return false;
    }

    public static void doShare(){
        shareSuccess = false;
        shareComplete = false;
    }

}
