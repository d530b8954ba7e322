/*
 * Presents the sign-in screen: it sizes its views from screen dimensions stored by
 * PreferencesManager, fills the fields from the "UserInfo" SharedPreferences file, and signs the
 * user in against the server. onCreate must bind the views and the preferences editor first,
 * because the later setup steps and both background tasks use them. Login posts the email and
 * password, saves the returned profile into "UserInfo" on success, and opens the dashboard only
 * when the server marks the user active. UpdateToken sends the device token once for a stored user
 * and records it, so later launches skip that request after it has succeeded.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetec.rnd_u22.mtaskapp.Fcm.SharedPrefManager;
import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.api.EndPoints;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;
import com.renvetec.rnd_u22.mtaskapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    RelativeLayout  EmptyLayout, LoginLayout;
    CardView card_view;
    TextView UserNameTextView,PasswordTextView,EmailTextView,LoginTextVew,EmptyTextView,titleTextView,registerTextView;
    EditText UserNameEditText, PasswordEditText,EmailEditText;
    ImageView LogoImageView;
    CheckBox checkbox ;
    int width,height;
    PreferencesManager myPref;
    Resources resources;
    /**
     * Refers to this activity from construction; its only use is the getResources call in
     * onCreate.
     */
    Context context = this;

    /**
     * Static reference to the most recently created instance, assigned in onCreate; it stays set
     * after that instance finishes.
     */
    public static Activity act;
    JSONParser jParser = new JSONParser();
    /**
     * Base host from EndPoints plus the login script path; the trailing "?" stays part of the URL
     * handed to makeHttpRequest.
     */
    String Login_url = EndPoints.Host_IpAddress + "MTask/login.php?";
    /**
     * Filled from "UserInfo" in Functionality; each is an empty string when its key is absent.
     */
    String  Password,USerName,User_id,Profile,RegisteredDeviceID,Email;
    Bitmap bitmap;


    SharedPreferences pref;
    /**
     * A single editor over "UserInfo", created in Initialization and shared by both tasks, which
     * commit through it from their background threads.
     */
    SharedPreferences.Editor editor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        myPref = new PreferencesManager(this);
        // Every size in DynamicValues is derived from these two stored values.
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        resources = context.getResources();
        act = this;
        // Initialization must run first: DynamicValues, ClickEvents and Functionality all
        // dereference the views it binds, and the tasks started later use its editor.
        Initialization();
        DynamicValues();
        ClickEvents();
        Functionality();
    }

    private void Functionality() {
//Applyed formatting
        SpannableString spannable = new SpannableString(titleTextView.getText().toString());
        // The spans cover the first four characters (indices 0 to 3), so the title text needs at
        // least four characters or setSpan throws.
        spannable.setSpan(new RelativeSizeSpan(3f), 0, 4, 0);
        spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC),0,4,0);
        titleTextView.setText(spannable);

        SpannableString spannable1 = new SpannableString(PasswordTextView.getText().toString());
        // Colors only the tenth character (index 9) red; the label text needs at least ten
        // characters.
        spannable1.setSpan(new ForegroundColorSpan(Color.RED), 9, 10, 0);
        PasswordTextView.setText(spannable1);
//Reading stored user data from sharedPreferences
        pref = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        RegisteredDeviceID = pref.getString("RegisteredDeviceID", ""); //device token

        USerName = pref.getString("RegisteredUserName", "");  //catching username
        Password = pref.getString("RegisteredUserPassword", ""); //catching password
        User_id = pref.getString("RegisteredUserID", "");
        Email =pref.getString("RegisteredUserEmail", "");
        System.out.println("User_id"+User_id);
        // With no stored name the label reads just "Display Name: ".
        String user="Display Name: "+USerName;
        UserNameTextView.setText(user);

        SpannableString spannable2 = new SpannableString(EmailTextView.getText().toString());
        // Colors the ninth and tenth characters (indices 8 and 9) red.
        spannable2.setSpan(new ForegroundColorSpan(Color.RED), 8, 10, 0);
        EmailTextView.setText(spannable2);

        // The fields show the values saved by the last successful login, or stay empty before one;
        // Login sends the email field, not the username field.
        UserNameEditText.setText(USerName);
        PasswordEditText.setText(Password);
        EmailEditText.setText(Email);

