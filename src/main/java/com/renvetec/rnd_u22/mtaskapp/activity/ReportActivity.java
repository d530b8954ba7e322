/*
 * Builds a task-usage statistics spreadsheet and lets the user open or mail it, alongside a
 * navigation drawer. On creation a background task fetches per-user counts from one of two server
 * scripts into static parallel arrays. On success, saveExcelFile turns those arrays into an .xls
 * workbook in the app's external files directory. One tap opens that file through an ACTION_VIEW
 * intent, and another mails it as an attachment over SMTP from a second background task. Both
 * later actions read the file the first one wrote, so all three must use the same file name.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.api.EndPoints;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;
import com.renvetec.rnd_u22.mtaskapp.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Parallel per-user result arrays: index i of every array below holds the fields of entry i of
     * the server's result list. They are static so the static saveExcelFile can read them.
     * LoadReportInfo reallocates all of them on each successful fetch, and name.length decides how
     * many data rows the sheet gets.
     */
    static String []name;

    /**
     * Counts for the user's own tasks, kept as the raw strings from the response; saveExcelFile
     * writes them to sheet columns 2 to 5.
     */
    static String []Total_Own_Tasks;
    static String []Open_Own_Tasks;
    static String []Closed_Own_Tasks;
    static String []Overdue_Own_Tasks;

    /**
     * Counts under the assigned-by-others group; saveExcelFile writes them to sheet columns 7 to
     * 10, after the repeated name in column 6.
     */
    static String []Total_Assigned_By_Others_Tasks;
    static String []Open_Assigned_By_Others_Tasks;
    static String []Closed_Assigned_By_Others_Tasks;
    static String []Overdue_Assigned_By_Others_Tasks;

    /**
     * Counts under the assigned-to group; saveExcelFile writes them to sheet columns 12 to 15,
     * after the repeated name in column 11.
     */
    static String []Total_AssignedTo_Tasks;
    static String []Open_AssignedTo_Tasks;
    static String []Closed_AssignedTo_Tasks;
    static String []Overdue_AssignedTo_Tasks;

    /**
     * Holds the UserInfo preferences, from which Functionality reads the stored user name, email,
     * password and id.
     */
    SharedPreferences pref;
    /**
     * User_id is sent as the report request's reference parameter. Email both selects the report
     * script and pre-fills the recipient box.
     */
    String User_id,Profile,USerName,Email;
    RelativeLayout slideTitleLayout,profileLayout,UserIconLayout,iconsLayout,FilterLayout,HelpLayout;
    LinearLayout TasksLayout,SlideMenuHeaderLayout,slideDashBoardLayout,slideMilestoneLayout,slideAddNewTaskLayout,
            slideTimeSheetLayout,slideAboutUsLayout,slideChangePasswordLayout,slideHelpLayout,slideReportLayout,FromDateLayout;
    TextView titleTextView,NameTextView,DesignationTextView,slideDashBoardTextView,slideMilestoneTextView,slideAddTaskTextView,
            slideTasksTextView,timeSheetTextView,slideAboutUsTextView,slideChangePasswordTextView,slideHelpTextView,slideVersionTextView,
            SlideMenuLogoutTextView,slideReportTextView;
    RelativeLayout SlideMenuLayout,headerLayout,ProfileContentLayout,slideversionLayout;
    ImageView slideMenuIconImageView,profile_image,LogOutLogoImageView,slideMenuImageView,logoImageView,
            DashBoardImageView,MilestoneImageview,addnewTaskImageview,taskImageView,timeSheetImageView,
            aboutusImageView,ChangePasswordImageView,helpImageView,filterImageView,addImageView,slideReportImageView;
    /**
     * The two cards get identical height and margins in DynamicValues.
     */
    CardView dateLayout,dateLayout1;
    TextView AppNameTextView,fromTextView,LoginTextVew;
    /**
     * Recipient, subject and body inputs read by SendEmail; the subject is pre-filled in
     * Initialization and the recipient in Functionality.
     */
    EditText ToMailId,editTextSubject,editTextMessage;

    DrawerLayout drawerLayout;
    Context context;

    /**
     * Two report scripts on the same host. The first is used for the fixed set of accounts listed
     * in LoadReportInfo, the second for everyone else, and both are called with POST and a single
     * reference parameter.
     */
    String report_url = EndPoints.Host_IpAddress + "MTask2/All_User_Report.php?";
    String report_url1 = EndPoints.Host_IpAddress + "MTask2/Single_User_Report.php?";
    JSONParser jParser = new JSONParser();
    /**
     * Static handle on the live instance, set in onCreate; ExitApp finishes screens through the
     * same kind of handle on the other activity classes.
     */
    public static Activity act;
    String Password;
    /**
     * Report file this screen last pointed at; SendEmail and readExcelFile each reassign it before
     * use.
     */
    File file;

    /**
     * Set to true by the header icon tap just before DrawerCheck runs; DrawerCheck does nothing
     * while it is false.
     */
    Boolean isSlideMenuIconClicked=false;
    PreferencesManager myPref;
    /**
     * Screen size in pixels, read from preferences in onCreate; every size in DynamicValues is a
     * fraction of one of these.
     */
    int width, height;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The layout must be inflated before Initialization, because every findViewById there
        // would return null without it.
        setContentView(R.layout.activity_report);

        myPref = new PreferencesManager(ReportActivity.this);
        // Width and height must be loaded before DynamicValues runs, because it multiplies them
        // into pixel sizes.
        width=myPref.getIntValue("ScreenWidth");
        height=myPref.getIntValue("ScreenHeight");
        context=ReportActivity.this;
        act=ReportActivity.this;

        // Order matters: views are looked up first, then resized, then filled and the report load
        // started, then click handlers attached, and finally the drawer counters set. Each later
        // step dereferences views found by Initialization.
        Initialization();
        DynamicValues();
        Functionality();
        ClickEvents();
        GetPreferences();

    }
    /**
     * Routes every tappable view to onClick, which tells them apart by view id; a view left out
     * here never reaches onClick.
     */
    private void ClickEvents(){
        iconsLayout.setOnClickListener(this);
        slideMenuIconImageView.setOnClickListener(this);
        slideAddNewTaskLayout.setOnClickListener(this);
        slideMilestoneLayout.setOnClickListener(this);
        TasksLayout.setOnClickListener(this);
        slideTimeSheetLayout.setOnClickListener(this);
        slideHelpLayout.setOnClickListener(this);
        slideAboutUsLayout.setOnClickListener(this);
        slideChangePasswordLayout.setOnClickListener(this);
        slideDashBoardLayout.setOnClickListener(this);
        logoImageView.setOnClickListener(this);
        FilterLayout.setOnClickListener(this);
        HelpLayout.setOnClickListener(this);
        FromDateLayout.setOnClickListener(this);
        LoginTextVew.setOnClickListener(this);
        slideReportLayout.setOnClickListener(this);
    }
    /**
     * Fills the drawer labels with task counts stored by other screens, each in its own preference
     * file and key. A count that was never stored reads as 0 and shows as, for example, Over Due
     * (0).
     */
    private void GetPreferences(){
        SharedPreferences prefs=getApplicationContext().getSharedPreferences("MyTaskCount", Context.MODE_PRIVATE);
        int count=prefs.getInt("mycount",0);
        slideTasksTextView.setText("My Tasks (" + String.valueOf(count) + ")");

        SharedPreferences prefs1=getApplicationContext().getSharedPreferences("assignedToCount", Context.MODE_PRIVATE);
        int count1=prefs1.getInt("assignedcount",0);
        timeSheetTextView.setText("Assigned To (" + String.valueOf(count1) + ")");

        SharedPreferences prefs2=getApplicationContext().getSharedPreferences("TodayCount", Context.MODE_PRIVATE);
        int count2=prefs2.getInt("todaycount",0);
        slideAboutUsTextView.setText("Due Today (" + String.valueOf(count2) + ")");

        SharedPreferences prefs3=getApplicationContext().getSharedPreferences("WeekCount", Context.MODE_PRIVATE);
        int count3=prefs3.getInt("weekcount",0);
        slideChangePasswordTextView.setText("Due In a Week (" + String.valueOf(count3) + ")");

        SharedPreferences prefs4=getApplicationContext().getSharedPreferences("OverCount", Context.MODE_PRIVATE);
        int count4=prefs4.getInt("overcount",0);
        slideHelpTextView.setText("Over Due (" + String.valueOf(count4) + ")");
    }
    /**
     * Dispatches by view id. Most drawer and header entries start another screen and finish this
     * one, so pressing back there does not return here. The report entry only closes the drawer,
     * FromDateLayout opens the saved workbook, and LoginTextVew mails it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.slideMenuIconImageView:
                drawerLayout.closeDrawers();
                break;
            // The header icon area toggles the drawer through DrawerCheck instead of only opening
            // it.
            case  R.id.iconsLayout:
                isSlideMenuIconClicked=true;
                DrawerCheck();
                break;
            case R.id.slideDashBoardLayout:
                // Navigation entries start the target first and then finish this screen, so there
                // is always a screen to show.
                startActivity(new Intent(ReportActivity.this,DashBoardActivity.class));
                finish();
                break;
            case R.id.slideMilestoneLayout:
                startActivity(new Intent(ReportActivity.this,AllTaskActivity.class));
                finish();
                break;
            case R.id.slideAddNewTaskLayout:
                startActivity(new Intent(ReportActivity.this,NewTaskActivity.class));
                finish();
                break;
            case R.id.TasksLayout:
                startActivity(new Intent(ReportActivity.this,MyTaskActivity.class));
                finish();
                break;
            case R.id.slideTimeSheetLayout:
                startActivity(new Intent(ReportActivity.this,AssignmentsActivity.class));
                finish();
                break;
            case R.id.slideAboutUsLayout:
                startActivity(new Intent(ReportActivity.this,DueTodayActivity.class));
                finish();
                break;
            case R.id.slideChangePasswordLayout:
                startActivity(new Intent(ReportActivity.this,DueWeekActivity.class));
                finish();
                break;
            case R.id.slideHelpLayout:
                startActivity(new Intent(ReportActivity.this,OverDueActivity.class));
                finish();
                break;
            case R.id.slideReportLayout:
                // This is already the report screen, so its own drawer entry just closes the
                // drawer.
                drawerLayout.closeDrawers();
                break;
            case R.id.logoImageView:
                // The header logo leads to the same dashboard as the drawer's dashboard entry.
                startActivity(new Intent(ReportActivity.this,DashBoardActivity.class));
                finish();
                break;
            case R.id.FilterLayout:
                // The header filter and help areas lead to the all-tasks and new-task screens, the
                // same targets as two drawer entries.
                startActivity(new Intent(ReportActivity.this,AllTaskActivity.class));
                finish();
                break;
            case R.id.HelpLayout:
                startActivity(new Intent(ReportActivity.this,NewTaskActivity.class));
                finish();
                break;
            case R.id.FromDateLayout:
                // Opens the file that saveExcelFile wrote after the load; the name here must match
                // that one, or the viewer is handed a missing file.
                readExcelFile(ReportActivity.this,"mtask_usage_statistics_report.xls");
                break;
            case R.id.LoginTextVew:
                SendEmail();
                break;
        }
    }
    /**
     * Opens the start-side drawer when it is closed and closes it when it is open, so repeated
     * taps on the header icon alternate.
     */
    private void DrawerCheck(){
        if(isSlideMenuIconClicked){
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }
    /**
     * Each size is the stored screen width or height times a fixed fraction, truncated to whole
     * pixels by the int cast. For a 1080 by 1920 screen, slideMenuWidth is (int)(1080 * 0.7021) =
     * 758 and slideTitleHeight is (int)(1920 * 0.1169) = 224. If a stored size were 0, every size
     * derived from it would be 0.
     */
    private void DynamicValues(){
        int slideMenuWidth = (int)(width * 0.7021);
        int slideTitleHeight = (int)(height * 0.1169);
        int profileImageSize = (int)(height * 0.0909);
        int nameTopMargin = (int)(height * 0.0389);
        int designationTopMargin = (int)(height * 0.0129);
        int logOutSize = (int)(height * 0.0259);
        int logoutTextEndMargin = (int)(width * 0.0425);
        int logOutEndMargin = (int)(width * 0.0555);
        int slideMenuItemHeight = (int)(height* 0.0779);
        int slideVersionHeight = (int)(height * 0.0457);
        int slideMenuIconStartMargin = (int)(width * 0.0617);
        int slideMenuTextStartMargin = (int)(width * 0.0460);

        int filterLayoutWidth = (int)(width * 0.1095);
        int filterIconSize = (int)(height*0.0297);

        int loginHeight = (int)(height*0.0619);
        int loginWidth = (int)(width*0.4042);
        int toMailHeight = (int)(height*0.0549);
        int loginTopMargin = (int)(height*0.0304);
        int loginBottomMargin = (int)(height*0.0249);
        int toMailTopMargin = (int)(height*0.0124);

        int headerRelativeHeight = (int)(height * 0.0897);
        int classiLogoIconSize = (int)(height * 0.0627);
        int menuIconWidth = (int)(width * 0.0575);
        int iconsLayoutWidth = (int)(width * 0.1590);
        int classiAppLogoEndMargin = (int)(width * 0.0460);

        int dateHeight =  (int)(height * 0.1161);
        // The cards' top margin is a fraction of the width, not the height, while their height
        // comes from the height. On a 1080 by 1920 screen that gives a 35 pixel top margin, 46
        // pixel side margins and a 222 pixel height.
        int dateLayoutTopMargin =  (int)(width * 0.0333);
        int dateLayoutSideMargin =  (int)(width * 0.0426);

        // Each cast must match the type of the view's parent in the layout, because
        // getLayoutParams returns the parent's params class; a mismatch throws ClassCastException
        // at start-up.
        RelativeLayout.LayoutParams loginTextParams = (RelativeLayout.LayoutParams)LoginTextVew.getLayoutParams();
        loginTextParams.setMargins(0,loginTopMargin,0,loginBottomMargin);
        loginTextParams.height=loginHeight;
        loginTextParams.width=loginWidth;
        LoginTextVew.setLayoutParams(loginTextParams);

        // The from label gets the same margins and size as the send button, but through
        // LinearLayout params, so its parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams fromTextParams = (LinearLayout.LayoutParams)fromTextView.getLayoutParams();
        fromTextParams.setMargins(0,loginTopMargin,0,loginBottomMargin);
        fromTextParams.height=loginHeight;
        fromTextParams.width=loginWidth;
        fromTextView.setLayoutParams(fromTextParams);

        // The recipient and subject boxes share one height and top margin; the message box keeps
        // the size given in the layout.
        RelativeLayout.LayoutParams toMailParams = (RelativeLayout.LayoutParams)ToMailId.getLayoutParams();
        toMailParams.height=toMailHeight;
        toMailParams.setMargins(0,toMailTopMargin,0,0);
        ToMailId.setLayoutParams(toMailParams);

        RelativeLayout.LayoutParams subjectParams = (RelativeLayout.LayoutParams)editTextSubject.getLayoutParams();
        subjectParams.height=toMailHeight;
        subjectParams.setMargins(0,toMailTopMargin,0,0);
        editTextSubject.setLayoutParams(subjectParams);

        // The filter and help header areas get the same width, and their icons the same square
        // size.
        RelativeLayout.LayoutParams filterParams = (RelativeLayout.LayoutParams)FilterLayout.getLayoutParams();
        filterParams.width=filterLayoutWidth;
        FilterLayout.setLayoutParams(filterParams);

        RelativeLayout.LayoutParams filterIconParams = (RelativeLayout.LayoutParams)filterImageView.getLayoutParams();
        filterIconParams.width=filterIconSize;
        filterIconParams.height=filterIconSize;
        filterImageView.setLayoutParams(filterIconParams);

        RelativeLayout.LayoutParams helpParams = (RelativeLayout.LayoutParams)HelpLayout.getLayoutParams();
        helpParams.width=filterLayoutWidth;
        HelpLayout.setLayoutParams(helpParams);

        RelativeLayout.LayoutParams addIconParams = (RelativeLayout.LayoutParams)addImageView.getLayoutParams();
        addIconParams.width=filterIconSize;
        addIconParams.height=filterIconSize;
        addImageView.setLayoutParams(addIconParams);


        // The milestone icon gets its own params object with an explicit square size and start
        // margin. The other drawer icons below share one params object and keep their layout's own
        // size.
        LinearLayout.LayoutParams milestoneIconParams = (LinearLayout.LayoutParams)MilestoneImageview.getLayoutParams();
        milestoneIconParams.width=filterIconSize;
        milestoneIconParams.height=filterIconSize;
        milestoneIconParams.setMargins(slideMenuIconStartMargin,0,0,0);
        MilestoneImageview.setLayoutParams(milestoneIconParams);

        // The drawer panel is about 70 percent of the screen width, for example 758 of 1080
        // pixels.
        FrameLayout.LayoutParams slideParams = (FrameLayout.LayoutParams)SlideMenuLayout.getLayoutParams();
        slideParams.width = slideMenuWidth;
        SlideMenuLayout.setLayoutParams(slideParams);

        /* SLIDE MENU HEADER */

        LinearLayout.LayoutParams slideHeaderParams = (LinearLayout.LayoutParams)slideTitleLayout.getLayoutParams();
        slideHeaderParams.height = slideTitleHeight;
        slideTitleLayout.setLayoutParams(slideHeaderParams);

        // The header row and its profile area share the same height, so the profile block fills
        // the header.
        RelativeLayout.LayoutParams profileParams = (RelativeLayout.LayoutParams)profileLayout.getLayoutParams();
        profileParams.height = slideTitleHeight;
        profileLayout.setLayoutParams(profileParams);

        RelativeLayout.LayoutParams profileImageParams = (RelativeLayout.LayoutParams)profile_image.getLayoutParams();
        profileImageParams.height = profileImageSize;
        profileImageParams.width = profileImageSize;
        profile_image.setLayoutParams(profileImageParams);

        // The name text and logout icon share the same top margin so they line up; the designation
        // and logout text below share a smaller one.
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams)NameTextView.getLayoutParams();
        nameParams.setMargins(0,nameTopMargin,0,0);
        NameTextView.setLayoutParams(nameParams);

        RelativeLayout.LayoutParams logOutParams = (RelativeLayout.LayoutParams)LogOutLogoImageView.getLayoutParams();
        logOutParams.height = logOutSize;
        logOutParams.width = logOutSize;
        logOutParams.setMargins(0,nameTopMargin,logOutEndMargin,0);
        LogOutLogoImageView.setLayoutParams(logOutParams);

        RelativeLayout.LayoutParams designationParams = (RelativeLayout.LayoutParams)DesignationTextView.getLayoutParams();
        designationParams.setMargins(0,designationTopMargin,0,0);
        DesignationTextView.setLayoutParams(designationParams);

        RelativeLayout.LayoutParams logoutParams = (RelativeLayout.LayoutParams)SlideMenuLogoutTextView.getLayoutParams();
        logoutParams.setMargins(0,designationTopMargin,logoutTextEndMargin,0);
        SlideMenuLogoutTextView.setLayoutParams(logoutParams);

        /* SLIDE MENU HEADER */

        /* SLIDE MENU ITEMS */
        // DASHBOARD ITEM
        RelativeLayout.LayoutParams slideDashBoardItemParams = (RelativeLayout.LayoutParams)slideDashBoardLayout.getLayoutParams();
        // Every drawer entry gets the same height, about 7.8 percent of the screen height, which
        // is 149 pixels on a 1920 pixel screen.
        slideDashBoardItemParams.height = slideMenuItemHeight;
        slideDashBoardLayout.setLayoutParams(slideDashBoardItemParams);

        // MILESTONE  ITEM
        RelativeLayout.LayoutParams slideMilestoneItemParams = (RelativeLayout.LayoutParams)slideMilestoneLayout.getLayoutParams();
        slideMilestoneItemParams.height = slideMenuItemHeight;
        slideMilestoneLayout.setLayoutParams(slideMilestoneItemParams);

        // ADD NEW TASK  ITEM
        RelativeLayout.LayoutParams slideAddTaskItemParams = (RelativeLayout.LayoutParams)slideAddNewTaskLayout.getLayoutParams();
        slideAddTaskItemParams.height = slideMenuItemHeight;
        slideAddNewTaskLayout.setLayoutParams(slideAddTaskItemParams);

        // TASKS ITEM
        RelativeLayout.LayoutParams slideTasksItemParams = (RelativeLayout.LayoutParams)TasksLayout.getLayoutParams();
        slideTasksItemParams.height = slideMenuItemHeight;
        TasksLayout.setLayoutParams(slideTasksItemParams);

        // REPORTS ITEM
        RelativeLayout.LayoutParams slideReportsItemParams = (RelativeLayout.LayoutParams)slideReportLayout.getLayoutParams();
        slideReportsItemParams.height = slideMenuItemHeight;
        slideReportLayout.setLayoutParams(slideReportsItemParams);

        // TIME SHEETS  ITEM
        RelativeLayout.LayoutParams slideTimeSheetItemParams = (RelativeLayout.LayoutParams)slideTimeSheetLayout.getLayoutParams();
        slideTimeSheetItemParams.height = slideMenuItemHeight;
        slideTimeSheetLayout.setLayoutParams(slideTimeSheetItemParams);

        // ABOUT US  ITEM
        RelativeLayout.LayoutParams slideAboutItemParams = (RelativeLayout.LayoutParams)slideAboutUsLayout.getLayoutParams();
        slideAboutItemParams.height = slideMenuItemHeight;
        slideAboutUsLayout.setLayoutParams(slideAboutItemParams);

        // CHANGE PASSWORD ITEM
        RelativeLayout.LayoutParams slideChangeItemParams = (RelativeLayout.LayoutParams)slideChangePasswordLayout.getLayoutParams();
        slideChangeItemParams.height = slideMenuItemHeight;
        slideChangePasswordLayout.setLayoutParams(slideChangeItemParams);

        // HELP ITEM
        RelativeLayout.LayoutParams slideHelpItemParams = (RelativeLayout.LayoutParams)slideHelpLayout.getLayoutParams();
        slideHelpItemParams.height = slideMenuItemHeight;
        slideHelpLayout.setLayoutParams(slideHelpItemParams);

        // VERSION ITEM
        RelativeLayout.LayoutParams slideVersionParams = (RelativeLayout.LayoutParams)slideversionLayout.getLayoutParams();
        // The version row is shorter than the entries, at about 4.6 percent of the height, or 87
        // pixels on a 1920 pixel screen.
        slideVersionParams.height = slideVersionHeight;
        slideversionLayout.setLayoutParams(slideVersionParams);

        // DASHBOARD IMAGE ICON
        LinearLayout.LayoutParams dashboardImageIconParams = (LinearLayout.LayoutParams)DashBoardImageView.getLayoutParams();
        // This params object is handed to several icons below, so they all share one instance;
        // changing it later changes the start margin of every icon that holds it.
        dashboardImageIconParams.setMargins(slideMenuIconStartMargin,0,0,0);
        DashBoardImageView.setLayoutParams(dashboardImageIconParams);
        // ADD TASK IMAGE ICON
        addnewTaskImageview.setLayoutParams(dashboardImageIconParams);
        // TASK OPTIONS IMAGE ICON
        taskImageView.setLayoutParams(dashboardImageIconParams);

        slideReportImageView.setLayoutParams(dashboardImageIconParams);
        // TIME SHEET IMAGE ICON
        timeSheetImageView.setLayoutParams(dashboardImageIconParams);
        // ABOUTUS IMAGE ICON
        aboutusImageView.setLayoutParams(dashboardImageIconParams);
        // CHANGE PASSWORD IMAGE ICON
        ChangePasswordImageView.setLayoutParams(dashboardImageIconParams);
        // HELP IMAGE ICON
        helpImageView.setLayoutParams(dashboardImageIconParams);

        // The labels share params the same way: one object, taken from the dashboard label and
        // given a start margin, is set on every drawer label.
        LinearLayout.LayoutParams itemLayouttTextParams = (LinearLayout.LayoutParams)slideDashBoardTextView.getLayoutParams();
        itemLayouttTextParams.setMargins(slideMenuTextStartMargin,0,0,0);

        // DASHBOARD TEXT LABEL LAYOUT
        slideDashBoardTextView.setLayoutParams(itemLayouttTextParams);
        // MILESTONE LABEL LAYOUT
        slideMilestoneTextView.setLayoutParams(itemLayouttTextParams);
        // ADD TASK LABEL LAYOUT
        slideAddTaskTextView.setLayoutParams(itemLayouttTextParams);
        // TASK OPTIONS LABEL LAYOUT
        slideTasksTextView.setLayoutParams(itemLayouttTextParams);
        // REPORTS LABEL LAYOUT
        slideReportTextView.setLayoutParams(itemLayouttTextParams);
        // TIME SHEET TEXT LAYOUT
        timeSheetTextView.setLayoutParams(itemLayouttTextParams);
        // ABOUT US TEXT LAYOUT
        slideAboutUsTextView.setLayoutParams(itemLayouttTextParams);
        // CHANGE PASSWORD LABEL LAYOUT
        slideChangePasswordTextView.setLayoutParams(itemLayouttTextParams);
        // HELP TEXT LABEL LAYOUT
        slideHelpTextView.setLayoutParams(itemLayouttTextParams);

        // The top bar height, about 9 percent of the screen height, also sets the height of the
        // tappable icon area that toggles the drawer.
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        headerLayoutParams.height=headerRelativeHeight;
        headerLayout.setLayoutParams(headerLayoutParams);

        RelativeLayout.LayoutParams iconsLayoutParams = (RelativeLayout.LayoutParams) iconsLayout.getLayoutParams();
        iconsLayoutParams.height=headerRelativeHeight;
        iconsLayoutParams.width=iconsLayoutWidth;
        iconsLayout.setLayoutParams(iconsLayoutParams);

        RelativeLayout.LayoutParams slideMenuIconimageViewParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        slideMenuIconimageViewParams.height = menuIconWidth;
        slideMenuIconimageViewParams.width = menuIconWidth;
        slideMenuImageView.setLayoutParams(slideMenuIconimageViewParams);

        // The logo is a square of about 6.3 percent of the screen height, with an end margin taken
        // from the width.
        RelativeLayout.LayoutParams classiLogoIconImageViewParams =(RelativeLayout.LayoutParams) logoImageView.getLayoutParams();
        classiLogoIconImageViewParams.setMargins(0,0,classiAppLogoEndMargin,0);
        classiLogoIconImageViewParams.height = classiLogoIconSize;
        classiLogoIconImageViewParams.width = classiLogoIconSize;
        logoImageView.setLayoutParams(classiLogoIconImageViewParams);

        RelativeLayout.LayoutParams dateLayoutParams =(RelativeLayout.LayoutParams) dateLayout.getLayoutParams();
        dateLayoutParams.setMargins(dateLayoutSideMargin,dateLayoutTopMargin,dateLayoutSideMargin,0);
        dateLayoutParams.height = dateHeight;
        dateLayout.setLayoutParams(dateLayoutParams);

        RelativeLayout.LayoutParams dateLayout1Params =(RelativeLayout.LayoutParams) dateLayout1.getLayoutParams();
        dateLayout1Params.setMargins(dateLayoutSideMargin,dateLayoutTopMargin,dateLayoutSideMargin,0);
        dateLayout1Params.height = dateHeight;
        dateLayout1.setLayoutParams(dateLayout1Params);

    }
    /**
     * Looks up every view this screen touches by id, and each cast must match the layout's view
     * type. It must run before DynamicValues, Functionality and ClickEvents, which all use these
     * fields.
     */
    private void Initialization(){
        slideTitleLayout=(RelativeLayout)findViewById(R.id.slideTitleLayout);
        profileLayout=(RelativeLayout)findViewById(R.id.profileLayout);
        UserIconLayout=(RelativeLayout)findViewById(R.id.UserIconLayout);
        ProfileContentLayout=(RelativeLayout)findViewById(R.id.ProfileContentLayout);
        SlideMenuLayout=(RelativeLayout)findViewById(R.id.SlideMenuLayout);
        SlideMenuHeaderLayout=(LinearLayout)findViewById(R.id.SlideMenuHeaderLayout);
        slideDashBoardLayout=(LinearLayout)findViewById(R.id.slideDashBoardLayout);
        slideMilestoneLayout=(LinearLayout)findViewById(R.id.slideMilestoneLayout);
        slideAddNewTaskLayout=(LinearLayout)findViewById(R.id.slideAddNewTaskLayout);
        TasksLayout=(LinearLayout)findViewById(R.id.TasksLayout);
        slideReportLayout=(LinearLayout)findViewById(R.id.slideReportLayout);
        slideTimeSheetLayout=(LinearLayout)findViewById(R.id.slideTimeSheetLayout);
        slideAboutUsLayout=(LinearLayout)findViewById(R.id.slideAboutUsLayout);
        slideChangePasswordLayout=(LinearLayout)findViewById(R.id.slideChangePasswordLayout);
        slideHelpLayout=(LinearLayout)findViewById(R.id.slideHelpLayout);
        slideversionLayout=(RelativeLayout)findViewById(R.id.slideversionLayout);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        slideMenuIconImageView=(ImageView)findViewById(R.id.slideMenuIconImageView);
        profile_image=(ImageView)findViewById(R.id.profile_image);
        LogOutLogoImageView=(ImageView)findViewById(R.id.LogOutLogoImageView);
        headerLayout=(RelativeLayout)findViewById(R.id.headerLayout);
        slideMenuImageView=(ImageView)findViewById(R.id.slideMenuImageView);
        logoImageView=(ImageView)findViewById(R.id.logoImageView);
        titleTextView=(TextView)findViewById(R.id.titleTextView);
        iconsLayout=(RelativeLayout)findViewById(R.id.iconsLayout);

        DashBoardImageView=(ImageView)findViewById(R.id.DashBoardImageView);
        MilestoneImageview=(ImageView)findViewById(R.id.MilestoneImageview);
        addnewTaskImageview=(ImageView)findViewById(R.id.addnewTaskImageview);
        taskImageView=(ImageView) findViewById(R.id.taskImageView);
        slideReportImageView=(ImageView) findViewById(R.id.slideReportImageView);
        timeSheetImageView=(ImageView) findViewById(R.id.timeSheetImageView);
        aboutusImageView=(ImageView) findViewById(R.id.aboutusImageView);
        ChangePasswordImageView=(ImageView) findViewById(R.id.ChangePasswordImageView);
        helpImageView=(ImageView) findViewById(R.id.helpImageView);

        AppNameTextView=(TextView)findViewById(R.id.AppNameTextView);
        NameTextView=(TextView)findViewById(R.id.NameTextView);
        DesignationTextView=(TextView)findViewById(R.id.DesignationTextView);
        SlideMenuLogoutTextView=(TextView)findViewById(R.id.SlideMenuLogoutTextView);

        slideDashBoardTextView=(TextView)findViewById(R.id.slideDashBoardTextView);
        slideMilestoneTextView=(TextView)findViewById(R.id.slideMilestoneTextView);
        slideAddTaskTextView=(TextView)findViewById(R.id.slideAddTaskTextView);
        slideTasksTextView=(TextView)findViewById(R.id.slideTasksTextView);
        slideReportTextView=(TextView)findViewById(R.id.slideReportTextView);
        timeSheetTextView=(TextView)findViewById(R.id.timeSheetTextView);
        slideAboutUsTextView=(TextView)findViewById(R.id.slideAboutUsTextView);
        slideChangePasswordTextView=(TextView)findViewById(R.id.slideChangePasswordTextView);
        slideHelpTextView=(TextView)findViewById(R.id.slideHelpTextView);
        slideVersionTextView=(TextView)findViewById(R.id.slideVersionTextView);

        filterImageView=(ImageView)findViewById(R.id.filterImageView);
        FilterLayout=(RelativeLayout)findViewById(R.id.FilterLayout);

        dateLayout=(CardView)findViewById(R.id.dateLayout);
        dateLayout1=(CardView)findViewById(R.id.dateLayout1);
        FromDateLayout=(LinearLayout)findViewById(R.id.FromDateLayout);
        addImageView=(ImageView)findViewById(R.id.addImageView);
        HelpLayout=(RelativeLayout)findViewById(R.id.HelpLayout);

        ToMailId=(EditText) findViewById(R.id.editTextTo);
        editTextSubject=(EditText) findViewById(R.id.editTextSubject);
        editTextMessage=(EditText) findViewById(R.id.editTextMessage);

        LoginTextVew=(TextView)findViewById(R.id.LoginTextVew);
        fromTextView=(TextView)findViewById(R.id.fromTextView);
        // The subject is only pre-filled; the user can still edit it, and SendEmail reads whatever
        // the box holds at the time of the tap.
        editTextSubject.setText("Reg: M-Task Usage Statistics Report");

    }
    /**
     * Mails the saved report by rebuilding its path in the external files directory, without
     * checking that the file exists. If the file is missing, the send fails inside ReportsEmail
     * and the user sees the failure toast. Only an empty recipient box is caught here: the box is
     * flagged and nothing is sent.
     */
    private void SendEmail(){
        file = new File(context.getExternalFilesDir(null), "mtask_usage_statistics_report.xls");
        // file_name is the parent directory plus the same name, which is the same path as file
        // itself. It is passed as a string because ReportsEmail takes the attachment as a path.
        String file_name=file.getParent() + "/" + "mtask_usage_statistics_report.xls";
        String message = editTextMessage.getText().toString();
        //Getting content for email
        String email = ToMailId.getText().toString();
        String subject = editTextSubject.getText().toString();
        //Creating ReportsEmail object
        if(email.length()>0) {
            // The sender login is fixed. The recipient text goes in as typed, so several
            // comma-separated addresses reach the message's To list through JavaMail's address
            // parsing.
            ReportsEmail sm = new ReportsEmail(ReportActivity.this, subject, "reports@company.example", EndPoints.Mail_Password, email, file_name, message);
            //Executing ReportsEmail to send email
            sm.execute();
        }else{
            ToMailId.setError("Please Enter The Email-Id");
        }
    }
    private void readExcelFile(Context context, String filename) {
        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Log.w("FileUtils", "Storage not available or read only");
        }
        else {
            try {
                file = new File(context.getExternalFilesDir(null), filename);
                Intent intent=new Intent(Intent.ACTION_VIEW);
                // The Excel MIME type steers the intent to spreadsheet viewers. If no installed
                // app handles it, startActivity throws ActivityNotFoundException, which the catch
                // turns into the error toast.
                intent.setDataAndType(Uri.fromFile(file),"application/vnd.ms-excel");
                // NO_HISTORY keeps the viewer activity out of the history stack once the user
                // leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }catch(Exception ex){
                ex.printStackTrace();
                Toast.makeText(context, "Report Could Not Be Opened", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Loads the stored user details into the drawer header and recipient box, then starts the
     * report load only when a connection is present. Otherwise the user gets a toast and no file
     * is written, so the open and send taps find only a file left by an earlier successful load,
     * if any.
     */
    private void Functionality(){
        pref = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Each value defaults to an empty string when missing. An empty Email matches none of the
        // addresses in LoadReportInfo, so it gets the single-user script.
        USerName = pref.getString("RegisteredUserName", "");
        Email = pref.getString("RegisteredUserEmail", "");
        Password = pref.getString("RegisteredUserPassword", "");
        User_id = pref.getString("RegisteredUserID", "");
        NameTextView.setText(USerName);
        DesignationTextView.setText(Email);
        // The recipient defaults to the user's own address and can be edited before sending.
        ToMailId.setText(Email, TextView.BufferType.EDITABLE);

        if (AppUtils.isConnectingToInternet(ReportActivity.this) == true) {
            new LoadReportInfo().execute();
        } else {
            Toast.makeText(ReportActivity.this,R.string.no_internet,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fetches the report rows off the main thread and then writes the workbook back on it. The
     * check field carries the outcome between the two: 1 after a success status and 0 otherwise.
     * It also stays at its default 0 when the request or parsing throws before the status is read,
     * which leads to the failure toast.
     */
    private class LoadReportInfo extends AsyncTask<String, String, String> {
        /**
         * The dialog is built when the task object is constructed, which happens on the main
         * thread in Functionality.
         */
        private ProgressDialog progressDialog = new ProgressDialog(ReportActivity.this);
        int check;
        JSONObject json;
        String status;
        protected void onPreExecute() {
            this.progressDialog.setMessage("Loading...");
            // Shown on the main thread before the request starts, and dismissed in onPostExecute
            // whether or not the load worked.
            this.progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                List<NameValuePair> arReport = new ArrayList<NameValuePair>();
                // The only request parameter is the stored user id, which is empty if none was
                // saved.
                arReport.add(new BasicNameValuePair("reference", User_id));
                // These accounts get the report for all users, everyone else only their own
                if(Email.equals("user1@company.example")||Email.equals("user2@partner.example")||Email.equals("user3@company.example")||Email.equals("user2@company.example")||Email.equals("user4@company.example")) {
                    json = jParser.makeHttpRequest(report_url, "POST", arReport);
                }else{
                    json = jParser.makeHttpRequest(report_url1, "POST", arReport);
                }
                //Parsing json response
                System.out.println("MyTaskResponse: " + json.toString());
                // Only the literal status success counts. Any other value sets check to 0 and
                // leaves the arrays from the last successful load in place.
                status=json.getString("status");
                if(status.equals("success")){
                    check=1;
                    // Every array is sized to the result length, so a result of three entries
                    // gives three slots in each and later three data rows. An empty result gives a
                    // sheet with only the three header rows.
                    JSONArray teams = json.getJSONArray("result");
                    name = new String[teams.length()];

                    Total_Own_Tasks = new String[teams.length()];
                    Open_Own_Tasks = new String[teams.length()];
                    Closed_Own_Tasks= new String[teams.length()];
                    Overdue_Own_Tasks = new String[teams.length()];

                    Total_Assigned_By_Others_Tasks = new String[teams.length()];
                    Open_Assigned_By_Others_Tasks =new String[teams.length()];
                    Closed_Assigned_By_Others_Tasks = new String[teams.length()];
                    Overdue_Assigned_By_Others_Tasks = new String[teams.length()];

                    Total_AssignedTo_Tasks = new String[teams.length()];
                    Open_AssignedTo_Tasks =new String[teams.length()];
                    Closed_AssignedTo_Tasks = new String[teams.length()];
                    Overdue_AssignedTo_Tasks = new String[teams.length()];

                    for (int i=0;i<teams.length();i++){
                        JSONObject json1 = teams.getJSONObject(i);
                        // optString returns an empty string for a missing key, so an absent field
                        // becomes an empty cell rather than an exception; the values stay text,
                        // not numbers.
                        name[i]=json1.optString("name");

                        Total_Own_Tasks[i]=json1.optString("Total_Own_Tasks");
                        Open_Own_Tasks[i]=json1.optString("Open_Own_Tasks");
                        Closed_Own_Tasks[i]=json1.optString("Closed_Own_Tasks");
                        Overdue_Own_Tasks[i]=json1.optString("Overdue_Own_Tasks");

                        Total_Assigned_By_Others_Tasks[i]=json1.optString("Total_Assigned_By_Others_Tasks");
                        Open_Assigned_By_Others_Tasks[i]=json1.optString("Open_Assigned_By_Others_Tasks");
                        Closed_Assigned_By_Others_Tasks[i]=json1.optString("Closed_Assigned_By_Others_Tasks");
                        Overdue_Assigned_By_Others_Tasks[i]=json1.optString("Overdue_Assigned_By_Others_Tasks");

                        Total_AssignedTo_Tasks[i]=json1.optString("Total_AssignedTo_Tasks");
                        Open_AssignedTo_Tasks[i]=json1.optString("Open_AssignedTo_Tasks");
                        Closed_AssignedTo_Tasks[i]=json1.optString("Closed_AssignedTo_Tasks");
                        Overdue_AssignedTo_Tasks[i]=json1.optString("Overdue_AssignedTo_Tasks");

                    }
                }else {
                    check =0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned string is not used, because the results travel through the static
            // arrays and the check field.
            return null;
        }
        /**
         * Runs on the main thread after doInBackground, so the workbook is built and written on
         * the main thread.
         */
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if(check==1){
                saveExcelFile(ReportActivity.this, "mtask_usage_statistics_report.xls");
            }else{
                Toast.makeText(ReportActivity.this, "Report Could Not Be Loaded", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Sends one message off the main thread, containing the HTML note, the typed message and the
     * report file as an attachment. The sent flag is set only after Transport.send returns, so any
     * exception leaves it false and onPostExecute shows the failure toast.
     */
    private class ReportsEmail extends AsyncTask<Void,Void,Void> {
        //Declaring Variables
        private Context context;
        private Session session;
        //Information to send email
        private String email,Msg,pass,mail_to,Attach,Subject;
        private boolean sent;
        private ProgressDialog progressDialog;
        //Class Constructor
        public ReportsEmail(ReportActivity context, String subject, String email, String pass, String mail_to, String attach, String msg) {
            //Initializing variables
            this.context = context;
            this.Subject=subject;
            this.email=email;
            this.pass=pass;
            this.mail_to = mail_to;
            this.Attach=attach;
            this.Msg=msg;
        }
        //Show progress dialog while sending mail
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user cannot dismiss it while the send runs;
            // only onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(context,"Loading","Please wait...",false,false);
        }

        //Dismiss progress dialog when the mail is sent
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // The toast text depends only on sent, and the dialog is dismissed either way.
            Toast.makeText(getApplicationContext(), sent ? "Email Sent Successfully" : "Email Sending Failed", Toast.LENGTH_LONG).show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                //Creating properties
                Properties props = new Properties();

                //Configuring SMTP properties
                props.put("mail.smtp.host", EndPoints.Mail_Host);
                // Port 465 with the SSL socket factory means the connection is TLS from the first
                // byte rather than being upgraded later. Setting auth to true makes the transport
                // log in with the authenticator's credentials.
                props.put("mail.smtp.socketFactory.port", "465");
                props.put("mail.smtp.socketFactory.class",
                        "javax.net.ssl.SSLSocketFactory");
                props.put("mail.smtp.auth", "true");
                props.put("mail.smtp.port", "465");
                //Creating a new session
                session = Session.getDefaultInstance(props, new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        // Returns the fixed sender login whenever the transport asks for
                        // credentials.
                        return new PasswordAuthentication(email,pass);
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
                //Adding sent date
                mm.setSentDate(new Date());
                // creates multi-part
                Multipart multipart = new MimeMultipart();

                /** This mail has 3 parts, the HTML body, the message and the attached report */
                MimeBodyPart messageBodyPart = new MimeBodyPart();

                /** Setup the body message, This is html **/
                String htmlText = "<html>\n" +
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
                        "<body>    <p>M-Task usage Report.</p>" +
                        "<p>Auto Generated By,</p>" +
                        "<p>M-Task</p>" +
                        "</body></html>";

                /** Add html part */
                messageBodyPart.setContent(htmlText, "text/html");
                // Parts go into a mixed multipart in order, so mail clients show the HTML note,
                // then the typed message, then the attachment.
                multipart.addBodyPart(messageBodyPart);

                /**     Create a new message part   **/
                MimeBodyPart messageBodyPart2 = new MimeBodyPart();
                // setText makes a plain-text part, and an empty message box still adds an empty
                // part.
                messageBodyPart2.setText(Msg);
                multipart.addBodyPart(messageBodyPart2);
                // The variable is reused for a new part, so the attachment does not replace the
                // text part already added.
                messageBodyPart2 = new MimeBodyPart();

                /** Attach files to a part of their own **/
                try {
                    // attachFile takes the attachment's name from the file. A missing file
                    // surfaces either here, ending the task early, or when send writes the
                    // content; either way sent stays false.
                    messageBodyPart2.attachFile(new File(Attach));
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                /** Add third part ie attachment part to the multipart **/
                multipart.addBodyPart(messageBodyPart2);
                /**     Add Multi-part to the Message   **/
                mm.setContent(multipart);

                //Sending email
                Transport.send(mm);
                sent = true;

            } catch (AddressException e) {
                e.printStackTrace();
            } catch (MessagingException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }
    /* Builds the usage statistics workbook and writes it to external storage */
    private static boolean saveExcelFile(Context context, String FileName){
        //Create sample workbook
        Workbook hssfWorkbook = new HSSFWorkbook();
        //Creating style for Cell
        CellStyle cellStyle = hssfWorkbook.createCellStyle();
        // Four styles are made once and shared by many cells. cellStyle serves the title row,
        // groupStyle the group row and headerStyle the column names, all with a lime solid fill
        // and medium borders, the last two centred. cellStyle1 has borders and centring but no
        // fill and is used for data cells.
        cellStyle.setFillForegroundColor(IndexedColors.LIME.getIndex());
        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
        cellStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
        cellStyle.setBorderTop(CellStyle.BORDER_MEDIUM);
        cellStyle.setBorderRight(CellStyle.BORDER_MEDIUM);
        cellStyle.setBorderLeft(CellStyle.BORDER_MEDIUM);


        CellStyle headerStyle = hssfWorkbook.createCellStyle();
        headerStyle.setFillForegroundColor(IndexedColors.LIME.getIndex());
        headerStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
        headerStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
        headerStyle.setBorderTop(CellStyle.BORDER_MEDIUM);
        headerStyle.setBorderRight(CellStyle.BORDER_MEDIUM);
        headerStyle.setBorderLeft(CellStyle.BORDER_MEDIUM);
        headerStyle.setAlignment(CellStyle.ALIGN_CENTER);


        CellStyle groupStyle = hssfWorkbook.createCellStyle();
        groupStyle.setFillForegroundColor(IndexedColors.LIME.getIndex());
        groupStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
        groupStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
        groupStyle.setBorderTop(CellStyle.BORDER_MEDIUM);
        groupStyle.setBorderRight(CellStyle.BORDER_MEDIUM);
        groupStyle.setBorderLeft(CellStyle.BORDER_MEDIUM);
        groupStyle.setAlignment(CellStyle.ALIGN_CENTER);


        CellStyle cellStyle1 = hssfWorkbook.createCellStyle();

        cellStyle1.setBorderBottom(CellStyle.BORDER_MEDIUM);
        cellStyle1.setBorderTop(CellStyle.BORDER_MEDIUM);
        cellStyle1.setBorderRight(CellStyle.BORDER_MEDIUM);
        cellStyle1.setBorderLeft(CellStyle.BORDER_MEDIUM);
        cellStyle1.setAlignment(CellStyle.ALIGN_CENTER);


        //Creating a blank sheet
        Sheet Sheet = hssfWorkbook.createSheet("M-Task");
        // The sheet layout is: row 0 holds the title merged across columns 0 to 15, row 1 the
        // three group labels, row 2 the column names, and data starts at row 3. Data rows are
        // created before the header rows, which works because createRow on an unused index simply
        // adds that row.
        int count=0;
        // j runs from 3 to name.length + 2, so entry j - 3 lands on row j. With two users, entries
        // 0 and 1 fill rows 3 and 4 and count numbers them 1 and 2. The static arrays must already
        // be allocated by a successful load.
        for(int j=3;j<name.length+3;j++) {
            //Creating a data row
            Row row = Sheet.createRow(j);
            count++;
            for( int k=0;k<16;k++){

                // Column 0 holds the serial number as a numeric cell, column 1 the user name, and
                // columns 2 to 5 the four self-task counts.
                Cell cell0 = row.createCell(0);
                cell0.setCellValue(count);
                cell0.setCellStyle(cellStyle1);


                Cell cell1 = row.createCell(1);
                cell1.setCellValue(name[j-3]);
                cell1.setCellStyle(cellStyle1);

                Cell cell2 = row.createCell(2);
                cell2.setCellValue(Total_Own_Tasks[j-3]);
                cell2.setCellStyle(cellStyle1);

                Cell cell3 = row.createCell(3);
                cell3.setCellValue(Open_Own_Tasks[j-3]);
                cell3.setCellStyle(cellStyle1);

                Cell cell4 = row.createCell(4);
                cell4.setCellValue(Closed_Own_Tasks[j-3]);
                cell4.setCellStyle(cellStyle1);

                Cell cell5 = row.createCell(5);
                cell5.setCellValue(Overdue_Own_Tasks[j-3]);
                cell5.setCellStyle(cellStyle1);

                // The name is repeated at columns 6 and 11, so each group block starts with its
                // own user name column.
                Cell cell6 = row.createCell(6);
                cell6.setCellValue(name[j-3]);
                cell6.setCellStyle(cellStyle1);

                Cell cell7 = row.createCell(7);
                cell7.setCellValue(Total_Assigned_By_Others_Tasks[j-3]);
                cell7.setCellStyle(cellStyle1);

                Cell cell8 = row.createCell(8);
                cell8.setCellValue(Open_Assigned_By_Others_Tasks[j-3]);
                cell8.setCellStyle(cellStyle1);

                Cell cell9 = row.createCell(9);
                cell9.setCellValue(Closed_Assigned_By_Others_Tasks[j-3]);
                cell9.setCellStyle(cellStyle1);


                Cell cell10 = row.createCell(10);
                cell10.setCellValue(Overdue_Assigned_By_Others_Tasks[j-3]);
                cell10.setCellStyle(cellStyle1);

                Cell cell11 = row.createCell(11);
                cell11.setCellValue(name[j-3]);
                cell11.setCellStyle(cellStyle1);

                Cell cell12 = row.createCell(12);
                cell12.setCellValue(Total_AssignedTo_Tasks[j-3]);
                cell12.setCellStyle(cellStyle1);

                Cell cell13 = row.createCell(13);
                cell13.setCellValue(Open_AssignedTo_Tasks[j-3]);
                cell13.setCellStyle(cellStyle1);

                Cell cell14 = row.createCell(14);
                cell14.setCellValue(Closed_AssignedTo_Tasks[j-3]);
                cell14.setCellStyle(cellStyle1);

                Cell cell15 = row.createCell(15);
                cell15.setCellValue(Overdue_AssignedTo_Tasks[j-3]);
                cell15.setCellStyle(cellStyle1);


            }
        }
        //Create a new row
        Row row0 = Sheet.createRow(0);
        Cell cellz0 = row0.createCell(0);
        cellz0.setCellValue(" MTask Usage Statistics Report");
        cellz0.setCellStyle(cellStyle);

        Cell cellz0_1 = row0.createCell(1);
        cellz0_1.setCellStyle(cellStyle);

        Cell cellz0_2 = row0.createCell(2);
        cellz0_2.setCellStyle(cellStyle);

        Cell cellz0_3 = row0.createCell(3);
        cellz0_3.setCellStyle(cellStyle);

        Cell cellz0_4 = row0.createCell(4);
        cellz0_4.setCellStyle(cellStyle);

        Cell cellz0_5 = row0.createCell(5);
        cellz0_5.setCellStyle(cellStyle);

        Cell cellz0_6 = row0.createCell(6);
        cellz0_6.setCellStyle(cellStyle);

        Cell cellz0_7 = row0.createCell(7);
        cellz0_7.setCellStyle(cellStyle);

        Cell cellz0_8 = row0.createCell(8);
        cellz0_8.setCellStyle(cellStyle);
        Cell cellz0_9 = row0.createCell(9);
        cellz0_9.setCellStyle(cellStyle);
        Cell cellz0_10 = row0.createCell(10);
        cellz0_10.setCellStyle(cellStyle);
        Cell cellz0_11 = row0.createCell(11);
        cellz0_11.setCellStyle(cellStyle);
        Cell cellz0_12 = row0.createCell(12);
        cellz0_12.setCellStyle(cellStyle);
        Cell cellz0_13 = row0.createCell(13);
        cellz0_13.setCellStyle(cellStyle);
        Cell cellz0_14 = row0.createCell(14);
        cellz0_14.setCellStyle(cellStyle);
        Cell cellz0_15 = row0.createCell(15);
        cellz0_15.setCellStyle(cellStyle);


        // Group header row
        Row row1 = Sheet.createRow(1);
        // Columns 0 and 1 of the group row are styled but left empty and unmerged, sitting above
        // the serial and name headers.
        Cell cellm0 = row1.createCell(0);
        cellm0.setCellStyle(groupStyle);

        Cell cellm0_1 = row1.createCell(1);
        cellm0_1.setCellStyle(groupStyle);

        // Self Tasks spans columns 2 to 5, four count columns. The other two groups span five
        // columns each because each starts with its own name column.
        Cell cellm1 = row1.createCell(2);
        cellm1.setCellValue(" Self Tasks");
        cellm1.setCellStyle(groupStyle);

        Cell cellm1_1 = row1.createCell(3);
        cellm1_1.setCellStyle(groupStyle);

        Cell cellm1_2 = row1.createCell(4);
        cellm1_2.setCellStyle(groupStyle);
        Cell cellm1_3 = row1.createCell(5);
        cellm1_3.setCellStyle(groupStyle);

        Cell cellm2 = row1.createCell(6);
        cellm2.setCellValue(" Assigned by Others");
        cellm2.setCellStyle(groupStyle);

        Cell cellm2_1 = row1.createCell(7);
        cellm2_1.setCellStyle(groupStyle);
        Cell cellm2_2 = row1.createCell(8);
        cellm2_2.setCellStyle(groupStyle);
        Cell cellm2_3 = row1.createCell(9);
        cellm2_3.setCellStyle(groupStyle);
        Cell cellm2_4 = row1.createCell(10);
        cellm2_4.setCellStyle(groupStyle);

        Cell cellm3 = row1.createCell(11);
        cellm3.setCellValue(" Assigned To Others");
        cellm3.setCellStyle(groupStyle);

        Cell cellm3_1 = row1.createCell(12);
        cellm3_1.setCellStyle(groupStyle);
        Cell cellm3_2 = row1.createCell(13);
        cellm3_2.setCellStyle(groupStyle);
        Cell cellm3_3 = row1.createCell(14);
        cellm3_3.setCellStyle(groupStyle);
        Cell cellm3_4 = row1.createCell(15);
        cellm3_4.setCellStyle(groupStyle);

        // Merged ranges are inclusive at both ends, and each shows the value of its top-left cell.
        // That is why only columns 2, 6 and 11 of row 1 and column 0 of row 0 hold text.
        Sheet.addMergedRegion(new CellRangeAddress(
                1, //first row (0-based)
                1, //last row  (0-based)
                2, //first column (0-based)
                5  //last column  (0-based)
        ));
        Sheet.addMergedRegion(new CellRangeAddress(
                1, //first row (0-based)
                1, //last row  (0-based)
                6, //first column (0-based)
                10  //last column  (0-based)
        ));
        Sheet.addMergedRegion(new CellRangeAddress(
                1, //first row (0-based)
                1, //last row  (0-based)
                11, //first column (0-based)
                15  //last column  (0-based)
        ));
        // The title merge covers all sixteen columns of row 0.
        Sheet.addMergedRegion(new CellRangeAddress(
                0, //first row (0-based)
                0, //last row  (0-based)
                0, //first column (0-based)
                15  //last column  (0-based)
        ));

        //Creating new row
        Row row = Sheet.createRow(2);
        //Creating new cell and setting value to it
        Cell cellname = row.createCell(0);
        // The column names in row 2 line up with the data below: serial and name, then total,
        // open, closed and overdue in each group.
        cellname.setCellValue(" S. No");
        cellname.setCellStyle(headerStyle);

        Cell cell1 = row.createCell(1);
        cell1.setCellValue("User Name");
        cell1.setCellStyle(headerStyle);

        Cell cell2 = row.createCell(2);
        cell2.setCellValue(" No. Of Tasks");
        cell2.setCellStyle(headerStyle);

        Cell cell3 = row.createCell(3);
        cell3.setCellValue(" Open");
        cell3.setCellStyle(headerStyle);

        Cell cell4 = row.createCell(4);
        cell4.setCellValue(" Closed");
        cell4.setCellStyle(headerStyle);

        Cell cell5 = row.createCell(5);
        cell5.setCellValue(" Overdue");
        cell5.setCellStyle(headerStyle);

        Cell cell6 = row.createCell(6);
        cell6.setCellValue("User Name");
        cell6.setCellStyle(headerStyle);

        Cell cell7 = row.createCell(7);
        cell7.setCellValue("No. Of Tasks");
        cell7.setCellStyle(headerStyle);

        Cell cell8 = row.createCell(8);
        cell8.setCellValue(" Open");
        cell8.setCellStyle(headerStyle);

        Cell cell9 = row.createCell(9);
        cell9.setCellValue(" Closed");
        cell9.setCellStyle(headerStyle);


        Cell cell10 = row.createCell(10);
        cell10.setCellValue(" Overdue");
        cell10.setCellStyle(headerStyle);


        Cell cell11 = row.createCell(11);
        cell11.setCellValue("User Name");
        cell11.setCellStyle(headerStyle);

        Cell cell12 = row.createCell(12);
        cell12.setCellValue(" No. Of Tasks");
        cell12.setCellStyle(headerStyle);

        Cell cell13 = row.createCell(13);
        cell13.setCellValue(" Open");
        cell13.setCellStyle(headerStyle);

        Cell cell14 = row.createCell(14);
        cell14.setCellValue(" Closed");
        cell14.setCellStyle(headerStyle);

        Cell cell15 = row.createCell(15);
        cell15.setCellValue(" Overdue");
        cell15.setCellStyle(headerStyle);

        // Widths are in 1/256ths of a character. 5250 is about 20 characters for the name columns
        // and 3000 about 11.7 for the first count column of each group; the other columns keep the
        // default width.
        Sheet.setColumnWidth(1, 5250);
        Sheet.setColumnWidth(2, 3000);


        Sheet.setColumnWidth(6, 5250);
        Sheet.setColumnWidth(7, 3000);

        Sheet.setColumnWidth(11, 5250);
        Sheet.setColumnWidth(12, 3000);


        // The storage check runs only after the workbook is built in memory. When storage is not
        // mounted read-write, the workbook is dropped and false is returned. A read-only mount
        // already fails the first test, because that state differs from the mounted state.
        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Log.w("FileUtils", "Storage not available or read only");
            return false;
        }
        //Create new file
        File file = new File(context.getExternalFilesDir(null), FileName);

        // Stays false unless write returns, so any exception below yields false.
        boolean success = false;

        FileOutputStream fOut = null;

        try {
            // Opening the stream creates or truncates the file, so each successful load replaces
            // the previous report.
            fOut = new FileOutputStream(file);
            //Write the workbook in file system
            hssfWorkbook.write(fOut);
            success = true;
            Log.w("FileUtils", "Writing file" + file);
        } catch (IOException e) {
            Log.w("FileUtils", "Error writing " + file, e);
        } catch (Exception e) {
            Log.w("FileUtils", "Failed to save file", e);
        } finally {
            // The stream is closed on every path; a failure while closing is ignored and does not
            // change the result.
            try {
                if (null != fOut) {
                    fOut.close();
                }
            } catch (Exception e) {
            }
        }

        return success;
    }

    /* Checks if external storage is mounted read-only */
    public static boolean isExternalStorageReadOnly() {
        // Read-only means the volume can be read but not written, a state separate from
        // MEDIA_MOUNTED.
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is mounted */
    public static boolean isExternalStorageAvailable() {
        // Returns true only for the fully mounted, writable state; read-only, unmounted, removed
        // and every other state give false.
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }
    /**
     * Back does not simply pop this screen; it goes through ExitApp instead.
     */
    @Override
    public void onBackPressed() {
        ExitApp();
    }
    /**
     * Finishes each listed screen whose static handle is set, this one included, then opens a new
     * dashboard. Back from the report therefore lands on the dashboard with those screens closed,
     * and any handle left null is skipped.
     */
    private void ExitApp(){
        if(NewTaskActivity.act!=null) {
            NewTaskActivity.act.finish();
        }
        if(DashBoardActivity.act!=null) {
            DashBoardActivity.act.finish();
        }
        if(AllTaskActivity.act!=null) {
            AllTaskActivity.act.finish();
        }
        if(AssignmentsActivity.act!=null) {
            AssignmentsActivity.act.finish();
        }
        if(TaskDetailsActivity.act!=null) {
            TaskDetailsActivity.act.finish();
        }
        if(DueTodayActivity.act!=null) {
            DueTodayActivity.act.finish();
        }
        if(DueWeekActivity.act!=null) {
            DueWeekActivity.act.finish();
        }
        if(OverDueActivity.act!=null) {
            OverDueActivity.act.finish();
        }
        if(ReportActivity.act!=null) {
            ReportActivity.act.finish();
        }
        // The dashboard is started before this screen finishes, so there is a screen to show.
        startActivity(new Intent(ReportActivity.this,DashBoardActivity.class));
        finish();

    }
}
