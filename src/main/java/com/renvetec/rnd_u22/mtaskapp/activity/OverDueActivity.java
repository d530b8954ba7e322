/*
 * Shows overdue tasks in two swipeable tabs, one for the user's own tasks and one for tasks the
 * user assigned, below a header bar and a side drawer whose rows open the app's other task
 * screens. onCreate runs in a fixed order. It reads the stored screen size and the TAB extra,
 * looks up the views and builds the pager, sizes the views as fractions of the screen, wires them
 * to onClick, and fills in the user's name and the drawer counts. Each navigation click starts
 * another screen and finishes this one. The back key goes through ExitApp, which finishes the
 * other screens held in static act fields and opens a new dashboard.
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
import com.renvetec.rnd_u22.mtaskapp.Tabs.AssignmentOverdueTab;
import com.renvetec.rnd_u22.mtaskapp.Tabs.MytaskOverdueTab;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own View.OnClickListener, so the single onClick below serves every view
 * registered in ClickEvents.
 */
public class OverDueActivity extends BaseActivity implements View.OnClickListener{

    RelativeLayout slideTitleLayout, profileLayout, UserIconLayout, ProfileContentLayout;
    DrawerLayout drawerLayout;
    ImageView slideMenuIconImageView,profile_image,LogOutLogoImageView, logoImageView;
    ImageView DashBoardImageView,MilestoneImageview,addnewTaskImageview,taskImageView,chartImageView;
    ImageView timeSheetImageView,aboutusImageView,ChangePasswordImageView,helpImageView;
    LinearLayout slideDashBoardLayout,slideMilestoneLayout,slideAddNewTaskLayout,TasksLayout,slideChartLayout,slideTimeSheetLayout;
    LinearLayout slideAboutUsLayout,slideChangePasswordLayout,slideHelpLayout,SlideMenuHeaderLayout, slideReportLayout;
    TextView AppNameTextView,NameTextView,DesignationTextView,SlideMenuLogoutTextView,slideDashBoardTextView, slideReportTextView;
    TextView slideMilestoneTextView,slideAddTaskTextView,slideTasksTextView,slideChartUsTextView,timeSheetTextView;
    TextView slideAboutUsTextView,slideChangePasswordTextView,slideHelpTextView,slideVersionTextView;
    RelativeLayout headerLayout,HelpLayout,FilterLayout, ReportLayout, iconsLayout,SlideMenuLayout, slideversionLayout;
    /**
     * Screen width and height in pixels, read from PreferencesManager in onCreate, before
     * DynamicValues turns them into view sizes.
     */
    int width, height;
    /**
     * TAB holds the "TAB" intent extra, which setupViewPager reads to pick the starting page. It
     * stays null when the extra is absent.
     */
    String USerName,Email,Profile, TAB;
    ImageView addImageView,customerSearchImageView, filterImageView, ReportImageView, slideReportImageView;
    ImageView slideMenuImageView;
    SharedPreferences pref;
    ListView commonListView;
    Bitmap bitmap;
    RelativeLayout searchViewLayout,searchLayout;
    /**
     * Toggle flags for the search bar and the drawer. Both start false, so the DrawerCheck call
     * made during creation does nothing.
     */
    Boolean isSearchIconClicked = false,isSlideMenuIconClicked = false;
    /**
     * Assigned in onCreate to the latest instance and cleared in onDestroy while it still points
     * there. The other screens' act fields checked in ExitApp are read the same way.
     */
    public static Activity act;
    /**
     * Static reference to the live instance, set with act in onCreate and cleared with it in
     * onDestroy.
     */
    static Context context;
    String currentdate;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    PreferencesManager myPref;
    public EditText searchEditText;


