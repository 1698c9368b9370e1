/*
 * Static facade that forwards purchase and exit requests to SdkElvanoSuper and reports its payment
 * state. Callers set payType with setPayType, then call doPurchaseMax, which picks platform or
 * mobile pay and fills in a default memo when it is empty. Status is then polled through
 * isPurchaseRunning and isPurchaseSuccess, which read SdkElvanoSuper flags rather than this
 * class's own fields.
 */
package sdk.linker.purchase;

import android.app.Activity;
import android.content.Context;

import sdk.linker.elvano.SdkElvanoSuper;

public class SdkPurchase {

    static Activity mainActivity;
    static boolean purchaseRunning = false;
    static boolean purchaseSuccess = true;
    static Context context;
    static String tstr;
    /**
     * Routing mode for doPurchaseMax: 0 selects SdkElvanoSuper.doPay, and any other value selects
     * mobile pay.
     */
    static int payType = 0;

    public static void setPayType(int type){
        payType = type;
    }

    public static void initSdk(Activity m) {
        mainActivity = m;
    }

    public static boolean isPurchaseRunning() {
        // This reads the SdkElvanoSuper flag, not the purchaseRunning field.
        return !SdkElvanoSuper.payComplete;
    }

    public static boolean isPurchaseSuccess() {
        return SdkElvanoSuper.paySuccess;
    }


    /**
     * 注意：一般不会直接调用这个函数，而是要调用下面的两个函数之一
     */
    public static void doPurchase(final int pid, final String cpParam) {

    }

    public static void onGameExit() {
        SdkElvanoSuper.exitGame();
    }

    public static boolean hasPlatformPay() {
        return SdkElvanoSuper.hasPlatformPay();
    }

    public static boolean hasPhonePay() {
        return SdkElvanoSuper.hasPhonePay();
    }

    /**
     * 最大化兼容版支付。
     */
    public static void doPurchaseMax(final int payID, final int rmb, final String payDes, final String payMemo, final String cpParam){
        String payMemoIn = payMemo;
        // payMemo must not be null, since length() is called on it; an empty memo is replaced by
        // the default label.
        if (payMemoIn.length() < 1) {
            payMemoIn = "钻石";
        }
        // The reset stays in the static field, so later calls also use platform pay: payType 2
        // with a platform pay present becomes 0 and goes to doPay.
        if(SdkPurchase.payType == 2 && hasPlatformPay()){//如果是只手机支付 ，但是又有其他平台支付，则随便选择一个平台支付
            SdkPurchase.payType = 0;
        }
        if(SdkPurchase.payType == 0){
            SdkElvanoSuper.doPay(payID, rmb, payDes, payMemoIn, cpParam);
        }else {
            doPurchaseMaxMobile(payID, rmb, payDes, payMemoIn, cpParam);
        }

    }

    /**
     * 调用手机支付。
     */
    public static void doPurchaseMaxMobile(final int payID, final int rmb, final String payDes, final String payMemo, final String cpParam){
        String payMemoIn = payMemo;
        // Repeats the empty-memo default so direct callers of the mobile path get it too.
        if (payMemoIn.length() < 1) {
            payMemoIn = "钻石";
        }
        SdkElvanoSuper.doPayMobile(payID, rmb, payDes, payMemoIn, cpParam);
    }



}
