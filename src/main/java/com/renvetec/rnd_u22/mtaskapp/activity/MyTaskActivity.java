/*
 * Shows the signed-in user's task list on a screen with a navigation drawer, fetching rows from
 * the server in background tasks and binding them to a ListView through MyTaskAdapter. onCreate
 * runs its setup in a fixed order: views are looked up first, then resized from the stored screen
 * size, then given click listeners, then the first load starts, and finally the drawer counters
 * are filled from preferences. Every loader (the default list, the four-way filter, keyword search
 * and three sort toggles) overwrites the same parallel String arrays off the main thread, and one
 * of two adapter builders reads them back on the main thread. The last filter choice is kept in
 * preferences so that pull-to-refresh repeats it.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.api.EndPoints;
import com.renvetec.rnd_u22.mtaskapp.adapter.MyTaskAdapter;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;
import com.renvetec.rnd_u22.mtaskapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on its own views: ClickEvents registers this instance on each clickable view, and
 * onClick dispatches by view id.
 */
public class MyTaskActivity extends BaseActivity implements View.OnClickListener {

    Context context;

    RelativeLayout searchLayout;
    RelativeLayout searchViewLayout;

    /**
     * One parser instance is shared by every background task below; each task calls
     * makeHttpRequest on it from its own worker thread.
     */
    JSONParser jParser = new JSONParser();

    /**
     * Static handle to the most recent instance, assigned in onCreate.
     */
    public static Activity act;
    /**
     * Drawer counter values read in GetPreferences. This class writes only the one behind my back
     * to preferences (as mycount, after LoadMyTask succeeds).
     */
    int assigned, my, today, week, over;
    /**
     * Sent as assignee_id in every list, filter and search request, and passed on to the adapter.
     */
    String Email;

    PreferencesManager myPref;

    /**
     * User_id is sent as owner_id by the three sort loaders and by filter choice 1.
     */
    String Password, USerName, User_id;
    Bitmap profile;
    String Profile;
    SharedPreferences pref, pref5;
    SharedPreferences.Editor editor2;
    SwipeRefreshLayout mSwipeRefreshLayout;
    SharedPreferences pref_click;


    //Layout and ImageView declaration
    DrawerLayout drawerLayout;
    RelativeLayout slideTitleLayout, profileLayout, UserIconLayout, ProfileContentLayout, SlideMenuLayout, HelpLayout, iconsLayout;
    RelativeLayout FilterLayout, AllTaskLayout, headerLayout, SearchQueryLayout;
    LinearLayout SlideMenuHeaderLayout, slideDashBoardLayout, slideMilestoneLayout, slideAddNewTaskLayout, TasksLayout, slideChartLayout,
            slideTimeSheetLayout, slideAboutUsLayout, slideChangePasswordLayout, slideHelpLayout;
    ImageView slideMenuIconImageView, profile_image, LogOutLogoImageView, logoImageView, DashBoardImageView, MilestoneImageview, filterImageView,
            addnewTaskImageview, taskImageView, chartImageView, timeSheetImageView, aboutusImageView, ChangePasswordImageView, helpImageView, slideMenuImageView, AllTaskImageView, customerSearchImageView, SearchQueryImageView;
    RelativeLayout slideversionLayout, SwipeLayout;
    TextView AppNameTextView, slideAddTaskTextView, NameTextView, DesignationTextView, SlideMenuLogoutTextView, slideDashBoardTextView,
            slideMilestoneTextView, slideTasksTextView, slideChartUsTextView, timeSheetTextView, slideAboutUsTextView,
            slideChangePasswordTextView, slideHelpTextView, slideVersionTextView, NoTextview, TypeTextview, totalCount;
    LinearLayout TaskNameLayout, TaskDateLayout, TaskETLayout, TaskTELayout;
    ImageView TaskNameImageView, TaskDateImageView, TaskETImageView, TaskTEImageView;

    ListView commonListView;

    RelativeLayout relativeLayout2;
    /**
     * Screen size in pixels, read from PreferencesManager before Initialization runs;
     * DynamicValues derives every size from these, and both are also passed to the adapter.
     */
    int width, height;
    /**
     * isSlideMenuIconClicked gates DrawerCheck; isSearchIconClicked records whether the search bar
     * is currently showing instead of the swipe area.
     */
    Boolean isSlideMenuIconClicked = false, isSearchIconClicked = false;
    /**
     * Each sort toggle holds 0 or 1. A value of 1 means the last request used type "1" with an up
     * arrow, 0 means type "2" with a down arrow; starting at 0, the first tap flips to 1 and sends
     * "1".
     */
    int isTaskNameClicked = 0, isTaskDateClicked = 0, isTaskETClicked = 0;
    /**
     * Choices for the filter dialog; Filter clears and refills it each time the dialog opens, so
     * entries never pile up across openings.
     */
    private ArrayList<String> FilterList;
    /**
     * Base list endpoint; TaskFilter reuses it for choice 0, so the first load and the "Active
     * Tasks" filter send the same request.
     */
    String mytask_url = EndPoints.Host_IpAddress + "MTask2/my_task.php?";
    String mytaskbyname_url = EndPoints.Host_IpAddress + "MTask/my_task_byname.php?";
    String mytaskbydate_url = EndPoints.Host_IpAddress + "MTask/my_task_bydate.php?";
    String mytaskbytype_url = EndPoints.Host_IpAddress + "MTask/my_task_bytype.php?";
    /**
     * Parallel arrays with one slot per task row; whichever loader ran last sizes them all to its
     * result length, and index i across them describes one row. read is filled only by the three
     * sort loaders and is not passed to the adapter.
     */
    String[] task_name, task_id, project_name, task_type, from_date, task_priority, to_date, read,
            task_owner_id, task_owner_name, task_status, notification;
    MyTaskAdapter myTaskAdapter;
    ImageView addImageView;
    public EditText searchEditText;
    SharedPreferences pref1, pref2, pref3, pref4;
    SharedPreferences.Editor editor, editor1;
    LinearLayout slideReportLayout;
    ImageView slideReportImageView;
    TextView slideReportTextView;
    /**
     * Row count from the last load that also fills owner text (LoadMyTask, TaskFilter,
     * SearchTask); SetAdapter1 prints it as the total and LoadMyTask saves it as mycount.
     */
    int count = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        myPref = new PreferencesManager(this);
        // Both values must be read before DynamicValues runs, since every computed size is a
        // fraction of them.
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        context = this;
        act = this;

        // The helpers depend on this order: DynamicValues and ClickEvents dereference views found
        // by Initialization, and Functionality needs editor2 and mSwipeRefreshLayout from it.
        Initialization();

        DynamicValues();

        ClickEvents();

        Functionality();

