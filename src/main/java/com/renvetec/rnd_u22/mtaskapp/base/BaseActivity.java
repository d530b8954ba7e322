package com.renvetec.rnd_u22.mtaskapp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;

//Base of every screen: stores the screen size that the screens lay themselves out by, and takes their clicks
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        PreferencesManager myPref = new PreferencesManager(this);
        myPref.setIntValue("ScreenWidth", metrics.widthPixels);
        myPref.setIntValue("ScreenHeight", metrics.heightPixels);
    }

    @Override
    public abstract void onClick(View view);
}