    /**
     * Steps run in dependency order: width, height and TAB must be set before Initialization and
     * DynamicValues read them, and the views must exist before anything sizes, wires or fills
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_due);

        // The screen size comes from stored preferences, not from the display, so these values are
        // only right if another screen has already stored them.
        myPref = new PreferencesManager(this);
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        context = this;
        act = this;

        // TAB is captured before Initialization because Initialization calls setupViewPager, which
        // reads it to choose the first page.
        Intent intent = getIntent();
        if (intent != null) {
            TAB = intent.getStringExtra("TAB");
            System.out.println("TAB " + TAB);
        }

        Initialization();
        DynamicValues();
        ClickEvents();
        Functionality();
        GetPreferences();

    }



    /**
     * Puts a count into each drawer label from five separate preference files, using 0 when a key
     * is missing. For example, a stored overcount of 3 shows "Over Due (3)". This screen only
     * reads the counts; it never writes them.
     */
    private void GetPreferences() {

        // Each count has its own preference file and key, and both names must match exactly what
        // the writing code used, or the label silently shows 0.
        SharedPreferences mysharedpreferences = getApplicationContext().getSharedPreferences("MyTaskCount", Context.MODE_PRIVATE);
        int mytaskcount = mysharedpreferences.getInt("mycount", 0);
        slideTasksTextView.setText("My Tasks (" + String.valueOf(mytaskcount) + ")");

        mysharedpreferences = getApplicationContext().getSharedPreferences("assignedToCount", Context.MODE_PRIVATE);
        int assigncount = mysharedpreferences.getInt("assignedcount", 0);
        // The Assigned To count goes into timeSheetTextView, and the next three counts go into the
        // aboutUs, changePassword and help text views. The view names do not match what they
        // display.
        timeSheetTextView.setText("Assigned To (" + String.valueOf(assigncount) + ")");

        SharedPreferences mysharedpreferences1 = getApplicationContext().getSharedPreferences("TodayCount", Context.MODE_PRIVATE);
        int todaycount = mysharedpreferences1.getInt("todaycount", 0);
        slideAboutUsTextView.setText("Due Today (" + String.valueOf(todaycount) + ")");

        SharedPreferences mysharedpreferences2 = getApplicationContext().getSharedPreferences("WeekCount", Context.MODE_PRIVATE);
        int weekcount = mysharedpreferences2.getInt("weekcount", 0);
        slideChangePasswordTextView.setText("Due In a Week (" + String.valueOf(weekcount) + ")");

        SharedPreferences mysharedpreferences3 = getApplicationContext().getSharedPreferences("OverCount", Context.MODE_PRIVATE);
        int overcount = mysharedpreferences3.getInt("overcount", 0);
        slideHelpTextView.setText("Over Due (" + String.valueOf(overcount) + ")");
    }