        // Functionality has only started LoadMyTask at this point; its onPostExecute cannot run
        // until onCreate returns, so the "My Tasks" label shows the count saved by an earlier
        // load, not this one.
        GetPreferences();
    }


    /**
     * Fills the five drawer labels as "Label (n)" from five separate preference files, each
     * defaulting to 0 when its key was never stored; for example a stored mycount of 7 gives "My
     * Tasks (7)". This class writes only mycount, so the other four show whatever is stored under
     * their keys.
     */
    private void GetPreferences() {

        pref1 = getApplicationContext().getSharedPreferences("MyTaskCount", Context.MODE_PRIVATE);
        my = pref1.getInt("mycount", 0);

        slideTasksTextView.setText("My Tasks" + " " + "(" + String.valueOf(my) + ")");


        pref2 = getApplicationContext().getSharedPreferences("assignedToCount", Context.MODE_PRIVATE);
        assigned = pref2.getInt("assignedcount", 0);

        timeSheetTextView.setText("Assigned To" + " " + "(" + String.valueOf(assigned) + ")");


        pref3 = getApplicationContext().getSharedPreferences("TodayCount", Context.MODE_PRIVATE);
        today = pref3.getInt("todaycount", 0);

        slideAboutUsTextView.setText("Due Today" + " " + "(" + String.valueOf(today) + ")");

        pref4 = getApplicationContext().getSharedPreferences("WeekCount", Context.MODE_PRIVATE);
        week = pref4.getInt("weekcount", 0);

        slideChangePasswordTextView.setText("Due In a Week" + " " + "(" + String.valueOf(week) + ")");

        pref5 = getApplicationContext().getSharedPreferences("OverCount", Context.MODE_PRIVATE);
        over = pref5.getInt("overcount", 0);

        slideHelpTextView.setText("Over Due" + " " + "(" + String.valueOf(over) + ")");

    }

    /**
     * Looks up every view from activity_my_task and prepares the preference editors. It must run
     * before any other helper, because all of them use these fields.
     */
    private void Initialization() {
        //Drawer Menu
        slideTitleLayout = (RelativeLayout) findViewById(R.id.slideTitleLayout);
        profileLayout = (RelativeLayout) findViewById(R.id.profileLayout);
        UserIconLayout = (RelativeLayout) findViewById(R.id.UserIconLayout);
        ProfileContentLayout = (RelativeLayout) findViewById(R.id.ProfileContentLayout);
        SlideMenuLayout = (RelativeLayout) findViewById(R.id.SlideMenuLayout);
        SlideMenuHeaderLayout = (LinearLayout) findViewById(R.id.SlideMenuHeaderLayout);
        slideDashBoardLayout = (LinearLayout) findViewById(R.id.slideDashBoardLayout);
        slideMilestoneLayout = (LinearLayout) findViewById(R.id.slideMilestoneLayout);
        slideAddNewTaskLayout = (LinearLayout) findViewById(R.id.slideAddNewTaskLayout);
        TasksLayout = (LinearLayout) findViewById(R.id.TasksLayout);
        slideChartLayout = (LinearLayout) findViewById(R.id.slideChartLayout);

        slideTimeSheetLayout = (LinearLayout) findViewById(R.id.slideTimeSheetLayout);
        slideAboutUsLayout = (LinearLayout) findViewById(R.id.slideAboutUsLayout);
        slideChangePasswordLayout = (LinearLayout) findViewById(R.id.slideChangePasswordLayout);
        slideHelpLayout = (LinearLayout) findViewById(R.id.slideHelpLayout);
        slideversionLayout = (RelativeLayout) findViewById(R.id.slideversionLayout);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        slideMenuIconImageView = (ImageView) findViewById(R.id.slideMenuIconImageView);
        profile_image = (ImageView) findViewById(R.id.profile_image);
        LogOutLogoImageView = (ImageView) findViewById(R.id.LogOutLogoImageView);
        logoImageView = (ImageView) findViewById(R.id.logoImageView);
        DashBoardImageView = (ImageView) findViewById(R.id.DashBoardImageView);

        MilestoneImageview = (ImageView) findViewById(R.id.MilestoneImageview);

        addnewTaskImageview = (ImageView) findViewById(R.id.addnewTaskImageview);
        taskImageView = (ImageView) findViewById(R.id.taskImageView);
        chartImageView = (ImageView) findViewById(R.id.chartImageView);
        timeSheetImageView = (ImageView) findViewById(R.id.timeSheetImageView);
        aboutusImageView = (ImageView) findViewById(R.id.aboutusImageView);
        ChangePasswordImageView = (ImageView) findViewById(R.id.ChangePasswordImageView);
        helpImageView = (ImageView) findViewById(R.id.helpImageView);
        AppNameTextView = (TextView) findViewById(R.id.AppNameTextView);
        NameTextView = (TextView) findViewById(R.id.NameTextView);
        DesignationTextView = (TextView) findViewById(R.id.DesignationTextView);
        SlideMenuLogoutTextView = (TextView) findViewById(R.id.SlideMenuLogoutTextView);
        slideDashBoardTextView = (TextView) findViewById(R.id.slideDashBoardTextView);
        slideMilestoneTextView = (TextView) findViewById(R.id.slideMilestoneTextView);
        slideAddTaskTextView = (TextView) findViewById(R.id.slideAddTaskTextView);
        slideTasksTextView = (TextView) findViewById(R.id.slideTasksTextView);
        slideChartUsTextView = (TextView) findViewById(R.id.slideChartUsTextView);
        timeSheetTextView = (TextView) findViewById(R.id.timeSheetTextView);
        slideAboutUsTextView = (TextView) findViewById(R.id.slideAboutUsTextView);
        slideChangePasswordTextView = (TextView) findViewById(R.id.slideChangePasswordTextView);
        slideHelpTextView = (TextView) findViewById(R.id.slideHelpTextView);
        slideVersionTextView = (TextView) findViewById(R.id.slideVersionTextView);

        //Dashboard
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        HelpLayout = (RelativeLayout) findViewById(R.id.HelpLayout);
        iconsLayout = (RelativeLayout) findViewById(R.id.iconsLayout);
        addImageView = (ImageView) findViewById(R.id.addImageView);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        AllTaskLayout = (RelativeLayout) findViewById(R.id.AllTaskLayout);
        AllTaskImageView = (ImageView) findViewById(R.id.AllTaskImageView);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        searchViewLayout = (RelativeLayout) findViewById(R.id.searchViewLayout);
        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
        SwipeLayout = (RelativeLayout) findViewById(R.id.SwipeLayout);
        TaskNameLayout = (LinearLayout) findViewById(R.id.TaskNameLayout);
        TaskDateLayout = (LinearLayout) findViewById(R.id.TaskDateLayout);
        TaskETLayout = (LinearLayout) findViewById(R.id.TaskETLayout);
        TaskTELayout = (LinearLayout) findViewById(R.id.TaskTELayout);
        TaskNameImageView = (ImageView) findViewById(R.id.TaskNameImageView);
        TaskDateImageView = (ImageView) findViewById(R.id.TaskDateImageView);
        TaskETImageView = (ImageView) findViewById(R.id.TaskETImageView);
        TaskTEImageView = (ImageView) findViewById(R.id.TaskTEImageView);
        TypeTextview = (TextView) findViewById(R.id.TypeTextview);
        totalCount = (TextView) findViewById(R.id.totalCount);
        customerSearchImageView = (ImageView) findViewById(R.id.customerSearchImageView);
        commonListView = (ListView) findViewById(R.id.commonListView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        // The refresh spinner uses the app's accent colour; its listener is attached later in
        // Functionality.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        NoTextview = (TextView) findViewById(R.id.NoTextview);
        filterImageView = (ImageView) findViewById(R.id.filterImageView);
        FilterLayout = (RelativeLayout) findViewById(R.id.FilterLayout);
        SearchQueryLayout = (RelativeLayout) findViewById(R.id.SearchQueryLayout);
        SearchQueryImageView = (ImageView) findViewById(R.id.SearchQueryImageView);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
        FilterList = new ArrayList<String>();

        // editor writes the MyTaskCount file that GetPreferences reads; LoadMyTask uses it to save
        // mycount. The apply here commits an edit with no changes.
        editor = getApplicationContext().getSharedPreferences("MyTaskCount", Context.MODE_PRIVATE).edit();
        editor.apply();

        // editor1 points at the Duplicate file where SetAdapter1 stores how often each owner text
        // repeats.
        editor1 = getApplicationContext().getSharedPreferences("Duplicate", Context.MODE_PRIVATE).edit();
        editor1.apply();
        slideReportLayout = (LinearLayout) findViewById(R.id.slideReportLayout);
        slideReportImageView = (ImageView) findViewById(R.id.slideReportImageView);
        slideReportTextView = (TextView) findViewById(R.id.slideReportTextView);

        editor2 = getApplicationContext().getApplicationContext().getSharedPreferences("MY_Activity_Clicked", Context.MODE_PRIVATE).edit();
        editor2.apply();
        // Resets the saved filter choice to 0 on every creation, so the screen starts unfiltered,
        // matching the first LoadMyTask, and a pull-to-refresh before any filter is picked reloads
        // the default list.
        editor2.putInt("my_Activity_clicked", 0);
        editor2.commit();

        // pref_click reads the same MY_Activity_Clicked file that editor2 writes; ReloadLastFilter
        // takes the choice from it.
        pref_click = getApplicationContext().getApplicationContext().getSharedPreferences("MY_Activity_Clicked", Context.MODE_PRIVATE);
    }

    // Sizes and margins scaled to the screen dimensions
    private void DynamicValues() {
        // Each size is a fixed fraction of the stored width or height, truncated toward zero by
        // the int cast. On a 1080 by 1920 screen, slideMenuWidth = 1080 * 0.7021 = 758.27, giving
        // 758; headerHeight = 1920 * 0.0897 = 172.22, giving 172; iconSize = 1920 * 0.0297 =
        // 57.02, giving 57. If width or height is 0, every size derived from it becomes 0.
        int slideMenuWidth, titlelayoutHeight, profileimageHeight, profileTextMargin, textmargin, slidemenuiconminWidth,
                slidemenuicontextmarginright, slidemenuicontextmargin, headerHeight, iconwidth, iconSize, slidemenuiconseditemlayout,
                filterIconSize, swipeheight, iconMarginStart, textMarginStart, logoImageheight, LogoMarginEnd, slidemenuiconwidth,
                searchLayoutHeight, customerSearchImageviewWidth, customerSearchImageviewMargin, searchEditTextStart;

        slideMenuWidth = (int) (width * 0.7021);
        titlelayoutHeight = (int) (height * 0.1169);
        profileimageHeight = (int) (height * 0.0909);
        profileTextMargin = (int) (height * 0.0389);
        textmargin = (int) (height * 0.0129);
        slidemenuiconminWidth = (int) (height * 0.0259);
        slidemenuicontextmarginright = (int) (width * 0.0425);
        slidemenuicontextmargin = (int) (width * 0.0555);
        headerHeight = (int) (height * 0.0897);
        iconwidth = (int) (width * 0.1095);
        iconSize = (int) (height * 0.0297);
        slidemenuiconseditemlayout = (int) (height * 0.0779);
        filterIconSize = (int) (height * 0.0487);
        swipeheight = (int) (height * 0.0579);
        iconMarginStart = (int) (width * 0.0617);
        textMarginStart = (int) (width * 0.046);
        logoImageheight = (int) (height * 0.0627);
        LogoMarginEnd = (int) (width * 0.046);
        slidemenuiconwidth = (int) (width * 0.0575);
        searchLayoutHeight = (int) (height * 0.067);
        customerSearchImageviewWidth = (int) (width * 0.057);
        customerSearchImageviewMargin = (int) (height * 0.0103);
        searchEditTextStart = (int) (height * 0.0143);

        // Each cast names the LayoutParams type of the view's parent in the layout file; moving a
        // view into a parent of a different type makes its cast throw ClassCastException.
        RelativeLayout.LayoutParams param_led = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        param_led.width = slidemenuiconwidth;
        param_led.height = slidemenuiconwidth;
        slideMenuImageView.setLayoutParams(param_led);
        // SlideMenuLayout's parent supplies FrameLayout params; only its width is set, to about 70
        // percent of the screen width.
        FrameLayout.LayoutParams slideMenuParams = (FrameLayout.LayoutParams) SlideMenuLayout.getLayoutParams();
        slideMenuParams.width = slideMenuWidth;
        SlideMenuLayout.setLayoutParams(slideMenuParams);
        LinearLayout.LayoutParams param_led1 = (LinearLayout.LayoutParams) slideTitleLayout.getLayoutParams();
        param_led1.height = titlelayoutHeight;
        slideTitleLayout.setLayoutParams(param_led1);
        param_led = (RelativeLayout.LayoutParams) profileLayout.getLayoutParams();
        param_led.height = titlelayoutHeight;
        profileLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) profile_image.getLayoutParams();
        param_led.height = profileimageHeight;
        param_led.width = profileimageHeight;
        profile_image.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) NameTextView.getLayoutParams();
        param_led.setMargins(0, profileTextMargin, 0, 0);
        NameTextView.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) LogOutLogoImageView.getLayoutParams();
        param_led.height = slidemenuiconminWidth;
        param_led.width = slidemenuiconminWidth;
        param_led.setMargins(0, profileTextMargin, slidemenuicontextmargin, 0);
        LogOutLogoImageView.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) DesignationTextView.getLayoutParams();
        param_led.setMargins(0, textmargin, 0, 0);
        DesignationTextView.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) SlideMenuLogoutTextView.getLayoutParams();
        param_led.setMargins(0, textmargin, slidemenuicontextmarginright, 0);
        SlideMenuLogoutTextView.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        param_led.height = headerHeight;
        headerLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) iconsLayout.getLayoutParams();
        param_led.width = iconwidth;
        iconsLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) HelpLayout.getLayoutParams();
        param_led.width = iconwidth;
        HelpLayout.setLayoutParams(param_led);

        // Every drawer row gets the same height, slidemenuiconseditemlayout; on a 1920 pixel tall
        // screen that is 1920 * 0.0779 = 149.57, giving 149.
        param_led = (RelativeLayout.LayoutParams) slideDashBoardLayout.getLayoutParams();
        param_led.height = slidemenuiconseditemlayout;
        slideDashBoardLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) slideMilestoneLayout.getLayoutParams();
        param_led.height = slidemenuiconseditemlayout;
        slideMilestoneLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) slideAddNewTaskLayout.getLayoutParams();
        param_led.height = slidemenuiconseditemlayout;
        slideAddNewTaskLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) TasksLayout.getLayoutParams();
        param_led.height = slidemenuiconseditemlayout;
        TasksLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) slideReportLayout.getLayoutParams();
        param_led.height = slidemenuiconseditemlayout;
        slideReportLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) slideTimeSheetLayout.getLayoutParams();
        param_led.height = slidemenuiconseditemlayout;
        slideTimeSheetLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) slideAboutUsLayout.getLayoutParams();
        param_led.height = slidemenuiconseditemlayout;
        slideAboutUsLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) slideChangePasswordLayout.getLayoutParams();
        param_led.height = slidemenuiconseditemlayout;
        slideChangePasswordLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) slideHelpLayout.getLayoutParams();
        param_led.height = slidemenuiconseditemlayout;
        slideHelpLayout.setLayoutParams(param_led);

        param_led = (RelativeLayout.LayoutParams) slideversionLayout.getLayoutParams();
        // The version row's height is computed inline; for a height of 1920 it is 1920 * 0.0457 =
        // 87.74, giving 87.
        param_led.height = (int) (height * 0.0457);
        slideversionLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) SwipeLayout.getLayoutParams();
        param_led.height = swipeheight;
        SwipeLayout.setLayoutParams(param_led);

        // One LayoutParams object is handed to all eight drawer icons, so they share it: each gets
        // the start margin iconMarginStart, and any later edit to this object through one of them
        // changes all of them.
        param_led1 = (LinearLayout.LayoutParams) DashBoardImageView.getLayoutParams();
        param_led1.setMargins(iconMarginStart, 0, 0, 0);
        DashBoardImageView.setLayoutParams(param_led1);
        addnewTaskImageview.setLayoutParams(param_led1);
        taskImageView.setLayoutParams(param_led1);
        slideReportImageView.setLayoutParams(param_led1);
        timeSheetImageView.setLayoutParams(param_led1);
        aboutusImageView.setLayoutParams(param_led1);
        ChangePasswordImageView.setLayoutParams(param_led1);
        helpImageView.setLayoutParams(param_led1);
        // Likewise the nine drawer labels share one LayoutParams object carrying the start margin
        // textMarginStart.
        param_led1 = (LinearLayout.LayoutParams) slideDashBoardTextView.getLayoutParams();
        param_led1.setMargins(textMarginStart, 0, 0, 0);
        slideDashBoardTextView.setLayoutParams(param_led1);
        slideMilestoneTextView.setLayoutParams(param_led1);

        slideAddTaskTextView.setLayoutParams(param_led1);
        slideTasksTextView.setLayoutParams(param_led1);
        slideReportTextView.setLayoutParams(param_led1);
        timeSheetTextView.setLayoutParams(param_led1);
        slideAboutUsTextView.setLayoutParams(param_led1);
        slideChangePasswordTextView.setLayoutParams(param_led1);
        slideHelpTextView.setLayoutParams(param_led1);

        param_led = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();
        param_led.setMargins(0, 0, LogoMarginEnd, 0);
        param_led.height = logoImageheight;
        param_led.width = logoImageheight;
        logoImageView.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) FilterLayout.getLayoutParams();
        param_led.width = iconwidth;
        FilterLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) AllTaskLayout.getLayoutParams();
        param_led.width = iconwidth;
        AllTaskLayout.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) SearchQueryLayout.getLayoutParams();
        param_led.width = iconwidth;
        SearchQueryLayout.setLayoutParams(param_led);

        param_led = (RelativeLayout.LayoutParams) addImageView.getLayoutParams();
        param_led.width = iconSize;
        param_led.height = iconSize;
        addImageView.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) filterImageView.getLayoutParams();
        param_led.width = filterIconSize;
        param_led.height = filterIconSize;
        filterImageView.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) AllTaskImageView.getLayoutParams();
        param_led.width = iconSize;
        param_led.height = iconSize;
        AllTaskImageView.setLayoutParams(param_led);
        param_led = (RelativeLayout.LayoutParams) SearchQueryImageView.getLayoutParams();
        param_led.width = filterIconSize;
        param_led.height = filterIconSize;
        SearchQueryImageView.setLayoutParams(param_led);

        param_led = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        param_led.height = searchLayoutHeight;
        searchLayout.setLayoutParams(param_led);

        param_led = (RelativeLayout.LayoutParams) customerSearchImageView.getLayoutParams();
        param_led.width = customerSearchImageviewWidth;
        param_led.height = customerSearchImageviewWidth;
        param_led.setMargins(0, 0, customerSearchImageviewMargin, 0);
        customerSearchImageView.setLayoutParams(param_led);

        param_led = (RelativeLayout.LayoutParams) searchEditText.getLayoutParams();
        param_led.setMargins(searchEditTextStart, 0, 0, 0);
        searchEditText.setLayoutParams(param_led);

        // MilestoneImageview gets its own params with an explicit iconSize square and the same
        // start margin; it was left out of the shared object above.
        param_led1 = (LinearLayout.LayoutParams) MilestoneImageview.getLayoutParams();
        param_led1.width = iconSize;
        param_led1.height = iconSize;
        param_led1.setMargins(iconMarginStart, 0, 0, 0);
        MilestoneImageview.setLayoutParams(param_led1);

    }

    /**
     * Each view registered here is dispatched by id in onClick, so a view added here needs a
     * matching case there to do anything.
     */
    private void ClickEvents() {
        HelpLayout.setOnClickListener(this);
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
        TaskNameLayout.setOnClickListener(this);
        TaskDateLayout.setOnClickListener(this);
        TaskETLayout.setOnClickListener(this);
        TaskTELayout.setOnClickListener(this);
        logoImageView.setOnClickListener(this);
        FilterLayout.setOnClickListener(this);
        SearchQueryLayout.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        AllTaskLayout.setOnClickListener(this);
        slideReportLayout.setOnClickListener(this);
    }

    // Functionality Implemented
    private void Functionality() {
        // At startup isSlideMenuIconClicked is still false, so this call leaves the drawer as it
        // is.
        DrawerCheck();

        // Credentials saved under UserInfo; each falls back to "" when absent, and Email in that
        // case is sent as an empty assignee_id.
        pref = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName = pref.getString("RegisteredUserName", "");
        Password = pref.getString("RegisteredUserPassword", "");
        User_id = pref.getString("RegisteredUserID", "");
        Email = pref.getString("RegisteredUserEmail", "");
        NameTextView.setText(USerName);
        DesignationTextView.setText(Email);
        System.out.println("User_id" + User_id);

        // The first load runs only with a connection; otherwise a toast is shown and no request is
        // made until a refresh.
        if (AppUtils.isConnectingToInternet(this)) {
            new LoadMyTask().execute();
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still defers the body to a later turn of the main thread's message
                // loop.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.isConnectingToInternet(MyTaskActivity.this)) {

                            // A refresh repeats the stored filter choice rather than always
                            // loading the default list.
                            ReloadLastFilter();
                            isSearchIconClicked = false;

                        } else {
                            Toast.makeText(MyTaskActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                        }
                        // The spinner stops right after the task is started; the task's own
                        // progress dialog shows while the request runs.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 0);
            }
        });


    }

    // Reloads the list with the last chosen filter
    private void ReloadLastFilter() {

        // The stored index is the position last picked in the filter dialog, or 0 after the reset
        // in Initialization. For example, after picking "All Tasks" at position 3, a refresh sends
        // "3", which falls into TaskFilter's last branch.
        int j = pref_click.getInt("my_Activity_clicked", 0);
        new TaskFilter().execute(String.valueOf(j));
    }

    // Implementing Click Events
    @Override
    public void onClick(View v) {
        // Navigation cases start the target screen and then finish this one, so Back from the
        // target does not return here.
        switch (v.getId()) {
            case R.id.logoImageView:
                Intent intent1 = new Intent(MyTaskActivity.this, DashBoardActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.TasksLayout:
                // TasksLayout carries the "My Tasks" label, so choosing it only closes the drawer
                // because this screen is already showing.
                drawerLayout.closeDrawers();
                break;
            case R.id.slideAddNewTaskLayout:
                intent1 = new Intent(MyTaskActivity.this, NewTaskActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.slideMilestoneLayout:
                intent1 = new Intent(MyTaskActivity.this, AllTaskActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.slideDashBoardLayout:
                intent1 = new Intent(MyTaskActivity.this, DashBoardActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.slideTimeSheetLayout:
                Intent intent = new Intent(MyTaskActivity.this, AssignmentsActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.slideAboutUsLayout:
                intent = new Intent(MyTaskActivity.this, DueTodayActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.slideChangePasswordLayout:
                intent = new Intent(MyTaskActivity.this, DueWeekActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.slideHelpLayout:
                intent = new Intent(MyTaskActivity.this, OverDueActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.HelpLayout:
                intent1 = new Intent(MyTaskActivity.this, NewTaskActivity.class);
                startActivity(intent1);
                finish();
                break;
            // The flag is set before calling DrawerCheck, which does nothing while it is false;
            // once set it stays true, and every later tap toggles the drawer.
            case R.id.iconsLayout:
                isSlideMenuIconClicked = true;
                DrawerCheck();
                break;
            case R.id.AllTaskLayout:
                // Unlike the drawer entry for the same screen, this path passes TAB "0" as an
                // extra.
                intent = new Intent(this, AllTaskActivity.class);
                intent.putExtra("TAB", "0");
                startActivity(intent);
                finish();
                break;
            case R.id.FilterLayout:
                Filter();
                break;
            case R.id.slideMenuIconImageView:
                drawerLayout.closeDrawers();
                break;
            // Each sort header flips its own direction and reloads the list through its matching
            // loader.
            case R.id.TaskNameLayout:
                FillterByTaskName();
                break;
            case R.id.TaskDateLayout:
                FillterByTaskDate();
                break;
            case R.id.TaskETLayout:
                FillterByTaskET();
                break;
            case R.id.SearchQueryLayout:
                Search_View();
                break;
            case R.id.relativeLayout2:
                Search_Quer();
                break;
            case R.id.slideReportLayout:
                intent1 = new Intent(MyTaskActivity.this, ReportActivity.class);
                startActivity(intent1);
                finish();
                break;
        }
    }

    /**
     * Trims the search text and, when it is non-empty and a connection exists, starts SearchTask
     * with the keyword wrapped in percent signs, so "report" is sent as "%report%". Blank or
     * whitespace-only input shows the name1 string as a toast and sends nothing.
     */
    private void Search_Quer() {
        String keyword = searchEditText.getText().toString().trim();
        if (keyword.length() == 0) {
            Toast.makeText(this, R.string.name1, Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isConnectingToInternet(this)) {
            String str = "%" + keyword + "%";
            // SearchTask receives Email and the wrapped keyword; inside the task only the keyword
            // slot str[1] is read.
            new SearchTask().execute(Email, str);
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts assignee_id and key_word to Search_MyTask.php and rebuilds the shared arrays from the
     * result the same way LoadMyTask does. check starts at 0, so a thrown exception (for example a
     * null response making json.toString fail) and a non-success status both end in the empty
     * state.
     */
    private class SearchTask extends AsyncTask<String, String, String> {
        int check;
        String status;
        /**
         * Built with the activity as its context; it is shown in onPreExecute and dismissed in
         * onPostExecute, both of which run on the main thread.
         */
        private ProgressDialog progressDialog = new ProgressDialog(MyTaskActivity.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... str) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("assignee_id", Email));
                params.add(new BasicNameValuePair("key_word", str[1]));
                JSONObject json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/Search_MyTask.php?", "POST", params);
                System.out.println("MyTaskResponse: " + json.toString());
                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray result = json.getJSONArray("result");
                    // Each array is replaced by a new one of the result length, so rows from a
                    // previous load never remain; a success with an empty result gives zero-length
                    // arrays and a total of 0.
                    task_id = new String[result.length()];
                    task_name = new String[result.length()];
                    from_date = new String[result.length()];
                    to_date = new String[result.length()];
                    project_name = new String[result.length()];
                    task_type = new String[result.length()];
                    task_priority = new String[result.length()];
                    task_status = new String[result.length()];
                    notification = new String[result.length()];
                    task_owner_id = new String[result.length()];
                    task_owner_name = new String[result.length()];
                    count =0;
                    for (int i = 0; i < result.length(); i++) {
                        //Assigning JSON value to STRING
                        JSONObject jb = result.getJSONObject(i);
                        notification[i] = jb.optString("notification");
                        task_id[i] = jb.optString("task_id");
                        task_name[i] = jb.optString("task_name");
                        from_date[i] = jb.optString("from_date");
                        to_date[i] = jb.optString("to_date");
                        project_name[i] = jb.optString("project_name");
                        task_type[i] = jb.optString("task_type");
                        task_priority[i] = jb.optString("task_priority");
                        task_status[i] = jb.optString("task_status");
                        task_owner_id[i] = jb.optString("task_owner_id");
                        // Owner text joins name and count, so owner "Alpha" with task_owner_count
                        // 3 becomes "Alpha (3)"; optString yields "" for a missing key, so a row
                        // lacking both becomes " ()". SetAdapter1 compares these joined strings to
                        // find repeats.
                        task_owner_name[i] = jb.optString("task_owner_name")+" ("+jb.optString("task_owner_count")+")";
                        count = count+1;
                    }
                } else {
                    check = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Results travel to onPostExecute through fields such as check and the shared arrays;
            // the return value is always null.
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            progressDialog.dismiss();
            // On success the owner-aware builder is used; otherwise the list is cleared and the
            // total hidden, while NoTextview keeps whatever text it last had.
            if (check == 1) {
                SetAdapter1();
            } else {
                NoTextview.setVisibility(View.VISIBLE);
                commonListView.setAdapter(null);
                totalCount.setVisibility(View.GONE);
            }
        }
    }


    //Search
    private void Search_View() {
        // Toggles the search bar. Opening it hides the swipe area; closing it hides the bar again,
        // clears the typed keyword and reloads the default list with LoadMyTask, whatever filter
        // was chosen before.
        if (isSearchIconClicked == false) {
            isSearchIconClicked = true;
            searchViewLayout.setVisibility(View.VISIBLE);
            SwipeLayout.setVisibility(View.GONE);
        } else {
            isSearchIconClicked = false;
            searchViewLayout.setVisibility(View.GONE);
            SwipeLayout.setVisibility(View.VISIBLE);
            searchEditText.getText().clear();
            new LoadMyTask().execute();
        }
    }

    //Filter
    private void Filter() {
        // Builds a title-less dialog pinned to the top, with a white background and a fixed width
        // of 400 pixels. It lists four choices whose positions 0 to 3 are the codes TaskFilter
        // understands.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filterlay);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(400, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ListView list = (ListView) dialog.findViewById(R.id.responsibleListView);

        FilterList.clear();
        FilterList.add("Active Tasks");
        FilterList.add("Self Tasks");
        FilterList.add("80/20 Tasks");
        FilterList.add("All Tasks");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, FilterList);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                System.out.println("project_id_list" + position);
                // The choice is committed before the load starts, so ReloadLastFilter repeats it
                // on a later refresh; commit writes it synchronously.
                editor2.putInt("my_Activity_clicked", position);
                editor2.commit();

                new TaskFilter().execute(String.valueOf(position));
                // Cancelling closes the dialog right away; the started task keeps running because
                // it holds no reference to the dialog.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Flips the ET/TE toggle and relabels the type header. The first tap shows the et string and
     * an up arrow and requests type "1"; the next shows te and a down arrow and requests type "2",
     * alternating from then on.
     */
    private void FillterByTaskET() {
        if (isTaskETClicked == 0) {
            TypeTextview.setText(R.string.et);
            isTaskETClicked = 1;
            TaskETImageView.setImageResource(R.drawable.up);
            ShowTaskByET();
        } else {
            TypeTextview.setText(R.string.te);
            isTaskETClicked = 0;
            TaskETImageView.setImageResource(R.drawable.down);
            ShowTaskByET();
        }
    }

    /**
     * isTaskETClicked is only ever 0 or 1, so exactly one branch runs and sends the direction code
     * as the second argument.
     */
    private void ShowTaskByET() {
        if (isTaskETClicked == 1) {
            new LoadMyTaskByType().execute(User_id, "1");
        } else if (isTaskETClicked == 0) {
            new LoadMyTaskByType().execute(User_id, "2");
        }
    }

    /**
     * Same toggle pattern as the ET column, for the date column, without a header label change.
     */
    private void FillterByTaskDate() {
        if (isTaskDateClicked == 0) {
            isTaskDateClicked = 1;
            TaskDateImageView.setImageResource(R.drawable.up);
            ShowTaskByDate();
        } else {
            isTaskDateClicked = 0;
            TaskDateImageView.setImageResource(R.drawable.down);
            ShowTaskByDate();
        }
    }

    private void ShowTaskByDate() {
        if (isTaskDateClicked == 1) {
            new LoadMyTaskByDate().execute(User_id, "1");
        } else if (isTaskDateClicked == 0) {
            new LoadMyTaskByDate().execute(User_id, "2");
        }
    }

    /**
     * Same toggle pattern for the name column, again flipping the arrow and reloading through its
     * own loader.
     */
    private void FillterByTaskName() {
        if (isTaskNameClicked == 0) {
            isTaskNameClicked = 1;
            TaskNameImageView.setImageResource(R.drawable.up);
            ShowTaskByName();
        } else {
            isTaskNameClicked = 0;
            TaskNameImageView.setImageResource(R.drawable.down);
            ShowTaskByName();
        }
    }

    private void ShowTaskByName() {
        if (isTaskNameClicked == 1) {
            new LoadMyTaskByName().execute(User_id, "1");
        } else if (isTaskNameClicked == 0) {
            new LoadMyTaskByName().execute(User_id, "2");
        }
    }

    //Checking Drawer is Open(True) or Close(False)
    private void DrawerCheck() {
        // Opens the drawer when it is closed and closes it when it is open, but only once the
        // header icon has set isSlideMenuIconClicked; the startup call from Functionality passes
        // through without effect.
        if (isSlideMenuIconClicked == true) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never just pops this screen; it always goes through ExitApp.
        ExitApp();
    }

    /**
     * Finishes each listed screen that has set its static act reference, then starts a new
     * dashboard and finishes this one. Each null check skips a screen whose reference was never
     * set.
     */
    private void ExitApp() {
        if (NewTaskActivity.act != null) {
            NewTaskActivity.act.finish();
        }
        if (DashBoardActivity.act != null) {
            DashBoardActivity.act.finish();
        }
        if (AllTaskActivity.act != null) {
            AllTaskActivity.act.finish();
        }
        if (AssignmentsActivity.act != null) {
            AssignmentsActivity.act.finish();
        }
        if (TaskDetailsActivity.act != null) {
            TaskDetailsActivity.act.finish();
        }
        if (DueTodayActivity.act != null) {
            DueTodayActivity.act.finish();
        }
        if (DueWeekActivity.act != null) {
            DueWeekActivity.act.finish();
        }
        if (OverDueActivity.act != null) {
            OverDueActivity.act.finish();
        }
        // The old dashboard, if any, was finished above, so this starts a new dashboard instance
        // rather than returning to an existing one.
        Intent intent = new Intent(MyTaskActivity.this, DashBoardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Default loader: posts assignee_id to my_task.php and fills the shared arrays, owner text
     * included, for SetAdapter1. It runs from Functionality at startup and when the search bar is
     * closed.
     */
    private class LoadMyTask extends AsyncTask<String, String, String> {
        int check;
        String status;
        private ProgressDialog progressDialog = new ProgressDialog(MyTaskActivity.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... str) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("assignee_id", Email));
                JSONObject json = jParser.makeHttpRequest(mytask_url, "POST", params);
                System.out.println("MyTaskResponse: " + json.toString());
                // getString throws if status is missing, which jumps to the catch with status
                // still null; onPostExecute uses that null to tell a failed load from a
                // server-reported empty result.
                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray result = json.getJSONArray("result");
                    task_id = new String[result.length()];
                    task_name = new String[result.length()];
                    from_date = new String[result.length()];
                    to_date = new String[result.length()];
                    project_name = new String[result.length()];
                    task_type = new String[result.length()];
                    task_priority = new String[result.length()];
                    task_status = new String[result.length()];
                    notification = new String[result.length()];
                    task_owner_id = new String[result.length()];
                    task_owner_name = new String[result.length()];
                    count = 0;
                    for (int i = 0; i < result.length(); i++) {
                        //Assigning JSON value to STRING
                        JSONObject jb = result.getJSONObject(i);
                        notification[i] = jb.optString("notification");
                        task_id[i] = jb.optString("task_id");
                        task_name[i] = jb.optString("task_name");
                        from_date[i] = jb.optString("from_date");
                        to_date[i] = jb.optString("to_date");
                        project_name[i] = jb.optString("project_name");
                        task_type[i] = jb.optString("task_type");
                        task_priority[i] = jb.optString("task_priority");
                        task_status[i] = jb.optString("task_status");
                        task_owner_id[i] = jb.optString("task_owner_id");
                        task_owner_name[i] = jb.optString("task_owner_name") + " (" + jb.optString("task_owner_count") + ")";
                        count = count + 1;
                    }
                } else {
                    check = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            progressDialog.dismiss();
            if (check == 1) {
                // The new row count is saved as mycount, the value GetPreferences shows as "My
                // Tasks (n)" the next time this screen is created.
                editor.putInt("mycount",count);
                editor.commit();
                SetAdapter1();
            } else {
                NoTextview.setVisibility(View.VISIBLE);
                // A null status means no status was read (request failure or missing key); any
                // other non-success status means the server answered without tasks.
                NoTextview.setText(status == null ? "Tasks Could Not Be Loaded" : "No Active Task Available");
                totalCount.setVisibility(View.GONE);
                commonListView.setAdapter(null);
            }
        }
    }


    /**
     * Loads one of four task lists chosen by the code in str[0], then parses the answer like
     * LoadMyTask. "0" is the default list, "2" Active_ET_MyTask, "1" Active_TE_MyTask, and any
     * other value All_Task_MyTask. Callers pass the dialog position or the saved one, so "3" (All
     * Tasks) lands in the final branch.
     */
    private class TaskFilter extends AsyncTask<String, String, String> {
        int check;
        String status;
        JSONObject json;
        private ProgressDialog progressDialog = new ProgressDialog(MyTaskActivity.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... str) {
            try {
                if (str[0].equals("0")) {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("assignee_id", Email));
                    json = jParser.makeHttpRequest(mytask_url, "POST", params);
                } else if (str[0].equals("2")) {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("assignee_id", Email));
                    json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/Active_ET_MyTask.php?", "POST", params);
                } else if (str[0].equals("1")) {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("owner_id", User_id));
                    params.add(new BasicNameValuePair("assignee_id", Email));
                    // This endpoint alone also receives owner_id (User_id) besides assignee_id.
                    json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/Active_TE_MyTask.php", "POST", params);
                } else {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("assignee_id", Email));
                    json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/All_Task_MyTask.php?", "POST", params);
                }
                // If the request yielded no JSON, json is null here; the call throws, the catch
                // below takes it, and check stays 0, giving the empty state.
                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray result = json.getJSONArray("result");
                    task_id = new String[result.length()];
                    task_name = new String[result.length()];
                    from_date = new String[result.length()];
                    to_date = new String[result.length()];
                    project_name = new String[result.length()];
                    task_type = new String[result.length()];
                    task_priority = new String[result.length()];
                    task_status = new String[result.length()];
                    notification = new String[result.length()];
                    task_owner_id = new String[result.length()];
                    task_owner_name = new String[result.length()];
                    count =0;
                    for (int i = 0; i < result.length(); i++) {
                        //Assigning JSON value to STRING
                        JSONObject jb = result.getJSONObject(i);
                        notification[i] = jb.optString("notification");
                        task_id[i] = jb.optString("task_id");
                        task_name[i] = jb.optString("task_name");
                        from_date[i] = jb.optString("from_date");
                        to_date[i] = jb.optString("to_date");
                        project_name[i] = jb.optString("project_name");
                        task_type[i] = jb.optString("task_type");
                        task_priority[i] = jb.optString("task_priority");
                        task_status[i] = jb.optString("task_status");
                        task_owner_id[i] = jb.optString("task_owner_id");
                        task_owner_name[i] = jb.optString("task_owner_name")+" ("+jb.optString("task_owner_count")+")";
                        count = count+1;
                    }
                } else {
                    check = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            // The dialog is dismissed after the list is updated in both branches; unlike
            // LoadMyTask, the count is not saved to preferences here.
            if (check == 1) {
                SetAdapter1();
                progressDialog.dismiss();

            } else {
                NoTextview.setVisibility(View.VISIBLE);
                commonListView.setAdapter(null);
                totalCount.setVisibility(View.GONE);
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Sort-by-name loader: posts owner_id and the direction code ("1" or "2" from ShowTaskByName)
     * to my_task_byname.php. It fills read but leaves task_owner_name and count untouched, so
     * SetAdapter rebuilds the owner array and takes the total from task_id.
     */
    private class LoadMyTaskByName extends AsyncTask<String, String, String> {
        int check;
        String status;

        private ProgressDialog progressDialog = new ProgressDialog(MyTaskActivity.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... para) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("owner_id", para[0]));
                params.add(new BasicNameValuePair("type", para[1]));
                JSONObject json = jParser.makeHttpRequest(mytaskbyname_url, "POST", params);
                System.out.println("MyTaskResponse: " + json.toString());
                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray result = json.getJSONArray("result");
                    task_id = new String[result.length()];
                    task_name = new String[result.length()];
                    from_date = new String[result.length()];
                    to_date = new String[result.length()];
                    project_name = new String[result.length()];
                    task_type = new String[result.length()];
                    task_priority = new String[result.length()];
                    task_status = new String[result.length()];
                    notification = new String[result.length()];
                    read = new String[result.length()];
                    for (int i = 0; i < result.length(); i++) {
                        //Assigning JSON value to STRING
                        JSONObject jb = result.getJSONObject(i);
                        notification[i] = jb.optString("notification");
                        task_id[i] = jb.optString("task_id");
                        task_name[i] = jb.optString("task_name");
                        from_date[i] = jb.optString("from_date");
                        to_date[i] = jb.optString("to_date");
                        project_name[i] = jb.optString("project_name");
                        task_type[i] = jb.optString("task_type");
                        task_priority[i] = jb.optString("task_priority");
                        task_status[i] = jb.optString("task_status");
                        read[i] = jb.optString("read");
                    }
                } else {
                    check = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            progressDialog.dismiss();
            // On failure only the empty message is revealed; the list and total from the previous
            // load stay on screen.
            if (check == 1) {
                SetAdapter();
            } else {
                NoTextview.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Same flow as LoadMyTaskByName against the by-date endpoint, started from ShowTaskByDate with
     * the date toggle's direction code.
     */
    private class LoadMyTaskByDate extends AsyncTask<String, String, String> {
        int check;
        String status;
        private ProgressDialog progressDialog = new ProgressDialog(MyTaskActivity.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... para) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("owner_id", para[0]));
                params.add(new BasicNameValuePair("type", para[1]));
                JSONObject json = jParser.makeHttpRequest(mytaskbydate_url, "POST", params);
                System.out.println("MyTaskResponse: " + json.toString());
                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray result = json.getJSONArray("result");
                    task_id = new String[result.length()];
                    task_name = new String[result.length()];
                    from_date = new String[result.length()];
                    to_date = new String[result.length()];
                    project_name = new String[result.length()];
                    task_type = new String[result.length()];
                    task_priority = new String[result.length()];
                    task_status = new String[result.length()];
                    notification = new String[result.length()];
                    read = new String[result.length()];
                    for (int i = 0; i < result.length(); i++) {
                        //Assigning JSON value to STRING
                        JSONObject jb = result.getJSONObject(i);
                        notification[i] = jb.optString("notification");
                        task_id[i] = jb.optString("task_id");
                        task_name[i] = jb.optString("task_name");
                        from_date[i] = jb.optString("from_date");
                        to_date[i] = jb.optString("to_date");
                        project_name[i] = jb.optString("project_name");
                        task_type[i] = jb.optString("task_type");
                        task_priority[i] = jb.optString("task_priority");
                        task_status[i] = jb.optString("task_status");
                        read[i] = jb.optString("read");
                    }
                } else {
                    check = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            progressDialog.dismiss();
            if (check == 1) {
                SetAdapter();
            } else {
                NoTextview.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Same flow as LoadMyTaskByName against the by-type endpoint, started from ShowTaskByET with
     * the ET toggle's direction code.
     */
    private class LoadMyTaskByType extends AsyncTask<String, String, String> {
        int check;
        String status;
        private ProgressDialog progressDialog = new ProgressDialog(MyTaskActivity.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... para) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("owner_id", para[0]));
                params.add(new BasicNameValuePair("type", para[1]));
                JSONObject json = jParser.makeHttpRequest(mytaskbytype_url, "POST", params);
                System.out.println("MyTaskResponse: " + json.toString());
                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray result = json.getJSONArray("result");
                    task_id = new String[result.length()];
                    task_name = new String[result.length()];
                    from_date = new String[result.length()];
                    to_date = new String[result.length()];
                    project_name = new String[result.length()];
                    task_type = new String[result.length()];
                    task_priority = new String[result.length()];
                    task_status = new String[result.length()];
                    notification = new String[result.length()];
                    read = new String[result.length()];
                    for (int i = 0; i < result.length(); i++) {
                        //Assigning JSON value to STRING
                        JSONObject jb = result.getJSONObject(i);
                        notification[i] = jb.optString("notification");
                        task_id[i] = jb.optString("task_id");
                        task_name[i] = jb.optString("task_name");
                        from_date[i] = jb.optString("from_date");
                        to_date[i] = jb.optString("to_date");
                        project_name[i] = jb.optString("project_name");
                        task_type[i] = jb.optString("task_type");
                        task_priority[i] = jb.optString("task_priority");
                        task_status[i] = jb.optString("task_status");
                        read[i] = jb.optString("read");
                    }
                } else {
                    check = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            progressDialog.dismiss();
            if (check == 1) {
                SetAdapter();
            } else {
                NoTextview.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Binds rows from the three sort loaders. The total comes from task_id.length rather than
     * count, because those loaders never update count.
     */
    private void SetAdapter() {
        // The sorted rows carry no owner: they show in their sorted order, without owner headers
        task_owner_name = new String[task_id.length];
        // Using the same "sample" marker that SetAdapter1 writes over repeated owners keeps the
        // adapter's owner input in one format, and sizing from task_id keeps the array aligned
        // with the other columns.
        Arrays.fill(task_owner_name, "sample");
        NoTextview.setVisibility(View.GONE);
        totalCount.setVisibility(View.VISIBLE);
        totalCount.setText("Total Tasks: " + String.valueOf(task_id.length));
        // A new adapter is built on each call; the loaders assign new arrays to the fields rather
        // than writing into old ones, so only a new adapter picks them up.
        myTaskAdapter = new MyTaskAdapter(this, height, width, task_id, task_name, from_date, to_date,
                project_name, task_type, task_priority, task_status, "MyTask", notification, task_owner_name, Email);
        commonListView.setAdapter(myTaskAdapter);
        commonListView.invalidateViews();
    }

    /**
     * Binds rows from the loaders that carry owner text, after collapsing repeated owners. The
     * total shows count, which those loaders set to the number of rows parsed.
     */
    private void SetAdapter1() {
        NoTextview.setVisibility(View.GONE);
        totalCount.setVisibility(View.VISIBLE);
        totalCount.setText("Total Tasks: " + String.valueOf(count));
        // Stores per-owner duplicate counts and blanks repeated owner names
        for (int i = 0; i < task_owner_name.length; i++) {
            // This local count hides the field of the same name, so the total already printed
            // above stays unaffected.
            int count = 1;
            for (int j = i + 1; j < task_owner_name.length; j++) {
                // The "sample" check on slot i stops slots blanked in earlier passes from being
                // counted again as an owner of their own.
                if (!task_owner_name[i].equals("sample") && task_owner_name[i].equals(task_owner_name[j])) {
                    count++;
                    task_owner_name[j] = "sample";
                    // The key is the full joined text, bracketed count included. It is committed
                    // on every match, so an owner with n rows is written n-1 times and ends at n.
                    editor1.putInt(task_owner_name[i], count);
                    editor1.commit();
                }
            }
        }

        myTaskAdapter = new MyTaskAdapter(this, height, width, task_id, task_name, from_date, to_date,
                project_name, task_type, task_priority, task_status, "MyTask", notification, task_owner_name,Email);
        commonListView.setAdapter(myTaskAdapter);
        commonListView.invalidateViews();
    }
}
