/*
 * Shows a task screen with two swipeable tabs and a left-hand navigation drawer whose labels carry
 * stored task counts. onCreate reads the saved screen width and height and the optional "TAB"
 * extra, then runs Initialization, DynamicValues, ClickEvents, Functionality and GetPreferences in
 * that order. Initialization must run first because every later step uses the view fields it
 * fills, and its call to setupViewPager reads TAB, so TAB has to be set before it. Drawer entries
 * start other activities and finish this one. Back press finishes other screens through their
 * static act fields and returns to DashBoardActivity.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.Tabs.AssignmentTab;
import com.renvetec.rnd_u22.mtaskapp.Tabs.MyTaskTab;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves every view registered in ClickEvents and tells them apart by view id.
 */
public class AllTaskActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the same instance as act, but per object rather than static.
     */
    Context context;
    /**
     * Screen size in pixels read from PreferencesManager in onCreate; every size and margin in
     * DynamicValues is a fraction of one of these, so a stored value of 0 gives zero-sized views.
     */
    int width, height;
    Bitmap bitmap;
    String Profile;

    RelativeLayout ProfileContentLayout, SlideMenuLayout, iconsLayout, FilterLayout, HelpLayout, searchViewLayout, searchLayout;

    LinearLayout SlideMenuHeaderLayout, slideDashBoardLayout, slideMilestoneLayout, slideAddNewTaskLayout, TasksLayout, slideChartLayout, slideTimeSheetLayout, slideAboutUsLayout, slideChangePasswordLayout, slideHelpLayout, slideReportLayout;
    DrawerLayout drawerLayout;
    ImageView slideMenuIconImageView, profile_image, LogOutLogoImageView, logoImageView, DashBoardImageView, addImageView, slideMenuImageView, MilestoneImageview, addnewTaskImageview, taskImageView, chartImageView, timeSheetImageView, aboutusImageView, ChangePasswordImageView, helpImageView, filterImageView, customerSearchImageView, slideReportImageView;

    RelativeLayout UserIconLayout, slideversionLayout, headerLayout, profileLayout, slideTitleLayout;


    TextView AppNameTextView, NameTextView, DesignationTextView, SlideMenuLogoutTextView, slideDashBoardTextView,
            slideMilestoneTextView, slideAddTaskTextView, slideTasksTextView, slideChartUsTextView, timeSheetTextView,
            slideAboutUsTextView, slideChangePasswordTextView, slideHelpTextView, slideVersionTextView, slideReportTextView;
    /**
     * Starts false, so the DrawerCheck call from Functionality does nothing at startup; the first
     * iconsLayout click sets it true and nothing resets it, so each later click toggles the
     * drawer.
     */
    Boolean isSlideMenuIconClicked = false;

    /**
     * Filled from the "UserInfo" preferences in Functionality; only the name and email are put on
     * screen.
     */
    String USerName, Email, Password;
    PreferencesManager myPref;

    SharedPreferences pref;

    ListView commonListView;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Public, so code outside this class can reach the search box through an instance.
     */
    public EditText searchEditText;
    /**
     * Value of the "TAB" intent extra; "1" opens the second page and any other value, or no extra,
     * opens the first.
     */
    String TAB;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, in the same
     * way ExitApp uses the act fields of the other activities to finish them.
     */
    public static Activity act;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in Initialization, or every lookup
        // returns null.
        setContentView(R.layout.activity_all_task);

        myPref = new PreferencesManager(this);
        // Read before DynamicValues, which turns these into pixel sizes.
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");

        act = AllTaskActivity.this;

        context = AllTaskActivity.this;


        Intent i = getIntent();
        // getStringExtra returns null when the extra is missing, which setupViewPager treats as
        // the first page.
        if (i != null) {
            TAB = i.getStringExtra("TAB");
            System.out.println("TAB " + TAB);
        }

        // Order matters: setupViewPager, reached from Initialization, reads TAB above, and the
        // later steps use views Initialization looks up.
        Initialization();
        DynamicValues();
        ClickEvents();
        Functionality();

        // Runs last because it writes into drawer text views found in Initialization.
        GetPreferences();


    }

    /**
     * Reads five counters, each from its own private preference file, and writes them into drawer
     * labels; a missing key gives 0, so a fresh install shows "My Tasks (0)". With mycount stored
     * as 7 the first label reads "My Tasks (7)". The view names do not match the labels:
     * timeSheetTextView shows Assigned To, slideAboutUsTextView Due Today,
     * slideChangePasswordTextView Due In a Week and slideHelpTextView Over Due, matching the
     * screens onClick opens for those rows.
     */
    private void GetPreferences() {


        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "MyTaskCount", Context.MODE_PRIVATE);

        int MyTaskCount = prefs.getInt("mycount", 0);

        slideTasksTextView.setText("My Tasks (" + String.valueOf(MyTaskCount) + ")");


        SharedPreferences pre = getApplicationContext().getSharedPreferences(
                "assignedToCount", Context.MODE_PRIVATE);

        int AssignedCount = pre.getInt("assignedcount", 0);

        timeSheetTextView.setText("Assigned To (" + String.valueOf(AssignedCount) + ")");


        SharedPreferences pr = getApplicationContext().getSharedPreferences(
                "TodayCount", Context.MODE_PRIVATE);

        int TodayCount = pr.getInt("todaycount", 0);

        slideAboutUsTextView.setText("Due Today (" + String.valueOf(TodayCount) + ")");


        SharedPreferences p = getApplicationContext().getSharedPreferences(
                "WeekCount", Context.MODE_PRIVATE);

        int WeekCount = p.getInt("weekcount", 0);

        slideChangePasswordTextView.setText("Due In a Week (" + String.valueOf(WeekCount) + ")");


        SharedPreferences pre1 = getApplicationContext().getSharedPreferences(
                "OverCount", Context.MODE_PRIVATE);

        int OverDueCount = pre1.getInt("overcount", 0);

        slideHelpTextView.setText("Over Due (" + String.valueOf(OverDueCount) + ")");


    }

    /**
     * Binds every view field to its layout id; any id missing from activity_all_task leaves its
     * field null and the later steps that use it throw.
     */
    private void Initialization() {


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
        HelpLayout = (RelativeLayout) findViewById(R.id.HelpLayout);


        filterImageView = (ImageView) findViewById(R.id.filterImageView);
        FilterLayout = (RelativeLayout) findViewById(R.id.FilterLayout);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        iconsLayout = (RelativeLayout) findViewById(R.id.iconsLayout);
        addImageView = (ImageView) findViewById(R.id.addImageView);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        searchViewLayout = (RelativeLayout) findViewById(R.id.searchViewLayout);
        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
        customerSearchImageView = (ImageView) findViewById(R.id.customerSearchImageView);

        commonListView = (ListView) findViewById(R.id.commonListView);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Sets the adapter and the starting page before the tab strip is linked below.
        setupViewPager(viewPager);


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds one tab per adapter page, using getPageTitle for the text, so the adapter has to
        // be set first.
        tabLayout.setupWithViewPager(viewPager);
        slideReportLayout = (LinearLayout) findViewById(R.id.slideReportLayout);
        slideReportImageView = (ImageView) findViewById(R.id.slideReportImageView);
        slideReportTextView = (TextView) findViewById(R.id.slideReportTextView);
    }

    /**
     * Adds two pages, index 0 MyTaskTab and index 1 AssignmentTab; the spaces around each title
     * are part of the tab text. setCurrentItem comes after setAdapter because the pager needs its
     * pages before it can select one.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyTaskTab(), "         My Tasks         ");
        adapter.addFragment(new AssignmentTab(), "         Assigned To         ");

        viewPager.setAdapter(adapter);


        // The null check comes first because calling equals on a missing extra would throw; e.g.
        // TAB "1" selects page 1, while "0", "2" or null select page 0.
        if (TAB != null ) {
            if (TAB.equals("1")) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }

        } else {

            viewPager.setCurrentItem(0);

        }
    }

    // Sizes and margins are fractions of the stored screen width/height
    private void DynamicValues() {

        // Each cast to int truncates; on a 1080 x 1920 screen the drawer is 1080 * 0.7021 =
        // 758.27, so 758 pixels wide, and the header block below is 1920 * 0.1169 = 224.45, so
        // 224.
        int SlideMenuWidth = (int) (width * 0.7021);

        // Used as the height of both slideTitleLayout and profileLayout so the two header strips
        // match.
        int SlideHeaderSize = (int) (height * 0.1169);

        int ProfileImageSize = (int) (height * 0.0909);

        // Also reused as the logout logo's top margin so the logo sits level with the name; 1920 *
        // 0.0389 gives 74 pixels.
        int NameTextTopMargin = (int) (height * 0.0389);

        int DesignationTopMargin = (int) (height * 0.0129);

        int LogoutLogoSize = (int) (height * 0.0259);

        int LogOutTextRightMargin = (int) (width * 0.0425);

        int LogOutLogoRightMargin = (int) (width * 0.0555);

        int HeaderLayoutHeight = (int) (height * 0.0897);

        // Width-based, and given as width to iconsLayout, HelpLayout and FilterLayout so the three
        // header buttons are equally wide.
        int HeaderIconSize = (int) (width * 0.1095);


        // Shared by the add, filter and milestone icons; 1920 * 0.0297 gives 57 pixels square.
        int SmallIconSize = (int) (height * 0.0297);

        // Height of all nine drawer rows; 1920 * 0.0779 gives 149 pixels each.
        int TabMenuSize = (int) (height * 0.0779);

        int ImageIconLeftMargin = (int) (width * 0.0617);

        int VersionMenuSize = (int) (height * 0.0457);

        int TextTabLeftMargin = (int) (width * 0.0460);

        int LogoSize = (int) (height * 0.0627);


        int LogoRightMargin = (int) (width * 0.0460);

        // Taken from width but set as both width and height, keeping the menu icon square.
        int SlideMenuImageHeight = (int) (width * 0.0575);


        // Each block below reads the view's current params, casts them to its parent's
        // LayoutParams class, edits them and sets them back; if a view's parent type changes in
        // the layout, the matching cast throws ClassCastException.
        RelativeLayout.LayoutParams paramsSlideMenuIcon = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();

        paramsSlideMenuIcon.height = SlideMenuImageHeight;
        paramsSlideMenuIcon.width = SlideMenuImageHeight;

        slideMenuImageView.setLayoutParams(paramsSlideMenuIcon);


        // Only the width is changed; the drawer's other layout settings from the XML stay as they
        // were.
        FrameLayout.LayoutParams paramsSlideMenu = (FrameLayout.LayoutParams) SlideMenuLayout.getLayoutParams();

        paramsSlideMenu.width = SlideMenuWidth;

        SlideMenuLayout.setLayoutParams(paramsSlideMenu);


        LinearLayout.LayoutParams paramsSlideTitle = (LinearLayout.LayoutParams) slideTitleLayout.getLayoutParams();

        paramsSlideTitle.height = SlideHeaderSize;

        slideTitleLayout.setLayoutParams(paramsSlideTitle);


        RelativeLayout.LayoutParams paramsProfile = (RelativeLayout.LayoutParams) profileLayout.getLayoutParams();

        paramsProfile.height = SlideHeaderSize;

        profileLayout.setLayoutParams(paramsProfile);


        RelativeLayout.LayoutParams paramsProfileImageSize = (RelativeLayout.LayoutParams) profile_image.getLayoutParams();

        paramsProfileImageSize.height = ProfileImageSize;
        paramsProfileImageSize.width = ProfileImageSize;

        profile_image.setLayoutParams(paramsProfileImageSize);


        RelativeLayout.LayoutParams paramsNameTextTopMargin = (RelativeLayout.LayoutParams) NameTextView.getLayoutParams();

        paramsNameTextTopMargin.setMargins(0, NameTextTopMargin, 0, 0);

        NameTextView.setLayoutParams(paramsNameTextTopMargin);


        RelativeLayout.LayoutParams paramsLogoutLogoSize = (RelativeLayout.LayoutParams) LogOutLogoImageView.getLayoutParams();

        paramsLogoutLogoSize.height = LogoutLogoSize;
        paramsLogoutLogoSize.width = LogoutLogoSize;

        // Right margin moves the logout logo in from the edge; its top margin matches the name
        // text above.
        paramsLogoutLogoSize.setMargins(0, NameTextTopMargin, LogOutLogoRightMargin, 0);

        LogOutLogoImageView.setLayoutParams(paramsLogoutLogoSize);


        RelativeLayout.LayoutParams paramsDesignationTopMargin = (RelativeLayout.LayoutParams) DesignationTextView.getLayoutParams();

        paramsDesignationTopMargin.setMargins(0, DesignationTopMargin, 0, 0);

        DesignationTextView.setLayoutParams(paramsDesignationTopMargin);


        RelativeLayout.LayoutParams paramsLogoutTextRightMargin = (RelativeLayout.LayoutParams) SlideMenuLogoutTextView.getLayoutParams();

        // Shares the designation's top margin so the logout text lines up with the email row.
        paramsLogoutTextRightMargin.setMargins(0, DesignationTopMargin, LogOutTextRightMargin, 0);

        SlideMenuLogoutTextView.setLayoutParams(paramsLogoutTextRightMargin);


        RelativeLayout.LayoutParams paramsHeaderLayout = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();

        paramsHeaderLayout.height = HeaderLayoutHeight;

        headerLayout.setLayoutParams(paramsHeaderLayout);


        RelativeLayout.LayoutParams paramsiconsLayout = (RelativeLayout.LayoutParams) iconsLayout.getLayoutParams();

        paramsiconsLayout.width = HeaderIconSize;

        iconsLayout.setLayoutParams(paramsiconsLayout);


        RelativeLayout.LayoutParams paramsHelpLayout = (RelativeLayout.LayoutParams) HelpLayout.getLayoutParams();

        paramsHelpLayout.width = HeaderIconSize;

        HelpLayout.setLayoutParams(paramsHelpLayout);


        RelativeLayout.LayoutParams paramsFilterIconLayout = (RelativeLayout.LayoutParams) FilterLayout.getLayoutParams();

        paramsFilterIconLayout.width = HeaderIconSize;

        FilterLayout.setLayoutParams(paramsFilterIconLayout);


        RelativeLayout.LayoutParams paramsDashBoardLayout = (RelativeLayout.LayoutParams) slideDashBoardLayout.getLayoutParams();

        paramsDashBoardLayout.height = TabMenuSize;

        slideDashBoardLayout.setLayoutParams(paramsDashBoardLayout);


        RelativeLayout.LayoutParams paramsMilestoneLayout = (RelativeLayout.LayoutParams) slideMilestoneLayout.getLayoutParams();

        paramsMilestoneLayout.height = TabMenuSize;

        slideMilestoneLayout.setLayoutParams(paramsMilestoneLayout);


        RelativeLayout.LayoutParams paramsAddTaskLayout = (RelativeLayout.LayoutParams) slideAddNewTaskLayout.getLayoutParams();

        paramsAddTaskLayout.height = TabMenuSize;

        slideAddNewTaskLayout.setLayoutParams(paramsAddTaskLayout);


        RelativeLayout.LayoutParams paramsTasksLayout = (RelativeLayout.LayoutParams) TasksLayout.getLayoutParams();

        paramsTasksLayout.height = TabMenuSize;

        TasksLayout.setLayoutParams(paramsTasksLayout);


        RelativeLayout.LayoutParams paramsTimeSheetLayout = (RelativeLayout.LayoutParams) slideTimeSheetLayout.getLayoutParams();

        paramsTimeSheetLayout.height = TabMenuSize;

        slideTimeSheetLayout.setLayoutParams(paramsTimeSheetLayout);


        RelativeLayout.LayoutParams paramsAboutUsLayout = (RelativeLayout.LayoutParams) slideAboutUsLayout.getLayoutParams();

        paramsAboutUsLayout.height = TabMenuSize;

        slideAboutUsLayout.setLayoutParams(paramsAboutUsLayout);


        RelativeLayout.LayoutParams paramsChangePasswordLayout = (RelativeLayout.LayoutParams) slideChangePasswordLayout.getLayoutParams();

        paramsChangePasswordLayout.height = TabMenuSize;

        slideChangePasswordLayout.setLayoutParams(paramsChangePasswordLayout);


        RelativeLayout.LayoutParams paramsSlideHelpLayout = (RelativeLayout.LayoutParams) slideHelpLayout.getLayoutParams();

        paramsSlideHelpLayout.height = TabMenuSize;

        slideHelpLayout.setLayoutParams(paramsSlideHelpLayout);


        RelativeLayout.LayoutParams paramsVersionLayout = (RelativeLayout.LayoutParams) slideversionLayout.getLayoutParams();

        paramsVersionLayout.height = VersionMenuSize;

        slideversionLayout.setLayoutParams(paramsVersionLayout);


        // This one params object is set on eight image views, so they all take
        // DashBoardImageView's width and height as well as its left margin, and any later edit to
        // the object changes all eight together.
        LinearLayout.LayoutParams paramsImageSize = (LinearLayout.LayoutParams) DashBoardImageView.getLayoutParams();

        paramsImageSize.setMargins(ImageIconLeftMargin, 0, 0, 0);

        DashBoardImageView.setLayoutParams(paramsImageSize);             // Dashboard Image is used In Other Images


        addnewTaskImageview.setLayoutParams(paramsImageSize);            // AddNewTask Image

        taskImageView.setLayoutParams(paramsImageSize);                  // Task Image

        slideReportImageView.setLayoutParams(paramsImageSize);           // Report Image

        timeSheetImageView.setLayoutParams(paramsImageSize);

        aboutusImageView.setLayoutParams(paramsImageSize);

        ChangePasswordImageView.setLayoutParams(paramsImageSize);

        helpImageView.setLayoutParams(paramsImageSize);


        // The same sharing applies here: nine drawer text views take one params object, copying
        // slideDashBoardTextView's size along with its left margin.
        LinearLayout.LayoutParams paramsTabTextSize = (LinearLayout.LayoutParams) slideDashBoardTextView.getLayoutParams();

        paramsTabTextSize.setMargins(TextTabLeftMargin, 0, 0, 0);

        slideDashBoardTextView.setLayoutParams(paramsTabTextSize);              // Dashboard Textview Is Used In All Tab Textviews


        slideMilestoneTextView.setLayoutParams(paramsTabTextSize);             // Milestone Textview


        slideAddTaskTextView.setLayoutParams(paramsTabTextSize);               // AddNewTask Textview

        slideTasksTextView.setLayoutParams(paramsTabTextSize);                  // Task Textview

        slideReportTextView.setLayoutParams(paramsTabTextSize);                  // Report Textview

        timeSheetTextView.setLayoutParams(paramsTabTextSize);

        slideAboutUsTextView.setLayoutParams(paramsTabTextSize);

        slideChangePasswordTextView.setLayoutParams(paramsTabTextSize);

        slideHelpTextView.setLayoutParams(paramsTabTextSize);


        // The logo becomes a square of height-based size with a width-based right margin; on 1920
        // pixels high it is 1920 * 0.0627 = 120.38, so 120 pixels.
        RelativeLayout.LayoutParams paramslogoSize = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();

        paramslogoSize.setMargins(0, 0, LogoRightMargin, 0);

        paramslogoSize.width = LogoSize;
        paramslogoSize.height = LogoSize;

        logoImageView.setLayoutParams(paramslogoSize);                     // Logo

        RelativeLayout.LayoutParams paramsAddSize = (RelativeLayout.LayoutParams) addImageView.getLayoutParams();

        paramsAddSize.width = SmallIconSize;
        paramsAddSize.height = SmallIconSize;

        addImageView.setLayoutParams(paramsAddSize);


        RelativeLayout.LayoutParams paramsFilterSize = (RelativeLayout.LayoutParams) filterImageView.getLayoutParams();

        paramsFilterSize.width = SmallIconSize;
        paramsFilterSize.height = SmallIconSize;

        filterImageView.setLayoutParams(paramsFilterSize);


        // The milestone icon gets its own params, not the shared object above, so it can use the
        // small icon size while keeping the same left margin.
        LinearLayout.LayoutParams paramsMilestoneSize = (LinearLayout.LayoutParams) MilestoneImageview.getLayoutParams();

        paramsMilestoneSize.width = SmallIconSize;
        paramsMilestoneSize.height = SmallIconSize;

        paramsMilestoneSize.setMargins(ImageIconLeftMargin, 0, 0, 0);

        MilestoneImageview.setLayoutParams(paramsMilestoneSize);


        RelativeLayout.LayoutParams paramsReportLayout = (RelativeLayout.LayoutParams) slideReportLayout.getLayoutParams();

        paramsReportLayout.height = TabMenuSize;

        slideReportLayout.setLayoutParams(paramsReportLayout);


    }


    /**
     * Registers this activity as listener for fourteen views; each needs a matching case in
     * onClick, and a registered view with no case does nothing when tapped.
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
        logoImageView.setOnClickListener(this);
        FilterLayout.setOnClickListener(this);
        slideReportLayout.setOnClickListener(this);


    }

    private void Functionality() {


        // Does nothing here because isSlideMenuIconClicked is still false.
        DrawerCheck();


        // Keys missing from "UserInfo" give empty strings, so the name and email lines show blank
        // rather than failing.
        pref = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        USerName = pref.getString("RegisteredUserName", "");
        Email = pref.getString("RegisteredUserEmail", "");
        Password = pref.getString("RegisteredUserPassword", "");

        NameTextView.setText(USerName);

        DesignationTextView.setText(Email);


    }


    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points at this object, so destroying an older
        // instance does not wipe the handle of a newer one that already replaced it.
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    /**
     * Dispatches on the tapped view's id. Most cases start another activity and then call finish,
     * so this screen does not stay behind it on the back stack. The drawer rows map to
     * Assignments, Due Today, Due Week, Over Due and My Task screens; both FilterLayout and the
     * report row open ReportActivity, HelpLayout opens the same new-task screen as the add row,
     * and the logo behaves like the dashboard row.
     */
    @Override
    public void onClick(View v) {

        // Assigned inside each case before use, so no default value is needed.
        Intent i;

        switch (v.getId()) {


            case R.id.slideDashBoardLayout:
                i = new Intent(AllTaskActivity.this, DashBoardActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.logoImageView:
                i = new Intent(AllTaskActivity.this, DashBoardActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.iconsLayout:

                // The flag must be set before DrawerCheck, which ignores calls while it is false.
                isSlideMenuIconClicked = true;
                DrawerCheck();

                break;


            case R.id.slideMenuIconImageView:

                // closeDrawers closes every open drawer in the layout, not only the start one.
                drawerLayout.closeDrawers();
                break;

            case R.id.slideAddNewTaskLayout:
                i = new Intent(AllTaskActivity.this, NewTaskActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.slideMilestoneLayout:
                // The milestone row only closes the drawer and opens no screen.
                drawerLayout.closeDrawers();
                break;

            case R.id.slideTimeSheetLayout:
                i = new Intent(AllTaskActivity.this, AssignmentsActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.slideHelpLayout:
                i = new Intent(AllTaskActivity.this, OverDueActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.slideAboutUsLayout:
                i = new Intent(AllTaskActivity.this, DueTodayActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.slideChangePasswordLayout:
                i = new Intent(AllTaskActivity.this, DueWeekActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.FilterLayout:
                i = new Intent(AllTaskActivity.this, ReportActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.TasksLayout:
                i = new Intent(AllTaskActivity.this, MyTaskActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.slideReportLayout:
                i = new Intent(AllTaskActivity.this, ReportActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.HelpLayout:
                i = new Intent(AllTaskActivity.this, NewTaskActivity.class);
                startActivity(i);
                finish();
                break;

        }

    }


    /**
     * Toggles the drawer on the START side, which is the left in left-to-right layouts and the
     * right in right-to-left ones; while the flag is false it leaves the drawer unchanged.
     */
    private void DrawerCheck() {

        if (isSlideMenuIconClicked == true) {

            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }

        }

    }

    /**
     * super is not called, so the default back behaviour of finishing only this screen is replaced
     * by ExitApp.
     */
    @Override
    public void onBackPressed() {
        ExitApp();
    }

    /**
     * Finishes each listed activity whose static act field is not null, skipping null ones, then
     * starts DashBoardActivity and finishes this one. DashBoardActivity.act is finished too, so
     * the user lands on a newly created dashboard rather than an older one still in the stack.
     */
    private void ExitApp() {

        if (NewTaskActivity.act != null) {

            NewTaskActivity.act.finish();
        }

        if (DashBoardActivity.act != null) {

            DashBoardActivity.act.finish();
        }

        if (AssignmentsActivity.act != null) {

            AssignmentsActivity.act.finish();
        }

        if (DueTodayActivity.act != null) {

            DueTodayActivity.act.finish();
        }

        if (TaskDetailsActivity.act != null) {

            TaskDetailsActivity.act.finish();
        }

        if (DueWeekActivity.act != null) {

            DueWeekActivity.act.finish();
        }

        if (MyTaskActivity.act != null) {

            MyTaskActivity.act.finish();
        }

        if (OverDueActivity.act != null) {

            OverDueActivity.act.finish();
        }

        // Started after the loop of finish calls, so the new dashboard is the screen left after
        // this one closes.
        Intent intent = new Intent(AllTaskActivity.this, DashBoardActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Keeps two parallel lists in which index i of each describes page i. FragmentPagerAdapter
     * calls getItem only when the FragmentManager holds no fragment for that position yet.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            // Prints each time the pager asks for a page, which happens once per position while
            // its fragment is not already held.
            System.out.println("Position" + position);

            // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Two here, one per addFragment call in setupViewPager.
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together so titles stay aligned with pages; pages are added before
         * setAdapter and no change is signalled afterwards.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Taken from the list filled alongside the fragments, so it always matches the page at
            // the same index.
            return mFragmentTitleList.get(position);
        }
    }

}