    /**
     * Every id looked up here must exist in activity_over_due. A missing id leaves its field null,
     * and the first use of that field in DynamicValues or ClickEvents throws.
     */
    private void Initialization(){
        slideTitleLayout = (RelativeLayout)findViewById(R.id.slideTitleLayout);
        profileLayout = (RelativeLayout)findViewById(R.id.profileLayout);
        UserIconLayout = (RelativeLayout)findViewById(R.id.UserIconLayout);
        ProfileContentLayout = (RelativeLayout)findViewById(R.id.ProfileContentLayout);
        SlideMenuLayout = (RelativeLayout)findViewById(R.id.SlideMenuLayout);
        SlideMenuHeaderLayout = (LinearLayout)findViewById(R.id.SlideMenuHeaderLayout);
        slideDashBoardLayout = (LinearLayout)findViewById(R.id.slideDashBoardLayout);
        slideMilestoneLayout = (LinearLayout)findViewById(R.id.slideMilestoneLayout);
        slideAddNewTaskLayout = (LinearLayout)findViewById(R.id.slideAddNewTaskLayout);
        TasksLayout = (LinearLayout)findViewById(R.id.TasksLayout);
        slideChartLayout = (LinearLayout)findViewById(R.id.slideChartLayout);
        slideTimeSheetLayout = (LinearLayout)findViewById(R.id.slideTimeSheetLayout);
        slideAboutUsLayout = (LinearLayout)findViewById(R.id.slideAboutUsLayout);
        slideChangePasswordLayout = (LinearLayout)findViewById(R.id.slideChangePasswordLayout);
        slideHelpLayout = (LinearLayout)findViewById(R.id.slideHelpLayout);
        slideversionLayout = (RelativeLayout)findViewById(R.id.slideversionLayout);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        slideMenuIconImageView = (ImageView) findViewById(R.id.slideMenuIconImageView);
        profile_image = (ImageView) findViewById(R.id.profile_image);
        LogOutLogoImageView = (ImageView) findViewById(R.id.LogOutLogoImageView);
        logoImageView = (ImageView) findViewById(R.id.logoImageView);
        DashBoardImageView = (ImageView) findViewById(R.id.DashBoardImageView);
        MilestoneImageview = (ImageView) findViewById(R.id.MilestoneImageview);
        addnewTaskImageview = (ImageView) findViewById(R.id.addnewTaskImageview);
        taskImageView = (ImageView) findViewById(R.id.taskImageView);
        chartImageView = (ImageView) findViewById(R.id.chartImageView);
        timeSheetImageView  = (ImageView) findViewById(R.id.timeSheetImageView);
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
        timeSheetTextView  = (TextView) findViewById(R.id.timeSheetTextView);
        slideAboutUsTextView = (TextView) findViewById(R.id.slideAboutUsTextView);
        slideChangePasswordTextView  = (TextView) findViewById(R.id.slideChangePasswordTextView);
        slideHelpTextView = (TextView) findViewById(R.id.slideHelpTextView);
        slideVersionTextView = (TextView) findViewById(R.id.slideVersionTextView);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        HelpLayout = (RelativeLayout) findViewById(R.id.HelpLayout);
        iconsLayout = (RelativeLayout) findViewById(R.id.iconsLayout);
        addImageView = (ImageView) findViewById(R.id.addImageView);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        searchEditText = (EditText)findViewById(R.id.searchEditText);
        searchViewLayout = (RelativeLayout)findViewById(R.id.searchViewLayout);
        searchLayout = (RelativeLayout)findViewById(R.id.searchLayout);
        customerSearchImageView = (ImageView)findViewById(R.id.customerSearchImageView);
        commonListView = (ListView)findViewById(R.id.commonListView);
        // The pager gets its adapter in setupViewPager before the tab strip is bound to it, so the
        // tabs are built from the two page titles.
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        filterImageView = (ImageView)findViewById(R.id.filterImageView);
        FilterLayout = (RelativeLayout)findViewById(R.id.FilterLayout);
        ReportImageView = (ImageView) findViewById(R.id.ReportImageView);
        ReportLayout = (RelativeLayout) findViewById(R.id.ReportLayout);
        slideReportLayout = (LinearLayout) findViewById(R.id.slideReportLayout);
        slideReportImageView = (ImageView) findViewById(R.id.slideReportImageView);
        slideReportTextView = (TextView) findViewById(R.id.slideReportTextView);
    }


