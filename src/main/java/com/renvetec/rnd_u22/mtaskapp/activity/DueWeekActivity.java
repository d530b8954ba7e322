/*
 * Runs a screen with a navigation drawer and a two-page swipeable tab view holding a MyTaskWeek
 * and an AssignmentsWeek fragment. onCreate reads an optional TAB extra, then Initialization finds
 * every view and builds the pager (using TAB to pick the starting page), DynamicValues sizes views
 * as fractions of a screen width and height stored in preferences, ClickEvents routes taps to
 * onClick, Functionality fills the drawer header from the UserInfo preferences, and GetPreferences
 * writes five task counts into the drawer labels. Most taps start another activity and finish this
 * one, so it does not stay on the back stack. Back press finishes any of eight other activities
 * still held in their static act fields and returns to a fresh DashBoardActivity.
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
import com.renvetec.rnd_u22.mtaskapp.Tabs.AssignmentsWeek;
import com.renvetec.rnd_u22.mtaskapp.Tabs.MyTaskWeek;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself so that a single onClick, keyed on view id, serves every
 * listener that ClickEvents registers.
 */
public class DueWeekActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Starting-tab selector copied from the launching Intent's TAB extra, and null when the extra
     * is absent. It must be set before Initialization runs, because setupViewPager reads it.
     */
    String TAB;

    RelativeLayout slideTitleLayout, profileLayout, UserIconLayout, ProfileContentLayout,SlideMenuLayout;
    LinearLayout SlideMenuHeaderLayout, slideDashBoardLayout, slideMilestoneLayout,slideAddNewTaskLayout,
            TasksLayout,slideChartLayout,slideTimeSheetLayout,slideAboutUsLayout,slideChangePasswordLayout,
            slideHelpLayout,slideReportLayout;

    RelativeLayout slideversionLayout,headerLayout,iconsLayout,HelpLayout;

    DrawerLayout drawerLayout;

    ImageView slideMenuIconImageView, profile_image, LogOutLogoImageView, logoImageView,
            DashBoardImageView, MilestoneImageview, addnewTaskImageview, taskImageView, chartImageView, timeSheetImageView, aboutusImageView,
            ChangePasswordImageView, helpImageView, addImageView, slideMenuImageView,filterImageView,ReportImageView,slideReportImageView;

    TextView AppNameTextView, NameTextView, DesignationTextView, SlideMenuLogoutTextView, slideDashBoardTextView,
            slideMilestoneTextView, slideAddTaskTextView, slideTasksTextView,slideChartUsTextView, timeSheetTextView, slideAboutUsTextView,
            slideChangePasswordTextView, slideHelpTextView, slideVersionTextView,slideReportTextView;

    PreferencesManager myPref;
    /**
     * Screen width and height in pixels, read from preferences under ScreenWidth and ScreenHeight;
     * DynamicValues scales every size it sets from these two values.
     */
    int height, width;

    String USerName, Email, Profile;
    /**
     * isSlideMenuIconClicked stays false until iconsLayout is tapped, and until then DrawerCheck
     * does nothing. isSearchIconClicked mirrors whether Search_View currently shows the search
     * bar.
     */
    Boolean isSlideMenuIconClicked = false,isSearchIconClicked = false;
    RelativeLayout searchViewLayout,searchLayout,FilterLayout,ReportLayout;
    public EditText searchEditText;
    ImageView customerSearchImageView;

    Bitmap bitmap;
    /**
     * Public static handle on the running instance, assigned in onCreate; ExitApp uses the same
     * kind of field on other activities to finish them from here.
     */
    public static Activity act;
    ListView commonListView;

    /**
     * The pager and its tab strip; once setupWithViewPager links them, tabLayout takes its tab
     * labels from the adapter's getPageTitle.
     */
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /*SharedPreferences*/
    SharedPreferences pref;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_due_week);
        // The PreferencesManager must exist before the two reads below, and the width and height
        // values they return feed DynamicValues.
        myPref = new PreferencesManager(DueWeekActivity.this);
        width= myPref.getIntValue("ScreenWidth");
        height= myPref.getIntValue("ScreenHeight");
        act = DueWeekActivity.this;


        // getStringExtra returns null when no TAB extra was sent, and setupViewPager then opens
        // page 0.
        Intent getAssignment = getIntent();
        if(getAssignment!=null)
        {
            TAB = getAssignment.getStringExtra("TAB");
            System.out.println("TAB "+TAB);
        }

        // Call order matters. Initialization must run first because every later step dereferences
        // views it finds, and it must follow the TAB read above because it builds the pager.
        Initialization();

        DynamicValues();

        ClickEvents();

        Functionality();

        // Runs last and only rewrites drawer label text, so it depends on the views found in
        // Initialization but not on the sizing.
        GetPreferences();
    }

    /**
     * Fills five drawer labels with counts that this class only reads, each from its own
     * preference file. A missing key reads as 0, so with nothing stored the label shows, for
     * example, "Over Due (0)". The counts are read once per onCreate and are not refreshed while
     * this screen stays open.
     */
    private void GetPreferences()
    {
        SharedPreferences pref2 = getApplicationContext().getSharedPreferences("MyTaskCount", Context.MODE_PRIVATE);
        int myTaskCount = pref2.getInt("mycount", 0);
        slideTasksTextView.setText("My Tasks (" + String.valueOf(myTaskCount) + ")");

        SharedPreferences pref3 = getApplicationContext().getSharedPreferences("assignedToCount", Context.MODE_PRIVATE);
        int assignedTocount = pref3.getInt("assignedcount", 0);
        timeSheetTextView.setText("Assigned To (" + String.valueOf(assignedTocount) + ")");

        SharedPreferences pref4 = getApplicationContext().getSharedPreferences("TodayCount", Context.MODE_PRIVATE);
        int todaycount = pref4.getInt("todaycount", 0);
        slideAboutUsTextView.setText("Due Today (" + String.valueOf(todaycount) + ")");

        SharedPreferences pref5 = getApplicationContext().getSharedPreferences("WeekCount", Context.MODE_PRIVATE);
        int weekcount = pref5.getInt("weekcount", 0);
        // This label carries the week count, and its row is the one that onClick answers by only
        // closing the drawer.
        slideChangePasswordTextView.setText("Due In a Week (" + String.valueOf(weekcount) + ")");

        SharedPreferences pref6 = getApplicationContext().getSharedPreferences("OverCount", Context.MODE_PRIVATE);
        int overcount = pref6.getInt("overcount", 0);
        slideHelpTextView.setText("Over Due (" + String.valueOf(overcount) + ")");
    }

    /**
     * Binds every field to its view in activity_due_week by id. findViewById returns null for an
     * id that is not in the layout, and a later step would then throw on that field. The pager is
     * built here, before any click listener exists.
     */
    private void Initialization()
    {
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
        headerLayout = (RelativeLayout)findViewById(R.id.headerLayout);
        HelpLayout = (RelativeLayout)findViewById(R.id.HelpLayout);
        iconsLayout = (RelativeLayout)findViewById(R.id.iconsLayout);
        addImageView = (ImageView) findViewById(R.id.addImageView);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        searchEditText = (EditText)findViewById(R.id.searchEditText);
        searchViewLayout = (RelativeLayout)findViewById(R.id.searchViewLayout);
        searchLayout = (RelativeLayout)findViewById(R.id.searchLayout);
        customerSearchImageView = (ImageView)findViewById(R.id.customerSearchImageView);
        commonListView = (ListView) findViewById(R.id.commonListView);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached before tabLayout.setupWithViewPager, so the tab strip can create
        // one tab per page title when the two are linked.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        filterImageView = (ImageView)findViewById(R.id.filterImageView);
        FilterLayout = (RelativeLayout)findViewById(R.id.FilterLayout);

        ReportImageView = (ImageView)findViewById(R.id.ReportImageView);
        ReportLayout = (RelativeLayout)findViewById(R.id.ReportLayout);

        slideReportLayout = (LinearLayout)findViewById(R.id.slideReportLayout);
        slideReportImageView = (ImageView)findViewById(R.id.slideReportImageView);
        slideReportTextView = (TextView)findViewById(R.id.slideReportTextView);
    }

    /**
     * Registers the two fragments in order, so MyTaskWeek is position 0 and AssignmentsWeek is
     * position 1, and then picks the opening page. Only the exact string "1" selects position 1.
     * Null, "0", "2" or any other text falls back to 0. The spaces around each title are kept in
     * the tab label text.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyTaskWeek(), "         My Tasks         ");
        adapter.addFragment(new AssignmentsWeek(), "         Assigned To         ");
        viewPager.setAdapter(adapter);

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
     * Pager adapter backed by two parallel lists. Index i of mFragmentList and index i of
     * mFragmentTitleList describe the same page, because addFragment is the only place that
     * appends to either list. FragmentPagerAdapter keeps each created fragment in the
     * FragmentManager and calls getItem only when the manager does not already hold a fragment for
     * that position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // The position comes from the pager and lies in 0..getCount()-1; an index outside that
            // range would throw IndexOutOfBoundsException from the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The pager reads the count when the adapter is set, so setupViewPager adds both
            // fragments before calling setAdapter.
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together so they always have the same length.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same position as getItem, and the returned string becomes the tab label.
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Resizes the drawer and header views as fixed fractions of the stored screen size, replacing
     * the sizes the layout file gave them. Each (int) cast truncates. With width 1080 the drawer
     * width is (int)(1080 * 0.7021) = (int)758.27 = 758 px, and with height 1920 the title height
     * is (int)(1920 * 0.1169) = 224 px. If a stored dimension is 0, every size derived from it
     * becomes 0.
     */
    private void DynamicValues()
    {
        int s_MenuWidth = (int)(width * (0.7021));
        int slideTitleHeight = (int)(height * (0.1169));
        int profile_imageHeight = (int)(height * (0.0909));
        int NameTextViewMargin = (int)(height * (0.0389));
        int DesignationTextViewMargin = (int)(height * (0.0129));
        int LogOutLogoImageViewHeight = (int)(height * (0.0259));
        int SlideMenuLogoutTextViewMargin = (int)(width * (0.0425));
        int LogOutLogoImageViewMargin = (int)(width * (0.0555));
        int headerLayoutHeight = (int)(height * (0.0897));
        int iconsLayoutWidth = (int)(width * (0.1095));
        // Although named a width, this value is derived from height and is used for both sides,
        // which makes the icons square. Height 1920 gives (int)57.02 = 57 px.
        int addImageViewWidth = (int)(height * (0.0297));
        int slideLayoutHeight = (int)(height * (0.0779));
        int slideIconsMargin = (int)(width * (0.0617));
        int slideTextMargin = (int)(width * (0.0460));
        int logoImageViewWidth = (int)(height * (0.0627));
        int logoImageViewMargin = (int)(width * (0.0460));
        int slideMenuImageViewWidth = (int)(width * (0.0575));


        // Each cast must match the parent layout type of the view in the layout file, and a
        // mismatch throws ClassCastException here. setLayoutParams is called after each edit so
        // the view requests a new layout.
        RelativeLayout.LayoutParams filterImageViewParams = (RelativeLayout.LayoutParams) filterImageView.getLayoutParams();
        filterImageViewParams.width = addImageViewWidth;
        filterImageViewParams.height = addImageViewWidth;
        filterImageView.setLayoutParams(filterImageViewParams);

        // FilterLayout, ReportLayout, iconsLayout and HelpLayout all get the same width,
        // iconsLayoutWidth, which is (int)(1080 * 0.1095) = 118 px at width 1080.
        RelativeLayout.LayoutParams FilterLayoutParams = (RelativeLayout.LayoutParams) FilterLayout.getLayoutParams();
        FilterLayoutParams.width = iconsLayoutWidth;
        FilterLayout.setLayoutParams(FilterLayoutParams);

        RelativeLayout.LayoutParams ReportLayoutParams = (RelativeLayout.LayoutParams) ReportLayout.getLayoutParams();
        ReportLayoutParams.width = iconsLayoutWidth;
        ReportLayout.setLayoutParams(ReportLayoutParams);


        RelativeLayout.LayoutParams ReportImageViewParams = (RelativeLayout.LayoutParams) ReportImageView.getLayoutParams();
        ReportImageViewParams.width = addImageViewWidth;
        ReportImageViewParams.height = addImageViewWidth;
        ReportImageView.setLayoutParams(ReportImageViewParams);

        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        params4.width = slideMenuImageViewWidth;
        params4.height = slideMenuImageViewWidth;
        slideMenuImageView.setLayoutParams(params4);

        // The cast treats the parent of SlideMenuLayout as a FrameLayout, and the width is set to
        // about 70 percent of the stored screen width.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) SlideMenuLayout.getLayoutParams();
        layoutParams.width = s_MenuWidth;
        SlideMenuLayout.setLayoutParams(layoutParams);

        // slideTitleLayout and profileLayout share one height value, but they sit in different
        // parent types, so each one gets its own cast.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) slideTitleLayout.getLayoutParams();
        layoutParams2.height = slideTitleHeight;
        slideTitleLayout.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) profileLayout.getLayoutParams();
        layoutParams1.height = slideTitleHeight;
        profileLayout.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) profile_image.getLayoutParams();
        imgLayoutParams.height = profile_imageHeight;
        imgLayoutParams.width = profile_imageHeight;
        profile_image.setLayoutParams(imgLayoutParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) NameTextView.getLayoutParams();
        params.setMargins(0, NameTextViewMargin, 0, 0);
        NameTextView.setLayoutParams(params);

        RelativeLayout.LayoutParams LogOutLogoImageViewParams = (RelativeLayout.LayoutParams) LogOutLogoImageView.getLayoutParams();
        LogOutLogoImageViewParams.height = LogOutLogoImageViewHeight;
        LogOutLogoImageViewParams.width = LogOutLogoImageViewHeight;
        // The logout icon uses the same top margin as NameTextView, so both start at the same
        // offset from the top.
        LogOutLogoImageViewParams.setMargins(0, NameTextViewMargin, LogOutLogoImageViewMargin, 0);
        LogOutLogoImageView.setLayoutParams(LogOutLogoImageViewParams);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) DesignationTextView.getLayoutParams();
        params2.setMargins(0, DesignationTextViewMargin, 0, 0);
        DesignationTextView.setLayoutParams(params2);

        RelativeLayout.LayoutParams SlideMenuLogoutTextViewParams = (RelativeLayout.LayoutParams) SlideMenuLogoutTextView.getLayoutParams();
        SlideMenuLogoutTextViewParams.setMargins(0, DesignationTextViewMargin, SlideMenuLogoutTextViewMargin, 0);
        SlideMenuLogoutTextView.setLayoutParams(SlideMenuLogoutTextViewParams);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutParams4.height = headerLayoutHeight;
        headerLayout.setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) iconsLayout.getLayoutParams();
        layoutParams5.width = iconsLayoutWidth;
        iconsLayout.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParamsH = (RelativeLayout.LayoutParams) HelpLayout.getLayoutParams();
        layoutParamsH.width = iconsLayoutWidth;
        HelpLayout.setLayoutParams(layoutParamsH);


        RelativeLayout.LayoutParams addImageViewParams = (RelativeLayout.LayoutParams) addImageView.getLayoutParams();
        addImageViewParams.width = addImageViewWidth;
        addImageViewParams.height = addImageViewWidth;
        addImageView.setLayoutParams(addImageViewParams);

        // Each drawer row gets slideLayoutHeight, which is (int)(1920 * 0.0779) = 149 px at height
        // 1920.
        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) slideDashBoardLayout.getLayoutParams();
        layoutParams6.height = slideLayoutHeight;
        slideDashBoardLayout.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) slideMilestoneLayout.getLayoutParams();
        layoutParams7.height = slideLayoutHeight;
        slideMilestoneLayout.setLayoutParams(layoutParams7);

        RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) slideAddNewTaskLayout.getLayoutParams();
        layoutParams8.height = slideLayoutHeight;
        slideAddNewTaskLayout.setLayoutParams(layoutParams8);

        RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) TasksLayout.getLayoutParams();
        layoutParams9.height = slideLayoutHeight;
        TasksLayout.setLayoutParams(layoutParams9);

        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) slideReportLayout.getLayoutParams();
        layoutParams10.height = slideLayoutHeight;
        slideReportLayout.setLayoutParams(layoutParams10);

        RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) slideTimeSheetLayout.getLayoutParams();
        layoutParams11.height = slideLayoutHeight;
        slideTimeSheetLayout.setLayoutParams(layoutParams11);

        RelativeLayout.LayoutParams layoutParams13 = (RelativeLayout.LayoutParams) slideAboutUsLayout.getLayoutParams();
        layoutParams13.height = slideLayoutHeight;
        slideAboutUsLayout.setLayoutParams(layoutParams13);

        RelativeLayout.LayoutParams layoutParams14 = (RelativeLayout.LayoutParams) slideChangePasswordLayout.getLayoutParams();
        layoutParams14.height = slideLayoutHeight;
        slideChangePasswordLayout.setLayoutParams(layoutParams14);

        RelativeLayout.LayoutParams layoutParams15 = (RelativeLayout.LayoutParams) slideHelpLayout.getLayoutParams();
        layoutParams15.height = slideLayoutHeight;
        slideHelpLayout.setLayoutParams(layoutParams15);

        int slideVersionHeight = (int)(height * (0.0457));

        RelativeLayout.LayoutParams layoutParams16 = (RelativeLayout.LayoutParams) slideversionLayout.getLayoutParams();
        layoutParams16.height = slideVersionHeight;
        slideversionLayout.setLayoutParams(layoutParams16);


        // All eight icons share one LayoutParams object, so they all get the same left margin,
        // slideIconsMargin. Any later change to this object would show up on all eight.
        // MilestoneImageview is left out here and receives its own params below.
        LinearLayout.LayoutParams menuIconParams = (LinearLayout.LayoutParams) DashBoardImageView.getLayoutParams();
        menuIconParams.setMargins(slideIconsMargin, 0, 0, 0);
        DashBoardImageView.setLayoutParams(menuIconParams);
        addnewTaskImageview.setLayoutParams(menuIconParams);
        taskImageView.setLayoutParams(menuIconParams);
        slideReportImageView.setLayoutParams(menuIconParams);
        timeSheetImageView.setLayoutParams(menuIconParams);
        aboutusImageView.setLayoutParams(menuIconParams);
        ChangePasswordImageView.setLayoutParams(menuIconParams);
        helpImageView.setLayoutParams(menuIconParams);


        // The nine row labels share one LayoutParams object in the same way. It holds
        // slideTextMargin, which is (int)(1080 * 0.0460) = 49 px at width 1080.
        LinearLayout.LayoutParams menuTextParams = (LinearLayout.LayoutParams) slideDashBoardTextView.getLayoutParams();
        menuTextParams.setMargins(slideTextMargin, 0, 0, 0);
        slideDashBoardTextView.setLayoutParams(menuTextParams);
        slideMilestoneTextView.setLayoutParams(menuTextParams);
        slideAddTaskTextView.setLayoutParams(menuTextParams);
        slideTasksTextView.setLayoutParams(menuTextParams);
        slideReportTextView.setLayoutParams(menuTextParams);
        timeSheetTextView.setLayoutParams(menuTextParams);
        slideAboutUsTextView.setLayoutParams(menuTextParams);
        slideChangePasswordTextView.setLayoutParams(menuTextParams);
        slideHelpTextView.setLayoutParams(menuTextParams);


        RelativeLayout.LayoutParams logoImageViewParams = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();
        logoImageViewParams.setMargins(0, 0, logoImageViewMargin,0);
        logoImageViewParams.width = logoImageViewWidth;
        logoImageViewParams.height = logoImageViewWidth;
        logoImageView.setLayoutParams(logoImageViewParams);

        // The Milestone icon is also resized to the square addImageViewWidth, while the other row
        // icons keep their size from the layout file.
        LinearLayout.LayoutParams MilestoneImageviewParams = (LinearLayout.LayoutParams) MilestoneImageview.getLayoutParams();
        MilestoneImageviewParams.width = addImageViewWidth;
        MilestoneImageviewParams.height = addImageViewWidth;
        MilestoneImageviewParams.setMargins(slideIconsMargin, 0, 0, 0);
        MilestoneImageview.setLayoutParams(MilestoneImageviewParams);

    }

    /**
     * Every registration points at this activity, so onClick needs a case for each id listed here;
     * an id without a case does nothing when tapped.
     */
    private void ClickEvents()
    {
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
        HelpLayout.setOnClickListener(this);
        FilterLayout.setOnClickListener(this);
        ReportLayout.setOnClickListener(this);
        slideReportLayout.setOnClickListener(this);

    }

    /**
     * The DrawerCheck call has no effect here, because isSlideMenuIconClicked is still false at
     * this point. The header shows the stored user name and email, and missing keys read as empty
     * strings, which leaves those labels blank.
     */
    private void Functionality()
    {
        DrawerCheck();
        pref = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName = pref.getString("RegisteredUserName", "");
        Email = pref.getString("RegisteredUserEmail", "");
        Profile = pref.getString("Profile_image", "");

        NameTextView.setText(USerName);
        DesignationTextView.setText(Email);

    }

    /**
     * Routes each tap by view id. Navigation cases start the target activity and then call
     * finish(), which removes this instance from the back stack. Some targets can be reached two
     * ways: FilterLayout and slideMilestoneLayout open AllTaskActivity, HelpLayout and
     * slideAddNewTaskLayout open NewTaskActivity, logoImageView and slideDashBoardLayout open
     * DashBoardActivity, and ReportLayout and slideReportLayout open ReportActivity.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.FilterLayout:
                startActivity(new Intent(DueWeekActivity.this, AllTaskActivity.class));
                finish();
                break;

            case R.id.HelpLayout:
                startActivity(new Intent(DueWeekActivity.this, NewTaskActivity.class));
                finish();
                break;

            case R.id.ReportLayout:
                startActivity(new Intent(DueWeekActivity.this, ReportActivity.class));
                finish();
                break;

            case R.id.addImageView:
                Search_View();
                break;

            case R.id.slideAddNewTaskLayout:
                startActivity(new Intent(DueWeekActivity.this, NewTaskActivity.class));
                finish();
                break;

            // Sets the flag before calling DrawerCheck, which only acts once the flag is true.
            // From the first tap onward, each tap flips the drawer between open and closed.
            case R.id.iconsLayout:
                isSlideMenuIconClicked = true;
                DrawerCheck();
                break;

            case R.id.slideMilestoneLayout:
                startActivity(new Intent(DueWeekActivity.this, AllTaskActivity.class));
                finish();
                break;

            case R.id.TasksLayout:
                startActivity(new Intent(DueWeekActivity.this, MyTaskActivity.class));
                finish();
                break;
            case R.id.slideTimeSheetLayout:
                startActivity(new Intent(DueWeekActivity.this, AssignmentsActivity.class));
                finish();
                break;

            case R.id.slideHelpLayout:
                startActivity(new Intent(DueWeekActivity.this, OverDueActivity.class));
                finish();
                break;

            case R.id.slideAboutUsLayout:
                startActivity(new Intent(DueWeekActivity.this, DueTodayActivity.class));
                finish();
                break;
            // The row labelled with the week count does not relaunch anything. It only closes the
            // drawer and leaves this screen in place.
            case R.id.slideChangePasswordLayout:
                drawerLayout.closeDrawers();
                break;

            case R.id.slideDashBoardLayout:
                startActivity(new Intent(DueWeekActivity.this, DashBoardActivity.class));
                finish();
                break;
            case R.id.logoImageView:
                startActivity(new Intent(DueWeekActivity.this, DashBoardActivity.class));
                finish();
                break;
            case R.id.slideMenuIconImageView:
                drawerLayout.closeDrawers();
                break;

            case R.id.slideReportLayout:
                startActivity(new Intent(DueWeekActivity.this, ReportActivity.class));
                finish();
                break;
        }
    }

    /**
     * Toggles the start-side drawer, but only after iconsLayout has been tapped at least once.
     * This class never sets the flag back to false, so once it is set, every call toggles the
     * drawer.
     */
    private void DrawerCheck()
    {
        if (isSlideMenuIconClicked)
        {
            if (drawerLayout.isDrawerOpen(Gravity.START))
            {
                drawerLayout.closeDrawer(Gravity.START);
            }
            else
            {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * Flips the search bar between VISIBLE and GONE on each tap of addImageView. The flag starts
     * false, so the first tap shows the bar. GONE, unlike INVISIBLE, removes the bar from layout
     * so it takes no space.
     */
    private void Search_View()
    {
        if (!isSearchIconClicked)
        {
            isSearchIconClicked = true;
            searchViewLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            isSearchIconClicked = false;
            searchViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Back never simply pops this activity; it always goes through ExitApp, which ends on
     * DashBoardActivity.
     */
    @Override
    public void onBackPressed() {
        ExitApp();
    }

    /**
     * Finishes each of the eight other activities whose static act field is non-null, then starts
     * a new DashBoardActivity and finishes this one. DashBoardActivity.act is finished before the
     * new dashboard instance is started.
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
        if (MyTaskActivity.act != null) {
            MyTaskActivity.act.finish();
        }
        if (OverDueActivity.act != null) {
            OverDueActivity.act.finish();
        }
        // This starts after the finish calls above, so the dashboard is the screen shown once this
        // activity finishes.
        startActivity(new Intent(DueWeekActivity.this, DashBoardActivity.class));
        finish();
    }
}