//If no device token is stored yet, send the current one to the server and store it once the server has it.

        if (USerName.trim().length() != 0) {
            if (RegisteredDeviceID.trim().length() != 0) {
                // Rereads the same key, so RegisteredDeviceID keeps the value it already had.
                RegisteredDeviceID = pref.getString("RegisteredDeviceID", "");  //getting the stored token

                System.out.println("RegisteredDeviceID "+RegisteredDeviceID);
            } else {
                // No token is stored yet, so the current one from SharedPrefManager is sent with
                // the stored email; UpdateToken saves it only on a "success" reply, so a failed
                // send is repeated on the next onCreate that finds a stored name.
                String token = SharedPrefManager.getInstance(this).getDeviceToken();
                System.out.println("token  "+token);

                new UpdateToken().execute(token,Email);

            }
        }

    }

    private void ClickEvents() {
        checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the password again; checked shows it as plain text.
                if (!isChecked){
                    PasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                else{
                    PasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

            }
        });

        LoginTextVew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both email and password must be non-empty and a connection must be available
                // before the request starts; the empty-field error goes on the password field
                // whichever of the two is empty.
                if (!EmailEditText.getText().toString().isEmpty() && !PasswordEditText.getText().toString().isEmpty()){
                    if (AppUtils.isConnectingToInternet(LoginActivity.this)) {
                        // Email and password arrive as params[0] and params[1] in
                        // Login.doInBackground.
                        new Login().execute(EmailEditText.getText().toString(),PasswordEditText.getText().toString());
                    } else {
                        Toast.makeText(LoginActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();

                    }
                }else{
                    PasswordEditText.setError(resources.getString(R.string.field_empty));
                }

            }
        });
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration and finishes this screen, so pressing back in registration
                // does not return here.
                Intent intent = new Intent(LoginActivity.this,RegisterationActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * Each size is a fixed fraction of the stored width or height, truncated by the int cast; for
     * example height 1920 gives cardviewHeight (int)958.08 = 958, smallmargin (int)23.808 = 23 and
     * editTextHeight (int)105.408 = 105, and width 1080 gives RlayoutMargin (int)80.352 = 80.
     * Stored sizes of zero make every size zero.
     */
    private void DynamicValues() {
        int cardviewHeight=(int)(height*0.499);
        int cardViewlayoutMagin=(int)(width*0.0319);
        int RlayoutMargin=(int)(width*0.0744);
        int cardViewMargin=(int)(height*0.1109);
        int buttonHeight=(int)(height*0.0619);
        int buttonWidth=(int)(width*0.4042);
        int topMarin=(int)(height*0.05);
        int mediumMargin=(int)(height*0.0249);
        int smallmargin=(int)(height*0.0124);
        int buttonTopMargin=(int)(height*0.0304);
        int editTextHeight=(int)(height*0.0549);

       // Each cast must match the parent layout of its view: LoginLayout needs a FrameLayout
       // parent and the others RelativeLayout parents, or getLayoutParams cannot be cast and a
       // ClassCastException is thrown.
       RelativeLayout.LayoutParams F2 = (RelativeLayout.LayoutParams) EmptyLayout.getLayoutParams();
        F2.height = smallmargin;
        EmptyLayout.setLayoutParams(F2);

        RelativeLayout.LayoutParams F = (RelativeLayout.LayoutParams) card_view.getLayoutParams();
        // Side margins scale with the width and the bottom margin with the height.
        F.setMargins(cardViewlayoutMagin, 0, cardViewlayoutMagin, cardViewMargin);
        F.height = cardviewHeight;
        card_view.setLayoutParams(F);

        FrameLayout.LayoutParams F1 = (FrameLayout.LayoutParams) LoginLayout.getLayoutParams();
        F1.setMargins(RlayoutMargin, 0, RlayoutMargin,0);
        LoginLayout.setLayoutParams(F1);

        RelativeLayout.LayoutParams f1 = (RelativeLayout.LayoutParams) LoginTextVew.getLayoutParams();
        f1.setMargins(0, buttonTopMargin, 0,mediumMargin);
        f1.height = buttonHeight;
        f1.width=buttonWidth;
        LoginTextVew.setLayoutParams(f1);

        RelativeLayout.LayoutParams u = (RelativeLayout.LayoutParams) UserNameTextView.getLayoutParams();
        u.setMargins(0, topMarin, 0,0);
        UserNameTextView.setLayoutParams(u);

        RelativeLayout.LayoutParams m = (RelativeLayout.LayoutParams) UserNameEditText.getLayoutParams();
        m.height=editTextHeight;
        m.setMargins(0, smallmargin, 0,0);
        UserNameEditText.setLayoutParams(m);

        RelativeLayout.LayoutParams n = (RelativeLayout.LayoutParams) PasswordTextView.getLayoutParams();
        n.setMargins(0, mediumMargin, 0,0);
        PasswordTextView.setLayoutParams(n);

        RelativeLayout.LayoutParams j = (RelativeLayout.LayoutParams) EmailTextView.getLayoutParams();
        j.setMargins(0, mediumMargin, 0,0);
        EmailTextView.setLayoutParams(j);

        RelativeLayout.LayoutParams x = (RelativeLayout.LayoutParams) PasswordEditText.getLayoutParams();
        x.height=editTextHeight;
        x.setMargins(0, smallmargin, 0,0);
        PasswordEditText.setLayoutParams(x);

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) EmailEditText.getLayoutParams();
        p.height=editTextHeight;
        p.setMargins(0, smallmargin, 0,0);
        EmailEditText.setLayoutParams(p);

        RelativeLayout.LayoutParams q = (RelativeLayout.LayoutParams) EmptyTextView.getLayoutParams();
        // EmptyTextView works as a spacer whose height equals mediumMargin.
        q.height=mediumMargin;
        EmptyTextView.setLayoutParams(q);

    }

    private void Initialization() {
        EmptyLayout=(RelativeLayout)findViewById(R.id.EmptyLayout);
        LoginLayout=(RelativeLayout)findViewById(R.id.LoginLayout);
        card_view=(CardView)findViewById(R.id.card_view);
        UserNameTextView=(TextView)findViewById(R.id.UserNameTextView);
        registerTextView=(TextView)findViewById(R.id.registerTextView);
        PasswordTextView=(TextView)findViewById(R.id.PasswordTextView);
        EmailTextView=(TextView)findViewById(R.id.EmailTextView);
        LoginTextVew=(TextView)findViewById(R.id.LoginTextVew);
        EmptyTextView=(TextView)findViewById(R.id.EmptyTextView);
        titleTextView=(TextView)findViewById(R.id.titleTextView);
        UserNameEditText=(EditText) findViewById(R.id.UserNameEditText);
        PasswordEditText=(EditText)findViewById(R.id.PasswordEditText);
        EmailEditText=(EditText)findViewById(R.id.EmailEditText);
        LogoImageView=(ImageView)findViewById(R.id.LogoImageView);
        checkbox=(CheckBox) findViewById(R.id.checkbox);
        // Opened on the same "UserInfo" file that Functionality reads; apply() here has no pending
        // edits to write.
        editor = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        editor.apply();
    }

    /**
     * Clicks are wired through listeners in ClickEvents, so this override does nothing.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Runs the login request off the UI thread; check carries the outcome to onPostExecute (0
     * success, 1 failure) and error_msg holds the text to show on failure.
     */
    private class Login extends AsyncTask<String, String, String> {
        /**
         * Created with the task, shown in onPreExecute and dismissed in onPostExecute on both
         * outcomes.
         */
        private ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
        String status;
        int check;
        String error_msg;
        String token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("email", params[0]));
                nameValuePairs.add(new BasicNameValuePair("password", params[1]));

                JSONObject json_obj = jParser.makeHttpRequest(Login_url, "POST", nameValuePairs);
                System.out.println("LoginResponse: " + json_obj.toString());
                // The "error" field is compared as text, so only the exact string "false" counts
                // as success.
                status = json_obj.getString("error");
                if (status.equals("false")) {
                    // check is set to 0 before the user object is parsed; if a later getString
                    // throws, the catch sets it back to 1, so onPostExecute reads token only after
                    // it has been assigned.
                    check = 0;
                    String uid = json_obj.getString("uid");
                    JSONObject user =json_obj.getJSONObject("user");
                    String name = user.getString("name");
                    String email =user.getString("email");
                    token =user.getString("token");

                    editor.putString("RegisteredUserName",name);
                    // The typed password is stored, so the next launch fills the password field
                    // with it.
                    editor.putString("RegisteredUserPassword",params[1]);
                    editor.putString("RegisteredUserEmail",email);
                    editor.putString("RegisteredUserID",uid);
                    // commit blocks until the values are written, which happens here on the
                    // background thread before onPostExecute runs.
                    editor.commit();

                } else {
                    check=1;
                    error_msg = json_obj.getString("error_msg");

                }
            } catch (Exception e) {
                e.printStackTrace();
                check = 1;
                error_msg = "Login Failed Please Try Again";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();

            if (check==0) {

                // A token of "1" marks an active account and opens the dashboard while this screen
                // stays in the back stack; any other value shows a warning whose OK button
                // finishes this activity.
                if (token.equals("1")){
                    Intent intent = new Intent(LoginActivity.this,DashBoardActivity.class);
                    startActivity(intent);
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setTitle("Warning!!");
                    builder.setIcon(R.drawable.ic_warning);
                    builder.setMessage("You are not active user. Please contact administrator admin@company.example ");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.show();
                }

            }else{
                // error_msg holds either the server's error_msg or the generic text set in the
                // catch.
                Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Posts args[0] as device_id and args[1] as email; only a "success" status saves args[0] under
     * RegisteredDeviceID, which makes Functionality skip this task on later launches.
     */
    private class UpdateToken extends AsyncTask<String, String, String> {
        private ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
        String status;
        int check;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading...");
            dialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("device_id", args[0]));
                params.add(new BasicNameValuePair("email", args[1]));
                JSONObject json_obj = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/Update_token.php?", "POST", params);
                System.out.println("TokenResponse: " + json_obj.toString());
                status = json_obj.getString("status");

                if (status.equals("success")) {
                    check=1;
                    editor.putString("RegisteredDeviceID", args[0]);
                    editor.commit();
                }else{
                    check=0;
                }

            } catch (Exception e) {
                // A failure is only logged; nothing is stored, so the token is sent again on a
                // later launch.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only closes the progress dialog; the outcome of the update is not shown to the user.
            dialog.dismiss();

        }

    }
}