    /**
     * Builds a two-page adapter. Page 0 is MytaskOverdueTab and page 1 is AssignmentOverdueTab,
     * and their positions are what the TAB extra selects.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The spaces are part of each tab's title text and are shown as given.
        adapter.addFragment(new MytaskOverdueTab(), "         My Tasks         ");
        adapter.addFragment(new AssignmentOverdueTab(), "         Assigned To         ");
        viewPager.setAdapter(adapter);

        // Only the exact string "1" opens the Assigned To page. Null, "0" or any other value opens
        // page 0.
        if (TAB != null) {
            if (TAB.equals("1")) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);

            }
        } else {
            viewPager.setCurrentItem(0);
        }
    }


    /**
     * Fragment and title lists grow together in addFragment, so index i in one always pairs with
     * index i in the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * FragmentPagerAdapter asks for a position only when it has no fragment for it yet, so it
         * gets the instances made in setupViewPager. A position outside 0 to size minus 1 throws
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
         * Call only before the adapter is attached to a pager. The page count comes from the list
         * size, and pages are not rebuilt here after a later add.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    // Sizes views as fractions of the stored screen width and height
    private void DynamicValues(){
        // Each size truncates a fraction of the screen to an int. For a 1080 by 1920 screen,
        // slideWidth is (int)(1080*0.7021)=758, rowWidth is 118, iconSize is
        // (int)(1920*0.0297)=57, headerHeight is 172 and slideRowHeight is 149. If the stored
        // sizes are zero, every computed size is zero.
        int slideWidth = (int) (width * 0.7021);
        int slideTitleHeight = (int) (height *0.1169);
        int profileSize = (int) (height * 0.0909);
        int namePadding = (int) (height * 0.0389);
        int designationPadding = (int) (height * 0.0129);
        int logoutSize = (int) (height * 0.0259);
        int logoutTextPadding = (int) (width * 0.0425);
        int logoutIconPadding = (int) (width * 0.0555);

        int headerHeight = (int) (height * 0.0897);
        int rowWidth = (int) (width * 0.1095);
        int iconSize = (int) (height *0.0297);
        int slideRowHeight = (int) (height *0.0779);
        int slideIconPadding = (int) (width * 0.0617);
        int slideTextPadding = (int) (width * 0.046);
        int appIconSize = (int) (height * 0.0627);
        int appIconPadding = (int) (width * 0.046);
        int menuSize = (int) (width * 0.0575);

        // Each cast must match the type of the view's parent container in the layout XML. Changing
        // a parent's type makes the matching cast throw ClassCastException.
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) filterImageView.getLayoutParams();
        imageLayoutParams.width = iconSize;
        imageLayoutParams.height = iconSize;
        filterImageView.setLayoutParams(imageLayoutParams);

        RelativeLayout.LayoutParams rowLayoutParams = (RelativeLayout.LayoutParams) FilterLayout.getLayoutParams();
        rowLayoutParams.width = rowWidth;
        FilterLayout.setLayoutParams(rowLayoutParams);

        rowLayoutParams = (RelativeLayout.LayoutParams) ReportLayout.getLayoutParams();
        rowLayoutParams.width = rowWidth;
        ReportLayout.setLayoutParams(rowLayoutParams);

        imageLayoutParams = (RelativeLayout.LayoutParams) ReportImageView.getLayoutParams();
        imageLayoutParams.width = iconSize;
        imageLayoutParams.height = iconSize;
        ReportImageView.setLayoutParams(imageLayoutParams);

        imageLayoutParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        imageLayoutParams.width = menuSize;
        imageLayoutParams.height = menuSize;
        slideMenuImageView.setLayoutParams(imageLayoutParams);

        // The drawer panel's parent is cast as a FrameLayout, and its width becomes 70.21 percent
        // of the screen width.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) SlideMenuLayout.getLayoutParams();
        layoutParams.width = slideWidth;
        SlideMenuLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams slideHeaderParams = (LinearLayout.LayoutParams) slideTitleLayout.getLayoutParams();
        slideHeaderParams.height = slideTitleHeight;
        slideTitleLayout.setLayoutParams(slideHeaderParams);

        // The profile block is given the same height as the drawer title area, so the two line up.
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)profileLayout.getLayoutParams();
        Params.height = slideTitleHeight;
        profileLayout.setLayoutParams(Params);

        Params = (RelativeLayout.LayoutParams)profile_image.getLayoutParams();
        Params.height = profileSize;
        Params.width = profileSize;
        profile_image.setLayoutParams(Params);

        RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams)NameTextView.getLayoutParams();
        marginParams.setMargins(0, namePadding,0,0);
        NameTextView.setLayoutParams(marginParams);

        Params = (RelativeLayout.LayoutParams)LogOutLogoImageView.getLayoutParams();
        Params.height = logoutSize;
        Params.width = logoutSize;
        Params.setMargins(0,namePadding,logoutIconPadding,0);
        LogOutLogoImageView.setLayoutParams(Params);

        marginParams = (RelativeLayout.LayoutParams)DesignationTextView.getLayoutParams();
        marginParams.setMargins(0,designationPadding,0,0);
        DesignationTextView.setLayoutParams(marginParams);

        marginParams = (RelativeLayout.LayoutParams)SlideMenuLogoutTextView.getLayoutParams();
        marginParams.setMargins(0,designationPadding,logoutTextPadding,0);
        SlideMenuLogoutTextView.setLayoutParams(marginParams);

        Params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        Params.height = headerHeight;
        headerLayout.setLayoutParams(Params);

        rowLayoutParams = (RelativeLayout.LayoutParams)iconsLayout.getLayoutParams();
        rowLayoutParams.width = rowWidth;
        iconsLayout.setLayoutParams(rowLayoutParams);

        rowLayoutParams = (RelativeLayout.LayoutParams)HelpLayout.getLayoutParams();
        rowLayoutParams.width = rowWidth;
        HelpLayout.setLayoutParams(rowLayoutParams);

        Params = (RelativeLayout.LayoutParams)slideDashBoardLayout.getLayoutParams();
        Params.height = slideRowHeight;
        slideDashBoardLayout.setLayoutParams(Params);

        Params = (RelativeLayout.LayoutParams)slideMilestoneLayout.getLayoutParams();
        Params.height = slideRowHeight;
        slideMilestoneLayout.setLayoutParams(Params);

        Params = (RelativeLayout.LayoutParams)slideAddNewTaskLayout.getLayoutParams();
        Params.height = slideRowHeight;
        slideAddNewTaskLayout.setLayoutParams(Params);

        Params = (RelativeLayout.LayoutParams)TasksLayout.getLayoutParams();
        Params.height = slideRowHeight;
        TasksLayout.setLayoutParams(Params);

        Params = (RelativeLayout.LayoutParams)slideReportLayout.getLayoutParams();
        Params.height = slideRowHeight;
        slideReportLayout.setLayoutParams(Params);

        Params = (RelativeLayout.LayoutParams)slideTimeSheetLayout.getLayoutParams();
        Params.height = slideRowHeight;
        slideTimeSheetLayout.setLayoutParams(Params);

        Params = (RelativeLayout.LayoutParams)slideAboutUsLayout.getLayoutParams();
        Params.height = slideRowHeight;
        slideAboutUsLayout.setLayoutParams(Params);

        Params = (RelativeLayout.LayoutParams)slideChangePasswordLayout.getLayoutParams();
        Params.height = slideRowHeight;
        slideChangePasswordLayout.setLayoutParams(Params);

        Params = (RelativeLayout.LayoutParams)slideHelpLayout.getLayoutParams();
        Params.height = slideRowHeight;
        slideHelpLayout.setLayoutParams(Params);

        Params = (RelativeLayout.LayoutParams)slideversionLayout.getLayoutParams();
        // The version row is shorter than the other drawer rows, at 4.57 percent of the screen
        // height.
        Params.height = (int) (height * 0.0457);
        slideversionLayout.setLayoutParams(Params);

        // The one params object from DashBoardImageView, carrying the icon left margin, is handed
        // to seven more drawer icons. They all share its margins, width and height, so changing it
        // later changes every one of them.
        LinearLayout.LayoutParams marginLinearParams = (LinearLayout.LayoutParams) DashBoardImageView.getLayoutParams();
        marginLinearParams.setMargins(slideIconPadding,0,0,0);
        DashBoardImageView.setLayoutParams(marginLinearParams);

        addnewTaskImageview.setLayoutParams(marginLinearParams);
        taskImageView.setLayoutParams(marginLinearParams);
        slideReportImageView.setLayoutParams(marginLinearParams);
        timeSheetImageView.setLayoutParams(marginLinearParams);
        aboutusImageView.setLayoutParams(marginLinearParams);
        ChangePasswordImageView.setLayoutParams(marginLinearParams);
        helpImageView.setLayoutParams(marginLinearParams);

        // As with the icons, one params object from slideDashBoardTextView gives all nine drawer
        // labels the same left margin.
        marginLinearParams = (LinearLayout.LayoutParams) slideDashBoardTextView.getLayoutParams();
        marginLinearParams.setMargins(slideTextPadding,0,0,0);
        slideDashBoardTextView.setLayoutParams(marginLinearParams);
        slideMilestoneTextView.setLayoutParams(marginLinearParams);
        slideAddTaskTextView.setLayoutParams(marginLinearParams);
        slideTasksTextView.setLayoutParams(marginLinearParams);
        slideReportTextView.setLayoutParams(marginLinearParams);
        timeSheetTextView.setLayoutParams(marginLinearParams);
        slideAboutUsTextView.setLayoutParams(marginLinearParams);
        slideChangePasswordTextView.setLayoutParams(marginLinearParams);
        slideHelpTextView.setLayoutParams(marginLinearParams);


        // The logo keeps its own params: a square of appIconSize with only a right margin.
        marginParams = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();
        marginParams.setMargins(0,0,appIconPadding,0);
        marginParams.width = appIconSize;
        marginParams.height = appIconSize;
        logoImageView.setLayoutParams(marginParams);

        imageLayoutParams = (RelativeLayout.LayoutParams) addImageView.getLayoutParams();
        imageLayoutParams.width = iconSize;
        imageLayoutParams.height = iconSize;
        addImageView.setLayoutParams(imageLayoutParams);

        // MilestoneImageview is left out of the shared icon params above and gets its own, with
        // the same left margin plus an explicit iconSize square.
        marginLinearParams = (LinearLayout.LayoutParams) MilestoneImageview.getLayoutParams();
        marginLinearParams.setMargins(slideIconPadding,0,0,0);
        marginLinearParams.width = iconSize;
        marginLinearParams.height = iconSize;
        MilestoneImageview.setLayoutParams(marginLinearParams);
    }


    /**
     * Every view registered here needs a matching case in onClick. An id with no case is accepted
     * but does nothing.
     */
    private void ClickEvents(){
        HelpLayout.setOnClickListener(this);
        addImageView.setOnClickListener(this);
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
        ReportLayout.setOnClickListener(this);
        slideReportLayout.setOnClickListener(this);

    }

