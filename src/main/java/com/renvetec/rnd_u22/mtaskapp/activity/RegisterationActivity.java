/*
 * Lets a new user register an account: it validates four form fields, posts them to a registration
 * endpoint, registers the device's push token, emails a notice and then sends the user to
 * LoginActivity. onCreate wires the screen in a fixed order: permissions, view lookup,
 * screen-relative sizing, click listeners, then label styling and reading saved preferences. A
 * valid submit starts a chain of asynchronous steps, each launched from the previous one's
 * completion callback: registerUser, then sendTokenToServer through Volley, then
 * RegistrationEmail, then ShowDialog. These steps share state through the activity's fields, such
 * as the typed userName, Email and password and the "UserInfo" preferences editor.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renvetec.rnd_u22.mtaskapp.Fcm.MyVolley;
import com.renvetec.rnd_u22.mtaskapp.Fcm.SharedPrefManager;
import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.api.EndPoints;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;
import com.renvetec.rnd_u22.mtaskapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterationActivity extends BaseActivity {
    Context context = this;
    TextView UserNameTextView;
    TextView PasswordTextView;
    TextView RePasswordTextView;
    TextView EmailTextView;
    TextView EmptyTextView;
    TextView LoginTextVew;
    TextView registerTextView;
    TextView titleTextView;
    TextView ProfileTextView;
    TextView RequiredTextview;
    TextView browseTextView;
    EditText UserNameEditText;
    EditText PasswordEditText;
    EditText RePasswordEditText;
    EditText EmailEditText;
    RelativeLayout LoginLayout;
    RelativeLayout EmptyLayout;
    RelativeLayout ProfileLayout;
    CardView card_view;
    ImageView LogoImageView;
    ImageView ProfileImage;
    CheckBox checkbox;
    String userName, password, RePassword,Email;
    int nameValid = 0, passwordValid = 0, rePasswordValid = 0 ,emailValid = 0;
    String RUSerName,RPassword,REmail,RProfile;
    /**
     * Static handle to the running instance so other classes can reach it; onDestroy clears it
     * only if it still points at this instance.
     */
    public static Activity act;
    /**
     * Screen size in pixels, read from PreferencesManager in onCreate; DynamicValues derives every
     * view size and margin from these two numbers.
     */
    int width, height;
    Resources resources;
    JSONParser jParser = new JSONParser();
    Bitmap bitmap;
    Bitmap Profile;
    PreferencesManager myPref;
    /**
     * editor writes to the "UserInfo" preferences file and editor1 to "RegisterInfo"; both are
     * created in Initialization and kept for later putString/commit calls.
     */
    SharedPreferences.Editor editor , editor1;
    SharedPreferences pref;
    /**
     * Base URL for the registration POST made by registerUser; the parameters go in the request
     * body, not appended after the trailing "?".
     */
    String Registration_url = EndPoints.Host_IpAddress + "MTask/register.php?";
    String FCMRegistration_url = EndPoints.Host_IpAddress + "MTask/RegisterDevice.php?";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration);

        myPref = new PreferencesManager(this);
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        resources = context.getResources();
        act = this;
        // Initialization must run before DynamicValues, ClickEvents and Functionality, because
        // those three dereference the view fields it assigns and would throw a
        // NullPointerException on null fields.
        Permission();
        Initialization();
        DynamicValues();
        ClickEvents();
        Functionality();
    }

    private void Permission() {
        // A request is considered only if at least one of the five permissions is not yet granted.
        if (ContextCompat.checkSelfPermission(RegisterationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(RegisterationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(RegisterationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(RegisterationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(RegisterationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is made only when none of the five permissions has a pending rationale,
            // so no explanation UI is needed first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(RegisterationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(RegisterationActivity.this, Manifest.permission.CAMERA)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(RegisterationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(RegisterationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(RegisterationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Request code 1 ties this call to case 1 in onRequestPermissionsResult; results
                // come back in this array's order: write storage, read storage, camera, coarse
                // location, fine location.
                ActivityCompat.requestPermissions(RegisterationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                        .permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Indexes 0 to 4 follow the order of the array passed to requestPermissions, not
                // the order of the checks in Permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED
                        && grantResults[3] == PackageManager.PERMISSION_GRANTED
                        && grantResults[4] == PackageManager.PERMISSION_GRANTED) {

                }
            }
        }
    }

    private void Functionality() {
        // The spans below use fixed character offsets, so each label's text must be at least as
        // long as its span's end index, or setSpan throws an IndexOutOfBoundsException.
        SpannableString titletext = new SpannableString(titleTextView.getText().toString());
        // The first four characters of the title are drawn at twice the normal size and in bold
        // italic.
        titletext.setSpan(new RelativeSizeSpan(2f), 0, 4, 0);
        titletext.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 4, 0);
        titleTextView.setText(titletext);

        SpannableString usernametext = new SpannableString(UserNameTextView.getText().toString());
        // Characters 12 and 13 of the username label turn red; the other labels use their own
        // fixed ranges, for example characters 8 and 9 of the email label and character 0 of the
        // "required" note.
        usernametext.setSpan(new ForegroundColorSpan(Color.RED), 12, 14, 0);

        SpannableString passwordtext = new SpannableString(PasswordTextView.getText().toString());
        passwordtext.setSpan(new ForegroundColorSpan(Color.RED), 9, 10, 0);

        SpannableString Emailext = new SpannableString(EmailTextView.getText().toString());
        Emailext.setSpan(new ForegroundColorSpan(Color.RED), 8, 10, 0);
        EmailTextView.setText(Emailext);
        SpannableString RePasswordext = new SpannableString(RePasswordTextView.getText().toString());
        RePasswordext.setSpan(new ForegroundColorSpan(Color.RED), 17, 18, 0);
        RePasswordTextView.setText(RePasswordext);
        UserNameTextView.setText(usernametext);
        PasswordTextView.setText(passwordtext);

        SpannableString Requiredtext = new SpannableString(RequiredTextview.getText().toString());
        Requiredtext.setSpan(new ForegroundColorSpan(Color.RED),0, 1, 0);
        RequiredTextview.setText(Requiredtext);
        //Reading stored user login details
        pref = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        RUSerName = pref.getString("RUserName", "");
        RPassword = pref.getString("RUserPassword", "");
        REmail = pref.getString("RUserEmail","");

    }

    private void ClickEvents() {
        // The view named LoginTextVew submits the registration form, while registerTextView below
        // leaves for LoginActivity.
        LoginTextVew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Registration();
            }
        });
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent login = new Intent(RegisterationActivity.this, LoginActivity.class);
                startActivity(login);
                // finish() removes this screen from the back stack, so Back from the login screen
                // does not return here.
                finish();
            }
        });

        //Show password
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When unchecked, both password fields are masked; when checked,
                // HideReturnsTransformationMethod shows them as plain text.
                if (!isChecked) {
                    PasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    RePasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    PasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    RePasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

    }

    /**
     * Every field is checked on each click, so all empty or invalid fields show their errors at
     * once rather than stopping at the first one.
     */
    private void Registration() {
        // The typed values are saved into fields because later steps read them after this method
        // returns: registerUser saves password, sendTokenToServer sends Email, and
        // RegistrationEmail puts userName and Email in the mail body.
        userName = UserNameEditText.getText().toString();
        password = PasswordEditText.getText().toString();
        Email = EmailEditText.getText().toString();
        RePassword = RePasswordEditText.getText().toString();

        // trim() makes a whitespace-only entry count as empty, but the untrimmed text is what gets
        // submitted.
        if (userName.trim().length() == 0) {
            nameValid = 0;
            UserNameEditText.setError(resources.getString(R.string.field_empty));
        } else {
            nameValid = 1;
            UserNameEditText.setError(null);
        }
        if (password.trim().length() == 0) {
            passwordValid = 0;
            PasswordEditText.setError(resources.getString(R.string.field_empty));
        } else {
            passwordValid = 1;
            PasswordEditText.setError(null);
        }
        if (RePassword.trim().length() == 0) {
            rePasswordValid = 0;
            RePasswordEditText.setError(resources.getString(R.string.field_empty));
        } else if(!password.equals(RePassword)){
            rePasswordValid = 0;
            Toast.makeText(RegisterationActivity.this, "Mismatched Password Please Enter Correct Password",Toast.LENGTH_SHORT).show();
        }else {
            rePasswordValid = 1;
            RePasswordEditText.setError(null);
        }
        if (Email.trim().length() == 0) {
            emailValid = 0;
            EmailEditText.setError(resources.getString(R.string.field_empty));
        } else if (!AppUtils.isValidEmail(Email)) {
            emailValid = 0;
            EmailEditText.setError("Invalid Email address");
        } else {
            emailValid = 1;
            EmailEditText.setError(null);
        }

        // Each flag is 1 only if its field passed on this click, so all four must pass for the
        // request to be sent.
        if (nameValid == 1 && passwordValid == 1 && emailValid == 1 && rePasswordValid == 1) {
            if (AppUtils.isConnectingToInternet(RegisterationActivity.this)) {
                // Argument order matters: doInBackground reads values[0] as name, values[1] as
                // email and values[2] as password.
                new registerUser().execute(userName,Email,password);
            }else {
                Toast.makeText(RegisterationActivity.this, R.string.no_internet,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Final step of a successful registration; RegistrationEmail's onPostExecute calls it, and so
     * does sendTokenToServer when no device token is stored.
     */
    private void ShowDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(RegisterationActivity.this);
        build.setTitle("Congratulation!!");
        build.setIcon(R.drawable.ic_password_reset);
        build.setMessage("Registration Complete,You Can Login Now ");
        build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent Login = new Intent(RegisterationActivity.this,LoginActivity.class);
                startActivity(Login);
                finish();
            }
        });
        build.show();
    }

    private void DynamicValues() {
        // Sizes are fixed fractions of the screen, truncated by the int cast; for example, with
        // height 1920 and width 1080, cardViewHeight = (int) 1244.16 = 1244 and cardViewMargin =
        // (int) 34.452 = 34.
        int cardViewHeight = (int) (height * 0.648), cardViewMargin = (int) (width * 0.0319),
                itemLayoutMargin = (int) (width * 0.0744), logoWidth = (int) (width * 0.4286),
                logoHeight = (int) (height * 0.2054), buttonHeight = (int) (height * 0.0619),
                buttonWidth = (int) (width * 0.4042), topMargin = (int) (height * 0.05),
                topMargin_2 = (int) (height * 0.0249),
                TopMargin_3 = (int) (height * 0.0404);
        // With height 1920, every edit field and the profile row become (int) 124.608 = 124 pixels
        // tall.
        int edittextHeight = (int) (height * 0.0649);
        FrameLayout.LayoutParams frameparams;
//EMPTY LAYOUT
        RelativeLayout.LayoutParams Imgparams = (RelativeLayout.LayoutParams) EmptyLayout.getLayoutParams();
        // A thin spacer, about 1.24 percent of the screen height; 23 pixels when height is 1920.
        Imgparams.height = (int) (height * 0.0124);
        EmptyLayout.setLayoutParams(Imgparams);
//LOGO VIEW
        RelativeLayout.LayoutParams paramimage = (RelativeLayout.LayoutParams) LogoImageView.getLayoutParams();
        paramimage.setMargins(0, topMargin_2, 0, 0);
        paramimage.height = logoHeight;
        paramimage.width = logoWidth;
        LogoImageView.setLayoutParams(paramimage);
//CARD VIEW
        RelativeLayout.LayoutParams paramsCard = (RelativeLayout.LayoutParams) card_view.getLayoutParams();
        paramsCard.setMargins(cardViewMargin, 0, cardViewMargin, 0);
        paramsCard.height = cardViewHeight;
        card_view.setLayoutParams(paramsCard);
//FRAME LAYOUT
        frameparams = (FrameLayout.LayoutParams) LoginLayout.getLayoutParams();
        frameparams.setMargins(itemLayoutMargin, 0, itemLayoutMargin, 0);
        LoginLayout.setLayoutParams(frameparams);
//LOGIN TEXTVIEW
        RelativeLayout.LayoutParams Logintextviewparams = (RelativeLayout.LayoutParams) LoginTextVew.getLayoutParams();
        Logintextviewparams.setMargins(0, TopMargin_3, 0, 0);
        Logintextviewparams.height = buttonHeight;
        Logintextviewparams.width = buttonWidth;
        LoginTextVew.setLayoutParams(Logintextviewparams);
//UserNAme textview
        RelativeLayout.LayoutParams usernametextview = (RelativeLayout.LayoutParams) UserNameTextView.getLayoutParams();
        usernametextview.setMargins(0, topMargin, 0, 0);
        UserNameTextView.setLayoutParams(usernametextview);
//USERNAME EDITTEXT
        RelativeLayout.LayoutParams usernameeditparams = (RelativeLayout.LayoutParams) UserNameEditText.getLayoutParams();
        usernameeditparams.height = edittextHeight;
        UserNameEditText.setLayoutParams(usernameeditparams);
//PROFILE LAYOUT
        RelativeLayout.LayoutParams profileImageLayoutparams = (RelativeLayout.LayoutParams) ProfileLayout.getLayoutParams();
          profileImageLayoutparams.height = edittextHeight;
        ProfileLayout.setLayoutParams(profileImageLayoutparams);

        //PASSWORD TEXTVIEW
        RelativeLayout.LayoutParams Password = (RelativeLayout.LayoutParams) PasswordTextView.getLayoutParams();
        Password.setMargins(0, topMargin_2, 0, 0);
        PasswordTextView.setLayoutParams(Password);
        //PASSWORD EDITTEXT
        RelativeLayout.LayoutParams passwordEdittextparams = (RelativeLayout.LayoutParams) PasswordEditText.getLayoutParams();
        passwordEdittextparams.height = edittextHeight;
        PasswordEditText.setLayoutParams(passwordEdittextparams);
//EMAILEDITTEXT
        RelativeLayout.LayoutParams emailparms = (RelativeLayout.LayoutParams) EmailEditText.getLayoutParams();
        emailparms.height = edittextHeight;

        EmailEditText.setLayoutParams(emailparms);
//REPASSWORD EDITTEXT
        RelativeLayout.LayoutParams repasswordedittext = (RelativeLayout.LayoutParams) RePasswordEditText.getLayoutParams();
        repasswordedittext.height = edittextHeight;
        RePasswordEditText.setLayoutParams(repasswordedittext);
//REPASSWORD TEXTVIEW
        RelativeLayout.LayoutParams rePasswordTextViewParams = (RelativeLayout.LayoutParams) RePasswordTextView.getLayoutParams();
        rePasswordTextViewParams.setMargins(0, topMargin_2, 0, 0);
        RePasswordTextView.setLayoutParams(rePasswordTextViewParams);
//EMAILTEXTVIEW
        RelativeLayout.LayoutParams emailTextview = (RelativeLayout.LayoutParams) EmailTextView.getLayoutParams();
        emailTextview.setMargins(0, topMargin_2, 0, 0);
        EmailTextView.setLayoutParams(emailTextview);
 //EMPTYTEXTVIEW
        RelativeLayout.LayoutParams emptytextviewparams = (RelativeLayout.LayoutParams) EmptyTextView.getLayoutParams();
        // The empty text view works as a vertical spacer whose height equals topMargin_2, which is
        // (int) 47.808 = 47 when height is 1920.
        emptytextviewparams.height = topMargin_2;
        EmptyTextView.setLayoutParams(emptytextviewparams);
//PROFILETEXTVIEW
        RelativeLayout.LayoutParams profileTextViewParams = (RelativeLayout.LayoutParams) ProfileTextView.getLayoutParams();
        profileTextViewParams.setMargins(0, topMargin_2, 0, 0);
        ProfileTextView.setLayoutParams(profileTextViewParams);

    }
    private void Initialization() {
        EmptyLayout = (RelativeLayout) findViewById(R.id.EmptyLayout);
        LoginLayout = (RelativeLayout) findViewById(R.id.LoginLayout);
        card_view = (CardView) findViewById(R.id.card_view);
        registerTextView = (TextView) findViewById(R.id.registerTextView);
        UserNameTextView = (TextView) findViewById(R.id.UserNameTextView);
        RequiredTextview = (TextView) findViewById(R.id.RequiredTextview);
        PasswordTextView = (TextView) findViewById(R.id.PasswordTextView);
        LoginTextVew = (TextView) findViewById(R.id.LoginTextVew);
        EmptyTextView = (TextView) findViewById(R.id.EmptyTextView);
        EmailTextView = (TextView) findViewById(R.id.EmailTextView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        UserNameEditText = (EditText) findViewById(R.id.UserNameEditText);
        PasswordEditText = (EditText) findViewById(R.id.PasswordEditText);
        EmailEditText = (EditText) findViewById(R.id.EmailEditText);
        RePasswordEditText = (EditText) findViewById(R.id.RePasswordEditText);
        LogoImageView = (ImageView) findViewById(R.id.LogoImageView);
        ProfileLayout = (RelativeLayout) findViewById(R.id.ProfileLayout);
        browseTextView=(TextView)findViewById(R.id.browseTextView);
        ProfileTextView = (TextView) findViewById(R.id.ProfileTextView);
        RePasswordTextView = (TextView) findViewById(R.id.RePasswordTextView);
        ProfileImage= (ImageView) findViewById(R.id.ProfileImage);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        // apply() on an editor with no changes writes nothing; the editors are only being prepared
        // for registerUser and sendTokenToServer.
        editor = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        editor.apply();
        editor1 = getApplicationContext().getSharedPreferences("RegisterInfo", Context.MODE_PRIVATE).edit();
        editor1.apply();

    }

    @Override
    protected void onDestroy() {
        // Compares against this instance so that a newer instance which has already replaced act
        // does not get cleared.
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    /**
     * No-op override; clicks on this screen are handled by the listeners set in ClickEvents.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Sends the registration POST off the main thread; status and Error_Msg are set in
     * doInBackground and read in onPostExecute on the main thread.
     */
    private class registerUser extends AsyncTask<String, String, String> {
        /**
         * Stays null if the request or JSON parsing throws before it is assigned, which
         * onPostExecute treats as failure.
         */
        String status;
        String Error_Msg;
        /**
         * Created with the activity as its context, so it must be dismissed before the activity
         * goes away.
         */
        private ProgressDialog dialog = new ProgressDialog(RegisterationActivity.this);

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... values) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("name", values[0]));
                params.add(new BasicNameValuePair("email", values[1]));
                params.add(new BasicNameValuePair("password", values[2]));
                // JSONParser sends the three pairs as a POST to Registration_url and returns the
                // parsed response object.
                JSONObject json_user = jParser.makeHttpRequest(Registration_url, "POST", params);
                System.out.println("Response: "+json_user.toString());
                status = json_user.getString("status");

                // Only the exact string "success" is treated as success; "Error" reads the
                // server's error_msg, and any other status leaves Error_Msg unchanged.
                if (status.equals("success")) {
                    String uid = json_user.getString("uid");
                    JSONObject json_User = json_user.getJSONObject("user");

                    String name = json_User.getString("name");
                    String email = json_User.getString("email");
                    String Register_date = json_User.getString("created_at");
                    System.out.println("uid: " + uid);
                    System.out.println("name: " + name);
                    System.out.println("email: " + email);
                    System.out.println("created_at: " + Register_date);
                    editor.putString("RegisteredUserName", name);
                    // Saves the password field captured in Registration, not a value returned by
                    // the server.
                    editor.putString("RegisteredUserPassword", password);
                    editor.putString("RegisteredUserEmail", email);
                    editor.putString("RegisteredUserID", uid);
                    // commit() writes synchronously, which is acceptable here because this runs on
                    // the background thread.
                    editor.commit();
                } else if (status.equals("Error")) {
                    Error_Msg = json_user.getString("error_msg");
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                Error_Msg = "Registration Failed Please Try Again";
            }


            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();

            // Writing the literal first makes a null status count as failure instead of throwing a
            // NullPointerException.
            if ("success".equals(status)) {
                sendTokenToServer();
            } else {
                Toast.makeText(getApplicationContext(), Error_Msg, Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Registers this device's push token with the server against the email just used to register,
     * then starts the notification email.
     */
    private void sendTokenToServer() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Registering Device...");
        progressDialog.show();

        // The token is read from SharedPrefManager's storage; it is null if none has been saved
        // yet.
        final String token = SharedPrefManager.getInstance(this).getDeviceToken();

        // Copies the field into a final local so the anonymous request class can use it in
        // getParams.
        final String email = Email;


        // Without a token, device registration and the notification email are skipped and the user
        // goes straight to the completion dialog.
        if (token == null) {
            progressDialog.dismiss();
            ShowDialog();
            return;
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, EndPoints.URL_REGISTER_DEVICE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // The token is saved on any successful HTTP response, before the body is
                        // parsed.
                        editor.putString("RegisteredDeviceID", token);
                        editor.commit();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The server's "message" value is shown to the user; if the body is
                            // not JSON or has no "message" key, the catch below runs and the email
                            // task never starts, so ShowDialog is not reached.
                            Toast.makeText(RegisterationActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();

                            RegistrationEmail mail = new RegistrationEmail(RegisterationActivity.this, "Reg: M-Task New User Registration", "mailer@company.example", EndPoints.Mail_Password, "admin@company.example");
                            // The completion dialog appears only after this task finishes, from
                            // its onPostExecute.
                            mail.execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        // On a network or HTTP error only a Toast is shown; neither the email nor
                        // the completion dialog follows.
                        Toast.makeText(RegisterationActivity.this, volleyError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("token", token);
                return params;
            }
        };
        // Uses MyVolley's shared request queue; the callbacks above run on the main thread.
        MyVolley.getInstance(RegisterationActivity.this).addToRequestQueue(stringRequest);
    }




    /**
     * Sends a notice email about the new user over SMTP in the background, then shows the
     * completion dialog whatever the outcome.
     */
    private class RegistrationEmail extends AsyncTask<Void,Void,Void> {

        //Declaring Variables
        private Context context;
        /**
         * Assigned in doInBackground; the Authenticator there returns email and pass whenever the
         * mail server asks for credentials.
         */
        private Session session;

        //Information to send email
        private String email;
        private String Subject;
        private String pass;
        private String mail_to;

        //Progressdialog to show while sending email
        private ProgressDialog progressDialog;

        //Class Constructor
        public RegistrationEmail(Context context, String subject, String email, String pass,String mail_to){
            //Initializing variables
            this.context = context;
            this.Subject = subject;
            this.email = email;
            this.pass = pass;
            this.mail_to = mail_to;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Showing progress dialog while sending email
            progressDialog = ProgressDialog.show(context,"Registration In-Progress","Please wait...",false,false);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //Dismiss progress dialog once sending has finished
            progressDialog.dismiss();
           // Runs after doInBackground returns, and because that method catches every exception,
           // the success dialog appears even when the send failed.
           ShowDialog();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                //Creating properties
                Properties props = new Properties();

                //Configuring SMTP over SSL
                props.put("mail.smtp.host", EndPoints.Mail_Host);
                // Port 465 with an SSL socket factory means the TLS connection starts immediately,
                // rather than being upgraded with STARTTLS.
                props.put("mail.smtp.socketFactory.port", "465");
                props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
                props.put("mail.smtp.auth", "true");
                props.put("mail.smtp.port", "465");

                //Creating a new session
                session = Session.getDefaultInstance(props,
                        new Authenticator() {
                            //Authenticating the password
                            protected PasswordAuthentication getPasswordAuthentication() {
                                return new PasswordAuthentication(email, pass);
                            }
                        });

                //Creating MimeMessage object
                MimeMessage mm = new MimeMessage(session);

                //Setting sender address
                mm.setFrom(new InternetAddress(email));
                //Adding receiver
                mm.setRecipients(Message.RecipientType.TO, mail_to);
                //Adding subject
                mm.setSubject(Subject);
                // The sent date is the device clock at the time of sending.
                mm.setSentDate(new Date());

                Multipart multipart = new MimeMultipart();

                MimeBodyPart contentPart = new MimeBodyPart();

                // HTML header with inline CSS for tables; the body below contains only paragraphs,
                // so these table rules have nothing to style.
                String header = "<html>\n" +
                        "<head>\n" +
                        "<style>\n" +
                        "table {\n" +
                        "    font-family: arial, sans-serif;\n" +
                        "    border-collapse: collapse;\n" +
                        "    width: 100%;\n" +
                        "}\n" +
                        "\n" +
                        "table,td, th {\n" +
                        "    border: 1px solid black;\n" +
                        "    text-align: left;\n" +
                        "    padding: 8px;\n" +
                        "}\n" +
                        "\n" +
                        "tr:nth-child(even) {\n" +
                        "    background-color: black;\n" +
                        "}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body>";
                String footer = "</body></html>";

                // userName and Email are the outer activity's fields, set by the Registration
                // click that started this chain.
                String Message = header + "    <p>" + userName + " (" + Email + ") registered newly on M-Task." + "</p>" +
                        "<p>Auto Generated By,</p><p>M-Task</p>"
                        + footer;

                // Marking the part as text/html makes mail clients render the markup instead of
                // showing raw tags.
                contentPart.setContent(Message, "text/html");
                multipart.addBodyPart(contentPart);

                mm.setContent(multipart);


                //Sending email
                Transport.send(mm);

            } catch (AddressException e) {
                e.printStackTrace();
            } catch (MessagingException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Void tasks must return null; the result is ignored by onPostExecute.
            return null;
        }
    }
}
