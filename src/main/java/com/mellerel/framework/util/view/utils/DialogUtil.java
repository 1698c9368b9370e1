/*
 * Shows a two-button confirm dialog on the given activity; the positive button runs defineListener
 * and the negative button runs cancelListener.
 */
package com.mellerel.framework.util.view.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The logout confirm dialog.
 */
public class DialogUtil {

	public interface onDefineListener {
		void onClick();
	}

	public interface onCancelListener {
		void onClick();
	}

	/**
	 * Call this on the UI thread. Dismissing the dialog with the back key runs neither listener,
	 * and a null listener throws when its button is pressed.
	 */
	public static void show(Activity act, final onDefineListener defineListener,
			final onCancelListener cancelListener) {
		new AlertDialog.Builder(act).setTitle("退出登录").setMessage("确定要退出登录么")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						defineListener.onClick();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelListener.onClick();
					}
				}).create().show();
	}
}