    private void Functionality(){
        // Does nothing while isSlideMenuIconClicked is still false, so the drawer is not opened
        // when the screen is created.
        DrawerCheck();
        GetCurrentDate();

        // A missing name or email becomes an empty string, so the drawer
        // header shows blank text and never null.
        pref = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName = pref.getString("RegisteredUserName", "");
        Email = pref.getString("RegisteredUserEmail","");

        NameTextView.setText(USerName);
        DesignationTextView.setText(Email);

    }

    /**
     * currentdate becomes day-month-four-digit-year followed by a trailing space. In this class it
     * is only printed to standard output.
     */
    private void GetCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        currentdate = new SimpleDateFormat("dd-MM-yyyy ", Locale.getDefault()).format(calendar.getTime());
        System.out.println("currentdate " + currentdate);

    }


    @Override
    protected void onDestroy() {
        // The identity check means an older instance destroyed after a newer one started leaves
        // the newer instance's static references in place.
        if (act == this) {
            act = null;
            context = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each navigation case starts its target and then calls finish(), so this screen does not
        // stay on the back stack. Some targets are reached from two places: the filter icon and
        // the milestone row both open AllTaskActivity, and the help icon and the add-task row both
        // open NewTaskActivity.
        switch (v.getId()){
            case R.id.FilterLayout: startActivity(new Intent(OverDueActivity.this,
                    AllTaskActivity.class));
                finish(); break;
            case R.id.HelpLayout: startActivity(new Intent(OverDueActivity.this,
                    NewTaskActivity.class));
                finish(); break;
            case R.id.ReportLayout: startActivity(new Intent(OverDueActivity.this,
                    ReportActivity.class));
                finish(); break;
            case R.id.TasksLayout: startActivity(new Intent(OverDueActivity.this,
                    MyTaskActivity.class));
                finish(); break;
            // The add icon does not open a screen; it shows or hides the search bar through
            // Search_View.
            case R.id.addImageView: Search_View();
                break;
            // Once set, the flag stays true, so each later tap on iconsLayout opens or closes the
            // drawer.
            case R.id.iconsLayout: isSlideMenuIconClicked = true;
            DrawerCheck(); break;
            case R.id.logoImageView: startActivity(new Intent(OverDueActivity.this,
                    DashBoardActivity.class));
                finish(); break;
            case R.id.slideAboutUsLayout: startActivity(new Intent(OverDueActivity.this,
                    DueTodayActivity.class));
                finish(); break;
            case R.id.slideAddNewTaskLayout: startActivity(new Intent(OverDueActivity.this,
                    NewTaskActivity.class));
                finish(); break;
            case R.id.slideChangePasswordLayout: startActivity(new Intent(OverDueActivity.this,
                    DueWeekActivity.class));
                finish(); break;
            case R.id.slideDashBoardLayout: startActivity(new Intent(OverDueActivity.this,
                    DashBoardActivity.class));
                finish(); break;
            // These two views start nothing and only close the drawer, leaving this screen in
            // place.
            case R.id.slideHelpLayout: drawerLayout.closeDrawers(); break;
            case R.id.slideMenuIconImageView: drawerLayout.closeDrawers(); break;
            case R.id.slideMilestoneLayout: startActivity(new Intent(OverDueActivity.this,
                    AllTaskActivity.class));
                finish(); break;
            case R.id.slideReportLayout: startActivity(new Intent(OverDueActivity.this,
                    ReportActivity.class));
                finish(); break;
            case R.id.slideTimeSheetLayout: startActivity(new Intent(OverDueActivity.this,
                    AssignmentsActivity.class));
                finish(); break;
        }
    }

    /**
     * Opens or closes the start-edge drawer, but only after iconsLayout has set
     * isSlideMenuIconClicked.
     */
    private void DrawerCheck(){
        if (isSlideMenuIconClicked) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * Alternates searchViewLayout between VISIBLE and GONE on each call. GONE also removes the
     * space the bar took in the layout.
     */
    private void Search_View(){
        if(!isSearchIconClicked){
            isSearchIconClicked = true;
            searchViewLayout.setVisibility(RelativeLayout.VISIBLE);
        }else{
            isSearchIconClicked = false;
            searchViewLayout.setVisibility(RelativeLayout.GONE);
        }
    }



    /**
     * Back does not pop to the previous screen. It always goes through ExitApp and ends on a new
     * dashboard.
     */
    @Override
    public void onBackPressed()
    {
        ExitApp();
    }

    /**
     * Finishes each listed screen whose static act is non-null, including any existing dashboard,
     * then starts a new DashBoardActivity and finishes this one. A screen whose act was cleared or
     * never set is skipped.
     */
    private void ExitApp(){
        if( MyTaskActivity.act != null)
            MyTaskActivity.act.finish();
        if( DashBoardActivity.act != null)
            DashBoardActivity.act.finish();
        if( AllTaskActivity.act != null)
            AllTaskActivity.act.finish();

        if( AssignmentsActivity.act != null)
            AssignmentsActivity.act.finish();
        if( TaskDetailsActivity.act != null)
            TaskDetailsActivity.act.finish();
        if( DueTodayActivity.act != null)
            DueTodayActivity.act.finish();

        if( DueWeekActivity.act != null)
            DueWeekActivity.act.finish();
        if( NewTaskActivity.act != null)
            NewTaskActivity.act.finish();


        // The new dashboard is started after the old instances are finished and before this
        // activity finishes itself, so the dashboard is the next screen shown.
        Intent goHome = new Intent(OverDueActivity.this, DashBoardActivity.class);
        startActivity(goHome);
        finish();
    }
}
