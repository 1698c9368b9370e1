/*
 * Stand-in for Unicom's application wrapper (outside code that is not served): a plain
 * Application.
 */
package com.unicom.shield;

import android.app.Application;

public class UnicomApplicationWrapper extends Application {
}
