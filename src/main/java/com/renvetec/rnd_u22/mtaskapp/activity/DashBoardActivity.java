/*
 * Shows the main dashboard: a two-page tab pager of task fragments plus a side drawer whose rows
 * and toolbar buttons open other screens, each time finishing this one. onCreate reads the stored
 * screen size and an optional "TAB" extra, then binds views, resizes them as fractions of that
 * size, wires clicks, fills the drawer header from saved user info, and writes per-category counts
 * from separate preference files into the drawer labels. Views must be bound before they are sized
 * or given listeners, and TAB must be read before the pager is built so that the right page is
 * selected. Pressing back asks for confirmation; on yes it finishes every screen held in a
 * non-null static act field and ends the process.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.Tabs.AssignmentsDashboard;
import com.renvetec.rnd_u22.mtaskapp.Tabs.MyTaskDashboard;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class DashBoardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the latest created instance in onCreate, so the exit dialog can finish it and hand it
     * to exitApp as a Context.
     */
    public static Activity act;

    /**
     * Drawer rows; the ones registered in ClickEvents are matched by id in onClick, and most of
     * them open another screen.
     */
    LinearLayout SlideMenuHeaderLayout, slideDashBoardLayout, slideMilestoneLayout,slideAddNewTaskLayout, TasksLayout,slideChartLayout, slideTimeSheetLayout, slideAboutUsLayout,
            slideChangePasswordLayout, slideHelpLayout, slideReportLayout;
    /**
     * HelpLayout, FilterLayout, ReportLayout and SlideMenuIconsLayout act as toolbar buttons;
     * DynamicValues gives all four the same width.
     */
    RelativeLayout slideversionLayout,SlideMenuIconsLayout, SlideMenuLayout, UserIconLayout, profileLayout, headerLayout, ProfileContentLayout, HelpLayout, FilterLayout, ReportLayout;

    ImageView slideMenuImageView, slideMenuIconImageView;

    TextView AppNameTextView;

    /**
     * Scratch holders for layout parameters; each use reassigns them from the getLayoutParams of
     * the view being changed, so they carry no state between steps.
     */
    RelativeLayout slideTitleLayout;
    RelativeLayout.LayoutParams titlelayoutParams;
    LinearLayout.LayoutParams vertical_layoutParams;
    RelativeLayout.LayoutParams relativelayoutParams;
    /**
     * Base values for every computed size, read from preferences in onCreate; they must be set
     * before DynamicValues runs.
     */
    int width;
    int height;
    ImageView profile_image,LogOutLogoImageView,DashBoardImageView,MilestoneImageview,addnewTaskImageview,taskImageView,chartImageView,timeSheetImageView,aboutusImageView,ChangePasswordImageView,
    helpImageView,logoImageView;

    ImageView filterImageView, addImageView;

    ImageView ReportImageView,slideReportImageView;

    TextView NameTextView, DesignationTextView, SlideMenuLogoutTextView,slideDashBoardTextView,slideMilestoneTextView,slideAddTaskTextView,slideTasksTextView,slideChartUsTextView,timeSheetTextView,
    slideAboutUsTextView,slideChangePasswordTextView,slideHelpTextView,slideVersionTextView,slideReportTextView;

    DrawerLayout drawerLayout;

    /**
     * Gate for DrawerCheck. It is false at creation, so the DrawerCheck call in Functionality does
     * nothing; the first tap on the toolbar menu icon sets it true, and nothing sets it back.
     */
    Boolean isSlideMenuIconClicked = false;

    SharedPreferences pref;

    Bitmap bitmap;

    String Email, Password, USerName;

    PreferencesManager myPref;

    String Profile;

    Context context;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Page selector from the launching intent: "My" picks page 0, any other non-null value picks
     * page 1, and null picks page 0.
     */
    String TAB;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        // Created first because the screen size reads just below go through it.
        myPref = new PreferencesManager(this);

        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");

        // Publishes this instance through the static field before any other setup runs.
        act = this;

        context = this;

        // The extra may be absent, in which case TAB stays null and setupViewPager falls back to
        // page 0.
        Intent intent = getIntent();
        if(intent!=null)
        {
            TAB = intent.getStringExtra("TAB");
            System.out.println("TAB "+TAB);

        }

        // Initialization also builds the pager, which reads TAB, so TAB has to be assigned above.
        Initialization();

        // Casts the layout parameters of views bound by Initialization, so it must run after it.
        DynamicValues();

        ClickEvents();

        // Runs after ClickEvents but before any tap, so its DrawerCheck call sees the flag still
        // false.
        Functionality();

        // Runs last and overwrites the drawer labels with counts.
        GetPreferences();


    }

    /**
     * Reads each count from its own preference file, defaulting to 0 when nothing is stored. For
     * example, mycount 5 in "MyTaskCount" gives "My Tasks (5)". The text views match their onClick
     * targets: timeSheetTextView sits on the row that opens AssignmentsActivity,
     * slideAboutUsTextView on DueTodayActivity, slideChangePasswordTextView on DueWeekActivity and
     * slideHelpTextView on OverDueActivity.
     */
    private void GetPreferences() {

        SharedPreferences countPref=getApplicationContext().getSharedPreferences("MyTaskCount",Context.MODE_PRIVATE);
        int mycount=countPref.getInt("mycount",0);
        slideTasksTextView.setText("My Tasks ("+String.valueOf(mycount)+")");

        SharedPreferences assignedToCountPref=getApplicationContext().getSharedPreferences("assignedToCount",Context.MODE_PRIVATE);
        int assignedCount=assignedToCountPref.getInt("assignedcount",0);
        timeSheetTextView.setText("Assigned To ("+String.valueOf(assignedCount)+")");


        SharedPreferences todayCountPref=getApplicationContext().getSharedPreferences("TodayCount",Context.MODE_PRIVATE);
        int todayCount=todayCountPref.getInt("todaycount",0);
        slideAboutUsTextView.setText("Due Today ("+String.valueOf(todayCount)+")");


        SharedPreferences weekCountPref=getApplicationContext().getSharedPreferences("WeekCount",Context.MODE_PRIVATE);
        int weekCount=weekCountPref.getInt("weekcount",0);
        slideChangePasswordTextView.setText("Due In a Week ("+String.valueOf(weekCount)+")");


        SharedPreferences overCountPref=getApplicationContext().getSharedPreferences("OverCount",Context.MODE_PRIVATE);
        int overCount=overCountPref.getInt("overcount",0);
        slideHelpTextView.setText("Over Due ("+String.valueOf(overCount)+")");


    }


    /**
     * Fills the drawer header from the "UserInfo" preferences. Missing keys default to empty
     * strings, which leaves the header text blank.
     */
    private void Functionality() {

        DrawerCheck();

        pref = getApplicationContext().getSharedPreferences("UserInfo", MODE_PRIVATE);
        USerName = pref.getString("RegisteredUserName", "");
        Email = pref.getString("RegisteredUserEmail", "");
        Password = pref.getString("RegisteredUserPassword", "");

        // The name goes into NameTextView and the email into DesignationTextView.
        NameTextView.setText(USerName);
        DesignationTextView.setText(Email);


    }

    /**
     * Routes clicks from these views to onClick through this activity. Views not registered here,
     * such as slideChartLayout or LogOutLogoImageView, get no click handling from this class.
     */
    private void ClickEvents() {

        HelpLayout.setOnClickListener(this);
        SlideMenuIconsLayout.setOnClickListener(this);
        slideMenuIconImageView.setOnClickListener(this);
        slideAddNewTaskLayout.setOnClickListener(this);
        slideMilestoneLayout.setOnClickListener(this);
        TasksLayout.setOnClickListener(this);
        slideTimeSheetLayout.setOnClickListener(this);
        slideHelpLayout.setOnClickListener(this);
        slideAboutUsLayout.setOnClickListener(this);
        slideChangePasswordLayout.setOnClickListener(this);
        slideDashBoardLayout.setOnClickListener(this);
        ReportLayout.setOnClickListener(this);
        FilterLayout.setOnClickListener(this);
        slideReportLayout.setOnClickListener(this);

    }

    /**
     * Dispatches on the clicked view id. Each navigation case starts its target activity and then
     * calls finish, so this dashboard does not stay beneath the new screen.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // The drawer's own icon closes the drawer directly, without touching
            // isSlideMenuIconClicked.
            case R.id.slideMenuIconImageView: {

                drawerLayout.closeDrawers();
            }

            break;

            // Setting the flag before DrawerCheck makes the toolbar icon toggle the drawer,
            // opening it when closed and closing it when open.
            case R.id.SlideMenuIconsLayout:{

                isSlideMenuIconClicked = true;
                DrawerCheck();
            }

            break;

            // The Dashboard row only closes the drawer, because this screen is the dashboard.
            case R.id.slideDashBoardLayout:{

                drawerLayout.closeDrawers();
            }

            break;

            case R.id.slideAddNewTaskLayout:{

                Intent AddTaskIntent=new Intent(DashBoardActivity.this, NewTaskActivity.class);
                startActivity(AddTaskIntent);
                finish();
            }

            break;

            // The HelpLayout toolbar button opens the same NewTaskActivity as the add-task drawer
            // row.
            case R.id.HelpLayout:{

                Intent AddTaskIntent=new Intent(DashBoardActivity.this, NewTaskActivity.class);
                startActivity(AddTaskIntent);
                finish();

            }

            break;
            // Opens AllTaskActivity, the same target as the FilterLayout toolbar button.
            case R.id.slideMilestoneLayout:{

                Intent TaskIntent=new Intent(DashBoardActivity.this, AllTaskActivity.class);
                startActivity(TaskIntent);
                finish();
            }

            break;

            case R.id.slideHelpLayout:{

                Intent TaskIntent=new Intent(DashBoardActivity.this, OverDueActivity.class);
                startActivity(TaskIntent);
                finish();
            }

            break;
            case R.id.slideAboutUsLayout:{

                Intent TaskIntent=new Intent(DashBoardActivity.this, DueTodayActivity.class);
                startActivity(TaskIntent);
                finish();
            }

            break;
            case R.id.slideChangePasswordLayout:{

                Intent TaskIntent=new Intent(DashBoardActivity.this, DueWeekActivity.class);
                startActivity(TaskIntent);
                finish();

            }

            break;

            case R.id.TasksLayout:{

                Intent TaskIntent=new Intent(DashBoardActivity.this, MyTaskActivity.class);
                startActivity(TaskIntent);
                finish();
            }

            break;

            case R.id.slideTimeSheetLayout:{

                Intent TaskIntent=new Intent(DashBoardActivity.this, AssignmentsActivity.class);
                startActivity(TaskIntent);
                finish();
            }

            break;

            // The filter button reuses AllTaskActivity rather than a separate screen.
            case R.id.FilterLayout:
            {
                Intent FilterIntent=new Intent(DashBoardActivity.this, AllTaskActivity.class);
                startActivity(FilterIntent);
                finish();
            }

            break;

            // The toolbar report button and slideReportLayout below both open ReportActivity.
            case R.id.ReportLayout:
            {
                Intent ReportIntent=new Intent(DashBoardActivity.this, ReportActivity.class);
                startActivity(ReportIntent);
                finish();
            }

            break;

            case R.id.slideReportLayout:{

                Intent ReportIntent=new Intent(DashBoardActivity.this, ReportActivity.class);
                startActivity(ReportIntent);
                finish();
            }

        }

    }

    /**
     * Acts only once isSlideMenuIconClicked is true, then toggles the drawer at the START edge
     * based on its current open state.
     */
    private void DrawerCheck(){

        if (isSlideMenuIconClicked) {

            if (drawerLayout.isDrawerOpen(GravityCompat.START)){

                drawerLayout.closeDrawer(GravityCompat.START);
            }
            else{

                drawerLayout.openDrawer(GravityCompat.START);
            }
        }

    }

    /**
     * Every dimension is a fixed fraction of the stored width or height, truncated by the int
     * cast. With width 1080 and height 1920, drawerWidth = (int)758.268 = 758,
     * slideMenulayoutWidth = (int)118.26 = 118, menuItemHeight = (int)149.568 = 149 and
     * menuIconSize = (int)57.024 = 57.
     */
    private void DynamicValues() {

        int drawerWidth = (int) (width * 0.7021);
        int layoutHeight = (int) (height * 0.1169);
        int profileImageHeight = (int) (height * 0.0809);
        int MarginTop = (int) (height * 0.0389);
        int MarginTopforDesignationText = (int) (height * 0.0129);
        int LogoutLogoSize = (int) (height * 0.0259);
        int logoutTextMarginRight = (int) (width * 0.0425);
        int logoutLogoMarginRight = (int) (width * 0.0555);

        int menuItemHeight = (int) (height * 0.0779);
        int titleHeaderHeight = (int) (height * 0.0779);

        int slideMenuItemMarginLeft = (int) (width * 0.0617);
        int slideMenuTextMarginLeft = (int) (width * 0.0460);
        int logoMarginRight = (int) (width * 0.0460);
        int logoSize = (int) (height * 0.0627);

        int slideMenulayoutWidth = (int) (width * 0.1095);

        int slideMenuimageSize = (int) (width * 0.0575);

        int menuIconSize = (int) (height * 0.0297);
        int addMenuIconSize = (int) (height * 0.0297);

        // Each cast must match the parameter type supplied by the view's parent in the layout; a
        // mismatch throws ClassCastException when the screen is created.
        relativelayoutParams = (RelativeLayout.LayoutParams) ReportLayout.getLayoutParams();
        relativelayoutParams.width = slideMenulayoutWidth;
        ReportLayout.setLayoutParams(relativelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) ReportImageView.getLayoutParams();
        relativelayoutParams.height = menuIconSize;
        relativelayoutParams.width = menuIconSize;
        ReportImageView.setLayoutParams(relativelayoutParams);

        // The logo is square, with its side derived from height and its right margin derived from
        // width.
        relativelayoutParams = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();
        relativelayoutParams.setMargins(0, 0,logoMarginRight , 0);
        relativelayoutParams.height = logoSize;
        relativelayoutParams.width = logoSize;
        logoImageView.setLayoutParams(relativelayoutParams);

        titlelayoutParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        titlelayoutParams.width = slideMenuimageSize;
        titlelayoutParams.height = slideMenuimageSize;
        slideMenuImageView.setLayoutParams(titlelayoutParams);

        // The drawer panel is 70.21% of the screen width, and its parameters are read as
        // FrameLayout type, so its parent must supply that type.
        FrameLayout.LayoutParams framelayoutParams = (FrameLayout.LayoutParams) SlideMenuLayout.getLayoutParams();
        framelayoutParams.width = drawerWidth;
        SlideMenuLayout.setLayoutParams(framelayoutParams);

        // slideTitleLayout and profileLayout get the same height, layoutHeight, so the title strip
        // and profile block line up.
        vertical_layoutParams = (LinearLayout.LayoutParams) slideTitleLayout.getLayoutParams();
        vertical_layoutParams.height = layoutHeight;
        slideTitleLayout.setLayoutParams(vertical_layoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) profileLayout.getLayoutParams();
        relativelayoutParams.height = layoutHeight;
        profileLayout.setLayoutParams(relativelayoutParams);



        titlelayoutParams = (RelativeLayout.LayoutParams) profile_image.getLayoutParams();
        titlelayoutParams.height = profileImageHeight;
        titlelayoutParams.width = profileImageHeight;
        profile_image.setLayoutParams(titlelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) NameTextView.getLayoutParams();
        relativelayoutParams.setMargins(0, MarginTop, 0, 0);
        NameTextView.setLayoutParams(relativelayoutParams);

        // The logout icon shares NameTextView's top margin so the two sit on the same line.
        relativelayoutParams = (RelativeLayout.LayoutParams) LogOutLogoImageView.getLayoutParams();
        relativelayoutParams.height = LogoutLogoSize;
        relativelayoutParams.width = LogoutLogoSize;
        relativelayoutParams.setMargins(0, MarginTop, logoutLogoMarginRight, 0);
        LogOutLogoImageView.setLayoutParams(relativelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) DesignationTextView.getLayoutParams();
        relativelayoutParams.setMargins(0, MarginTopforDesignationText, 0, 0);
        DesignationTextView.setLayoutParams(relativelayoutParams);


        relativelayoutParams = (RelativeLayout.LayoutParams) SlideMenuLogoutTextView.getLayoutParams();
        relativelayoutParams.setMargins(0, MarginTopforDesignationText, logoutTextMarginRight, 0);
        SlideMenuLogoutTextView.setLayoutParams(relativelayoutParams);

        // The toolbar uses the same 0.0779 height factor as the drawer rows.
        relativelayoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        relativelayoutParams.height = titleHeaderHeight;
        headerLayout.setLayoutParams(relativelayoutParams);

        // The three toolbar buttons, plus FilterLayout further down, share slideMenulayoutWidth.
        relativelayoutParams = (RelativeLayout.LayoutParams) SlideMenuIconsLayout.getLayoutParams();
        relativelayoutParams.width = slideMenulayoutWidth;
        SlideMenuIconsLayout.setLayoutParams(relativelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) HelpLayout.getLayoutParams();
        relativelayoutParams.width = slideMenulayoutWidth;
        HelpLayout.setLayoutParams(relativelayoutParams);

        // Every drawer row gets the same menuItemHeight.
        relativelayoutParams = (RelativeLayout.LayoutParams) slideDashBoardLayout.getLayoutParams();
        relativelayoutParams.height = menuItemHeight;
        slideDashBoardLayout.setLayoutParams(relativelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) slideMilestoneLayout.getLayoutParams();
        relativelayoutParams.height = menuItemHeight;
        slideMilestoneLayout.setLayoutParams(relativelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) slideAddNewTaskLayout.getLayoutParams();
        relativelayoutParams.height = menuItemHeight;
        slideAddNewTaskLayout.setLayoutParams(relativelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) TasksLayout.getLayoutParams();
        relativelayoutParams.height = menuItemHeight;
        TasksLayout.setLayoutParams(relativelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) slideReportLayout.getLayoutParams();
        relativelayoutParams.height = menuItemHeight;
        slideReportLayout.setLayoutParams(relativelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) slideTimeSheetLayout.getLayoutParams();
        relativelayoutParams.height = menuItemHeight;
        slideTimeSheetLayout.setLayoutParams(relativelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) slideAboutUsLayout.getLayoutParams();
        relativelayoutParams.height = menuItemHeight;
        slideAboutUsLayout.setLayoutParams(relativelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) slideChangePasswordLayout.getLayoutParams();
        relativelayoutParams.height = menuItemHeight;
        slideChangePasswordLayout.setLayoutParams(relativelayoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams) slideHelpLayout.getLayoutParams();
        relativelayoutParams.height = menuItemHeight;
        slideHelpLayout.setLayoutParams(relativelayoutParams);

        // The version strip at the foot of the drawer gets its own, smaller height factor.
        int version_height = (int) (height * 0.0457);

        relativelayoutParams = (RelativeLayout.LayoutParams) slideversionLayout.getLayoutParams();
        relativelayoutParams.height = version_height;
        slideversionLayout.setLayoutParams(relativelayoutParams);


        // One LinearLayout.LayoutParams object, taken from DashBoardImageView and given a left
        // margin, is attached to this icon and the seven set after it. setLayoutParams keeps that
        // reference, so the icons share a single object: they take DashBoardImageView's width and
        // height, and any later change to it affects all eight.
        vertical_layoutParams = (LinearLayout.LayoutParams) DashBoardImageView.getLayoutParams();
        vertical_layoutParams.setMargins(slideMenuItemMarginLeft, 0, 0, 0);
        DashBoardImageView.setLayoutParams(vertical_layoutParams);

        addnewTaskImageview.setLayoutParams(vertical_layoutParams);

        taskImageView.setLayoutParams(vertical_layoutParams);

        slideReportImageView.setLayoutParams(vertical_layoutParams);

        timeSheetImageView.setLayoutParams(vertical_layoutParams);

        aboutusImageView.setLayoutParams(vertical_layoutParams);

        ChangePasswordImageView.setLayoutParams(vertical_layoutParams);


        helpImageView.setLayoutParams(vertical_layoutParams);

        // Same pattern for the row labels: one shared parameter object with
        // slideMenuTextMarginLeft is attached to all nine text views.
        vertical_layoutParams = (LinearLayout.LayoutParams) slideDashBoardTextView.getLayoutParams();
        vertical_layoutParams.setMargins(slideMenuTextMarginLeft, 0, 0, 0);
        slideDashBoardTextView.setLayoutParams(vertical_layoutParams);

        slideMilestoneTextView.setLayoutParams(vertical_layoutParams);

        slideAddTaskTextView.setLayoutParams(vertical_layoutParams);

        slideTasksTextView.setLayoutParams(vertical_layoutParams);

        slideReportTextView.setLayoutParams(vertical_layoutParams);

        timeSheetTextView.setLayoutParams(vertical_layoutParams);

        slideAboutUsTextView.setLayoutParams(vertical_layoutParams);

        slideChangePasswordTextView.setLayoutParams(vertical_layoutParams);

        slideHelpTextView.setLayoutParams(vertical_layoutParams);

        relativelayoutParams = (RelativeLayout.LayoutParams)FilterLayout.getLayoutParams();
        relativelayoutParams.width = slideMenulayoutWidth;
        FilterLayout.setLayoutParams(relativelayoutParams);

        relativelayoutParams=(RelativeLayout.LayoutParams)filterImageView.getLayoutParams();
        relativelayoutParams.height=menuIconSize;
        relativelayoutParams.width=menuIconSize;
        filterImageView.setLayoutParams(relativelayoutParams);

        // MilestoneImageview keeps its own parameter object, given an explicit menuIconSize and
        // the same left margin as the shared icons.
        vertical_layoutParams = (LinearLayout.LayoutParams)MilestoneImageview.getLayoutParams();
        vertical_layoutParams.width=menuIconSize;
        vertical_layoutParams.height=menuIconSize;
        vertical_layoutParams.setMargins(slideMenuItemMarginLeft, 0, 0, 0);
        MilestoneImageview.setLayoutParams(vertical_layoutParams);

        // addMenuIconSize uses the same factor as menuIconSize, so the add icon matches the filter
        // and report icons in size.
        relativelayoutParams = (RelativeLayout.LayoutParams)addImageView.getLayoutParams();
        relativelayoutParams.width= addMenuIconSize;
        relativelayoutParams.height=addMenuIconSize;
        addImageView.setLayoutParams(relativelayoutParams);

    }

    /**
     * Binds every view by id; each cast must match the view type in activity_dash_board. It also
     * builds the pager, which depends on TAB already being set.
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

        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        HelpLayout = (RelativeLayout) findViewById(R.id.HelpLayout);
        SlideMenuIconsLayout = (RelativeLayout) findViewById(R.id.SlideMenuIconsLayout);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);


        // Set up the pager, then attach the tabs to it.
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The adapter is set before the tabs are attached, so setupWithViewPager can read the page
        // titles.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle, and keeps
        // tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);

        logoImageView = (ImageView) findViewById(R.id.logoImageView);

        filterImageView =(ImageView)findViewById(R.id.filterImageView);
        FilterLayout = (RelativeLayout)findViewById(R.id.FilterLayout);

        addImageView=(ImageView)findViewById(R.id.addImageView);

        ReportImageView = (ImageView)findViewById(R.id.ReportImageView);
        ReportLayout = (RelativeLayout)findViewById(R.id.ReportLayout);

        slideReportLayout = (LinearLayout)findViewById(R.id.slideReportLayout);

        slideReportImageView = (ImageView)findViewById(R.id.slideReportImageView);

        slideReportTextView = (TextView)findViewById(R.id.slideReportTextView);
    }

    /**
     * Page positions follow insertion order: 0 is MyTaskDashboard and 1 is AssignmentsDashboard.
     * The spaces around the titles are part of the text shown on the tabs.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyTaskDashboard(), "         My Tasks         ");
        adapter.addFragment(new AssignmentsDashboard(), "         Assigned To         ");
        viewPager.setAdapter(adapter);

        // The comparison is case-sensitive, so "my" or "Assigned" both pick page 1, and only a
        // null TAB or exactly "My" picks page 0.
        if(TAB!=null)
        {
            if(TAB.equals("My"))
            {
                viewPager.setCurrentItem(0);

            }
            else {
                viewPager.setCurrentItem(1);
            }
        }
        else{
            viewPager.setCurrentItem(0);
        }
    }


    /**
     * super is not called, so back never closes this screen directly and only shows the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {

        ExitApp();

    }

    private void ExitApp(){

        // The Yes button closes the app's screens and the process; No only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Do you want to Exit?");
        builder.setIcon(R.drawable.logo);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {

                // Each screen class exposes a static act field. A screen is finished only when its
                // field is non-null, and the checks run in the order listed.
                if(NewTaskActivity.act!=null)
                    NewTaskActivity.act.finish();

                // This usually refers to this same instance, which the finish call below also
                // closes.
                if(DashBoardActivity.act!=null)
                    DashBoardActivity.act.finish();

                if(AllTaskActivity.act!=null)
                    AllTaskActivity.act.finish();

                if(AssignmentsActivity.act!=null)
                    AssignmentsActivity.act.finish();

                if(DueTodayActivity.act!=null)
                    DueTodayActivity.act.finish();

                if(TaskDetailsActivity.act!=null)
                    TaskDetailsActivity.act.finish();

                if(DueWeekActivity.act!=null)
                    DueWeekActivity.act.finish();

                if(MyTaskActivity.act!=null)
                    MyTaskActivity.act.finish();

                if(OverDueActivity.act!=null)
                    OverDueActivity.act.finish();

                if(LoginActivity.act!=null)
                    LoginActivity.act.finish();

                finish();
                Toast.makeText(DashBoardActivity.this, "App Closed", Toast.LENGTH_LONG).show();

                // Passes the static reference, not this, so exitApp ends the process only when act
                // is non-null; a null value returns without exiting.
                exitApp(DashBoardActivity.act);

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                // Cancelling leaves the dashboard as it was.
                dialog.cancel();

            }
        });

        builder.show();
    }

    /**
     * Returns at once on null. Otherwise it asks ActivityManager to kill the package's background
     * processes, which needs the KILL_BACKGROUND_PROCESSES permission, and then System.exit(0)
     * ends the current process.
     */
    public static void exitApp(Context activityContext) {

        if (activityContext == null)
            return;

        ((ActivityManager) activityContext.getSystemService(Context.ACTIVITY_SERVICE))
                .killBackgroundProcesses(activityContext.getPackageName());
        System.exit(0);
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position.
     * FragmentPagerAdapter calls getItem once per position to create the page and then reuses that
     * fragment through the FragmentManager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragment instances that addFragment supplies, in page order.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        /**
         * The manager passed in is the activity's support FragmentManager, which holds the page
         * fragments.
         */
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * position runs from 0 to getCount() - 1; any other value throws
         * IndexOutOfBoundsException.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together so that a title's index always matches its fragment's
         * position.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Reads the title at the same index as getItem; setupWithViewPager uses this text for the
         * tab labels.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
