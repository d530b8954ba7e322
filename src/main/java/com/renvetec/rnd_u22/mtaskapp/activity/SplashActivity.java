/*
 * Splash screen that waits three seconds, then opens registration when "UserInfo" holds no display
 * name and the login screen otherwise, and finishes itself.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    SharedPreferences pref;
    String USerName;
    Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        pref = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Read once here; a name saved during the delay is not seen.
        USerName = pref.getString("RegisteredUserName", "");

        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                // A name made only of whitespace counts as absent because of trim().
                if (USerName.trim().length() == 0) {
                    Intent mainIntent = new Intent(SplashActivity.this,RegisterationActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mainIntent);

                }else{
                    Intent mainIntent = new Intent(SplashActivity.this,LoginActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mainIntent);
                }
                // Finishing removes the splash from the back stack, so back from the next screen
                // does not return to it.
                finish();
            }
        }, 3000);

    }
    @Override
    protected void onDestroy() {
        // Drops the pending runnable, so leaving within the three seconds starts no next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public void onClick(View view) {

    }
}
