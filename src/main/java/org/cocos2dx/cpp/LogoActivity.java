/*
 * Shows a full-screen background image and a forced-logout notice, then launches the game activity
 * by class name one second later. onCreate keeps the instance in a static field, builds the layout
 * in code and schedules the switch on a Timer background thread.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvano.jjt.uc.R;

import java.util.Timer;
import java.util.TimerTask;

public class LogoActivity extends Activity{
	
	static LogoActivity app;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    // The static reference is set on every creation and is never cleared in this class.
	    app = this;
	    LinearLayout pauseLayout = new LinearLayout(this);
		pauseLayout.setGravity(Gravity.TOP);
		pauseLayout.setOrientation(LinearLayout.VERTICAL);
		ImageView backView = new ImageView(this);
		backView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		backView.setImageResource(R.drawable.mainback);
		pauseLayout.addView(backView);
		this.addContentView(pauseLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pauseLayout.setVisibility(View.VISIBLE);
	    Toast.makeText(this, "游戏已被强制登出，请尽量使用游戏内置的登出功能。", Toast.LENGTH_SHORT).show();  
	    
	    //显示完Logo后直接跳转到游戏界面
	    TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Intent in = new Intent();
				in.setClassName(getApplicationContext(), "org.cocos2dx.cpp.AppActivity");
				startActivity(in);
			} 
	    };
		// The delay is in milliseconds. This activity is not finished here, so it stays on the
		// back stack under the game activity.
		new Timer().schedule(task, 1000);
	}
}
