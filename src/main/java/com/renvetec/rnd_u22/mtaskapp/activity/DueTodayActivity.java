/*
 * Shows the "due today" tasks screen: a two-page tab pager holding MyTaskToday and
 * AssignmentsTOday, a header bar and a left slide-out drawer that navigates to the app's other
 * task screens. onCreate reads the "TAB" intent extra and then calls, in order, Initialization
 * (view lookup plus pager setup), DynamicValues (sizes scaled from the stored screen size),
 * ClickEvents, Functionality (user name and e-mail in the drawer header) and GetPreferences (task
 * counts on the drawer labels). Every click is dispatched in onClick by view id; most targets
 * start another activity and finish this one. Back press goes through ExitApp, which finishes the
 * other screens through their static act handles and reopens the dashboard.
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
import com.renvetec.rnd_u22.mtaskapp.Tabs.AssignmentsTOday;
import com.renvetec.rnd_u22.mtaskapp.Tabs.MyTaskToday;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes its views from screen width and height fractions rather than fixed dimensions, and handles
 * all clicks in one onClick because it registers itself as the listener.
 */
public class DueTodayActivity extends BaseActivity implements View.OnClickListener  {

    ImageView slideMenuImageView, slideMenuIconImageView, DashBoardImageView, MilestoneImageview,
            filterImageView, ReportImageView, addnewTaskImageview, taskImageView, chartImageView, timeSheetImageView,
            aboutusImageView, ChangePasswordImageView, helpImageView, logoImageView, profile_image, customerSearchImageView, addImageView,
            slideReportImageView, LogOutLogoImageView;
    public EditText searchEditText;
    RelativeLayout SlideMenuLayout, profileLayout, slideTitleLayout, UserIconLayout,
            ProfileContentLayout, slideversionLayout, searchLayout,
            searchViewLayout, iconsLayout, FilterLayout, ReportLayout, HelpLayout,headerLayout;
    LinearLayout slideDashBoardLayout, slideMilestoneLayout, slideAddNewTaskLayout, TasksLayout, slideChartLayout, slideTimeSheetLayout, slideAboutUsLayout,
            slideChangePasswordLayout, slideHelpLayout, slideReportLayout, SlideMenuHeaderLayout;
    DrawerLayout drawerLayout;
    TextView slideDashBoardTextView, slideMilestoneTextView, slideAddTaskTextView, slideTasksTextView,
            slideChartUsTextView, timeSheetTextView, slideAboutUsTextView, slideChangePasswordTextView, slideHelpTextView, slideVersionTextView,
            SlideMenuLogoutTextView, slideReportTextView, AppNameTextView, NameTextView, DesignationTextView;
    /**
     * TAB holds the "TAB" intent extra; it must be set before Initialization runs, because
     * setupViewPager reads it to choose the starting page.
     */
    String Profile, USerName, Email, TAB;
    SharedPreferences pref;
    PreferencesManager myPref;
    /**
     * isSlideMenuIconClicked starts false and is only ever set to true, so DrawerCheck toggles the
     * drawer only after the first header menu click. isSearchIconClicked tracks whether the search
     * bar is currently shown.
     */
    Boolean isSlideMenuIconClicked = false, isSearchIconClicked = false;
    public static Activity act;
    ListView commonListView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Screen size in pixels as stored under "ScreenWidth" and "ScreenHeight"; DynamicValues
     * derives every scaled size from these two values.
     */
    int width, height;
    Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before Initialization, because findViewById looks up views in it.
        setContentView(R.layout.activity_due_today);

        // Screen size is read before DynamicValues runs, since all scaled sizes are fractions of
        // these values.
        myPref = new PreferencesManager(DueTodayActivity.this);
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        // Static handle to this instance, the same pattern ExitApp reads from the other screens.
        // onDestroy sets it back to null while it still points here.
        act = DueTodayActivity.this;

        Intent intent = getIntent();
        // getIntent can be null in principle, and this guard keeps TAB null in that case;
        // setupViewPager then falls back to the first page.
        if (intent != null){
            TAB = intent.getStringExtra("TAB");
            System.out.println("TAB " + TAB);
        }


        // The order matters: Initialization fills every view field and must come first, or the
        // later steps would hit null views. It also builds the pager, so TAB has to be read above
        // it.
        Initialization();
        DynamicValues();
        ClickEvents();
        Functionality();
        GetPreferences();
    }

    /**
     * Each count comes from its own preference file and defaults to 0 when missing. Counts are
     * read only once in onCreate, so later changes show only after this screen is recreated.
     */
    private void GetPreferences() {
        SharedPreferences my_count_pref = getApplicationContext().getSharedPreferences("MyTaskCount", Context.MODE_PRIVATE);
        int MyTaskCount = my_count_pref.getInt("mycount", 0);
        String MyCount = String.valueOf(MyTaskCount);
        // Label and count are joined with single spaces and parentheses, so a stored "mycount" of
        // 5 gives "My Tasks (5)".
        slideTasksTextView.setText( "My Tasks"+ " " +"(" + MyCount +")");

        SharedPreferences assigned_count_pref = getApplicationContext().getSharedPreferences("assignedToCount", Context.MODE_PRIVATE);
        int AssignedCount = assigned_count_pref.getInt("assignedcount", 0);
        String AssignedCountVal = String.valueOf(AssignedCount);
        // The time-sheet drawer row is reused as the "Assigned To" entry, and onClick opens
        // AssignmentsActivity from it.
        timeSheetTextView.setText( "Assigned To" +" "  + "(" + AssignedCountVal +")");

        SharedPreferences count_today = getApplicationContext().getSharedPreferences("TodayCount", Context.MODE_PRIVATE);
        int TodayTaskCount = count_today.getInt("todaycount", 0);
        String TodayTaskCountVal = String.valueOf(TodayTaskCount);
        // The about-us row is the "Due Today" entry for this screen, which is why onClick only
        // closes the drawer for it.
        slideAboutUsTextView.setText( "Due Today"+ " " +"(" + TodayTaskCountVal +")");

        SharedPreferences Week_count = getApplicationContext().getSharedPreferences("WeekCount", Context.MODE_PRIVATE);
        int WeekCount = Week_count.getInt("weekcount", 0);
        String WeekCountCountVal = String.valueOf(WeekCount);
        // The change-password row serves as "Due In a Week" and opens DueWeekActivity; the help
        // row below serves as "Over Due" and opens OverDueActivity.
        slideChangePasswordTextView.setText( "Due In a Week"+ " " +"(" + WeekCountCountVal +")");

        SharedPreferences Overdue_count = getApplicationContext().getSharedPreferences("OverCount", Context.MODE_PRIVATE);
        int OverCount = Overdue_count.getInt("overcount", 0);
        String OverCountVal = String.valueOf(OverCount);
        slideHelpTextView.setText( "Over Due"+ " " +"(" + OverCountVal +")");

    }

    /**
     * Binds each view field to its layout id. findViewById returns null for an id missing from
     * activity_due_today, which would surface later as a NullPointerException in DynamicValues or
     * ClickEvents.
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
            headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
            HelpLayout = (RelativeLayout) findViewById(R.id.HelpLayout);
            iconsLayout = (RelativeLayout) findViewById(R.id.iconsLayout);
            addImageView = (ImageView) findViewById(R.id.addImageView);
            slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
            searchEditText = (EditText) findViewById(R.id.searchEditText);
            searchViewLayout = (RelativeLayout) findViewById(R.id.searchViewLayout);
            searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
            customerSearchImageView = (ImageView) findViewById(R.id.customerSearchImageView);
            commonListView = (ListView) findViewById(R.id.commonListView);

        // The adapter is attached here, after TAB has been read in onCreate, so the starting page
        // can be chosen at setup.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager runs after the adapter is set, so the tabs are built from the
        // adapter's page titles and stay in sync with swipes.
        tabLayout.setupWithViewPager(viewPager);
        filterImageView = (ImageView) findViewById(R.id.filterImageView);
        FilterLayout = (RelativeLayout) findViewById(R.id.FilterLayout);
        ReportImageView = (ImageView) findViewById(R.id.ReportImageView);
        ReportLayout = (RelativeLayout) findViewById(R.id.ReportLayout);
        slideReportLayout = (LinearLayout) findViewById(R.id.slideReportLayout);
        slideReportImageView = (ImageView) findViewById(R.id.slideReportImageView);
        slideReportTextView = (TextView) findViewById(R.id.slideReportTextView);



    }

    /**
     * Pager adapter backed by two parallel lists, where index i holds both the fragment and the
     * tab title for page i.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments are added once in setupViewPager and never removed, so getCount stays at two
         * for this screen.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // There is no bounds check, so a position outside the list throws
            // IndexOutOfBoundsException; the pager only asks for positions below getCount.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together, keeping them the same length so getItem and getPageTitle
         * agree for every position.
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

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The spaces padding each title are part of the tab text. Page 0 is My Tasks and page 1 is
        // Assigned To, the order the TAB check below relies on.
        adapter.addFragment(new MyTaskToday(), "         My Tasks         ");
        adapter.addFragment(new AssignmentsTOday(), "         Assigned To         ");
        viewPager.setAdapter(adapter);

        // Only the exact string "1" selects the Assigned To page; null, "0" or any other value
        // opens My Tasks.
        if (TAB != null)
        {
            if (TAB.equals("1")){
                viewPager.setCurrentItem(1);
            } else
                {
                viewPager.setCurrentItem(0);
            }
        }  else {
                viewPager.setCurrentItem(0);
        }
    }

    /**
     * Each size is a fixed fraction of the stored screen width or height, cast to int, which
     * truncates toward zero. For a 1080 x 1920 screen the drawer is (int)(0.7021 * 1080) = 758 px
     * wide, the header is (int)(0.0897 * 1920) = 172 px tall and each drawer row is (int)(0.0779 *
     * 1920) = 149 px.
     */
    private void DynamicValues() {

        int SlideMenuLayoutWidth = (int) (0.7021 * width);
        int SlideMenuLayoutHeaderHeight = (int) (0.1169 * height);
        int ProfileICcon = (int) (0.0909 * height);
        int NameTextTopMargin = (int) (0.0389 * height);
        int DesignationTextTopMargin = (int) (0.0129 * height);
        int LogOutIcon = (int) (0.0259 * height);
        int SlideMenuLogOutRightMrgn = (int) (0.0425 * width);
        int SlideMenuLogOutIconRightMrgn = (int) (0.0555 * width);

        int headLayoutHeight = (int) (0.0897 * height);
        int HeadRightLayoutWidth = (int) (0.1095 * width);
        // CommonIcon is computed from height only and used for both width and height, so header
        // icons stay square. On a 1920 px high screen (int)(0.0297 * 1920) gives 57 px.
        int CommonIcon = (int) (0.0297 * height);
        int SlideMenuItemHeight = (int) (0.0779 * height);
        int ItemIconLeftPAdding = (int) (0.0617 * width);
        int ItemTextLeftPAdding = (int) (0.046 * width);
        int headIcons = (int) (0.0627 * height);
        int headIconsRightMargin = (int) (0.046 * width);
        int slideMenuIconImageViewSize = (int) (0.0575 * width);


        // Each block reads the view's current params, changes width or height, and sets them back,
        // so the new size applies to the view.
        RelativeLayout.LayoutParams filterImageViewParam = (RelativeLayout.LayoutParams) filterImageView.getLayoutParams();
        filterImageViewParam.width = CommonIcon;
        filterImageViewParam.height = CommonIcon;
        filterImageView.setLayoutParams(filterImageViewParam);

        RelativeLayout.LayoutParams FilterLayoutParam = (RelativeLayout.LayoutParams) FilterLayout.getLayoutParams();
        FilterLayoutParam.width = HeadRightLayoutWidth;
        FilterLayout.setLayoutParams(FilterLayoutParam);

        RelativeLayout.LayoutParams ReportLayoutParam = (RelativeLayout.LayoutParams) ReportLayout.getLayoutParams();
        ReportLayoutParam.width = HeadRightLayoutWidth;
        ReportLayout.setLayoutParams(ReportLayoutParam);

        RelativeLayout.LayoutParams ReportImageViewParam = (RelativeLayout.LayoutParams) ReportImageView.getLayoutParams();
        ReportImageViewParam.width = CommonIcon;
        ReportImageViewParam.height = CommonIcon;
        ReportImageView.setLayoutParams(ReportImageViewParam);

        RelativeLayout.LayoutParams addImageViewParam = (RelativeLayout.LayoutParams) addImageView.getLayoutParams();
        addImageViewParam.width = CommonIcon;
        addImageViewParam.height = CommonIcon;
        addImageView.setLayoutParams(addImageViewParam);

        RelativeLayout.LayoutParams slideMenuImageViewParam = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        slideMenuImageViewParam.width = slideMenuIconImageViewSize;
        slideMenuImageViewParam.height = slideMenuIconImageViewSize;
        slideMenuImageView.setLayoutParams(slideMenuImageViewParam);

        // The cast requires SlideMenuLayout's parent in the layout to give it FrameLayout params;
        // any other parent type throws ClassCastException here.
        FrameLayout.LayoutParams SlideMenuLayoutParam = (FrameLayout.LayoutParams) SlideMenuLayout.getLayoutParams();
        SlideMenuLayoutParam.width = SlideMenuLayoutWidth;
        SlideMenuLayout.setLayoutParams(SlideMenuLayoutParam);

        // slideTitleLayout and profileLayout get the same header height, so the profile area fills
        // the drawer header row.
        LinearLayout.LayoutParams slideTitleLayoutParam = (LinearLayout.LayoutParams) slideTitleLayout.getLayoutParams();
        slideTitleLayoutParam.height = SlideMenuLayoutHeaderHeight;
        slideTitleLayout.setLayoutParams(slideTitleLayoutParam);

        RelativeLayout.LayoutParams profileLayoutParam = (RelativeLayout.LayoutParams) profileLayout.getLayoutParams();
        profileLayoutParam.height = SlideMenuLayoutHeaderHeight;
        profileLayout.setLayoutParams(profileLayoutParam);

        RelativeLayout.LayoutParams profile_imageParam = (RelativeLayout.LayoutParams) profile_image.getLayoutParams();
        profile_imageParam.height = ProfileICcon;
        profile_imageParam.width = ProfileICcon;
        profile_image.setLayoutParams(profile_imageParam);

        RelativeLayout.LayoutParams NameTextViewParam = (RelativeLayout.LayoutParams) NameTextView.getLayoutParams();
        // setMargins replaces all four margins, so any left, right or bottom margin set in the
        // layout XML is reset to 0.
        NameTextViewParam.setMargins(0, NameTextTopMargin, 0, 0);
        NameTextView.setLayoutParams(NameTextViewParam);

        RelativeLayout.LayoutParams LogOutLogoImageViewParam = (RelativeLayout.LayoutParams) LogOutLogoImageView.getLayoutParams();
        LogOutLogoImageViewParam.height = LogOutIcon;
        LogOutLogoImageViewParam.width = LogOutIcon;
        // The logout icon uses the same top margin as the name text so the two line up, and its
        // right margin is width-based.
        LogOutLogoImageViewParam.setMargins(0, NameTextTopMargin, SlideMenuLogOutIconRightMrgn, 0);
        LogOutLogoImageView.setLayoutParams(LogOutLogoImageViewParam);

        RelativeLayout.LayoutParams DesignationTextViewParam = (RelativeLayout.LayoutParams) DesignationTextView.getLayoutParams();
        DesignationTextViewParam.setMargins(0, DesignationTextTopMargin, 0, 0);
        DesignationTextView.setLayoutParams(DesignationTextViewParam);

        RelativeLayout.LayoutParams SlideMenuLogoutTextViewParam = (RelativeLayout.LayoutParams) SlideMenuLogoutTextView.getLayoutParams();
        SlideMenuLogoutTextViewParam.setMargins(0, DesignationTextTopMargin, SlideMenuLogOutRightMrgn, 0);
        SlideMenuLogoutTextView.setLayoutParams(SlideMenuLogoutTextViewParam);

        RelativeLayout.LayoutParams headerLayoutParam = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        headerLayoutParam.height = headLayoutHeight;
        headerLayout.setLayoutParams(headerLayoutParam);

        RelativeLayout.LayoutParams iconsLayoutParam = (RelativeLayout.LayoutParams) iconsLayout.getLayoutParams();
        iconsLayoutParam.width = HeadRightLayoutWidth;
        iconsLayout.setLayoutParams(iconsLayoutParam);

        RelativeLayout.LayoutParams HelpLayoutParam = (RelativeLayout.LayoutParams) HelpLayout.getLayoutParams();
        HelpLayoutParam.width = HeadRightLayoutWidth;
        HelpLayout.setLayoutParams(HelpLayoutParam);

        // All drawer rows get the same scaled height. These casts assume each row sits directly
        // inside a RelativeLayout, even though the rows are LinearLayouts themselves.
        RelativeLayout.LayoutParams slideDashBoardLayoutParam = (RelativeLayout.LayoutParams) slideDashBoardLayout.getLayoutParams();
        slideDashBoardLayoutParam.height = SlideMenuItemHeight;
        slideDashBoardLayout.setLayoutParams(slideDashBoardLayoutParam);

        RelativeLayout.LayoutParams slideMilestoneLayoutParam = (RelativeLayout.LayoutParams) slideMilestoneLayout.getLayoutParams();
        slideMilestoneLayoutParam.height = SlideMenuItemHeight;
        slideMilestoneLayout.setLayoutParams(slideMilestoneLayoutParam);

        RelativeLayout.LayoutParams slideAddNewTaskLayoutParam = (RelativeLayout.LayoutParams) slideAddNewTaskLayout.getLayoutParams();
        slideAddNewTaskLayoutParam.height = SlideMenuItemHeight;
        slideAddNewTaskLayout.setLayoutParams(slideAddNewTaskLayoutParam);

        RelativeLayout.LayoutParams TasksLayoutParam = (RelativeLayout.LayoutParams) TasksLayout.getLayoutParams();
        TasksLayoutParam.height = SlideMenuItemHeight;
        TasksLayout.setLayoutParams(TasksLayoutParam);

        RelativeLayout.LayoutParams slideReportLayoutParam = (RelativeLayout.LayoutParams) slideReportLayout.getLayoutParams();
        slideReportLayoutParam.height = SlideMenuItemHeight;
        slideReportLayout.setLayoutParams(slideReportLayoutParam);

        RelativeLayout.LayoutParams slideTimeSheetLayoutParam = (RelativeLayout.LayoutParams) slideTimeSheetLayout.getLayoutParams();
        slideTimeSheetLayoutParam.height = SlideMenuItemHeight;
        slideTimeSheetLayout.setLayoutParams(slideTimeSheetLayoutParam);

        RelativeLayout.LayoutParams slideAboutUsLayoutParam = (RelativeLayout.LayoutParams) slideAboutUsLayout.getLayoutParams();
        slideAboutUsLayoutParam.height = SlideMenuItemHeight;
        slideAboutUsLayout.setLayoutParams(slideAboutUsLayoutParam);

        RelativeLayout.LayoutParams slideChangePasswordLayoutParam = (RelativeLayout.LayoutParams) slideChangePasswordLayout.getLayoutParams();
        slideChangePasswordLayoutParam.height = SlideMenuItemHeight;
        slideChangePasswordLayout.setLayoutParams(slideChangePasswordLayoutParam);

        RelativeLayout.LayoutParams slideHelpLayoutParam = (RelativeLayout.LayoutParams) slideHelpLayout.getLayoutParams();
        slideHelpLayoutParam.height = SlideMenuItemHeight;
        slideHelpLayout.setLayoutParams(slideHelpLayoutParam);

        int versionlayoutHeigt = (int) (0.0457 * height);
        RelativeLayout.LayoutParams slideversionLayoutParam = (RelativeLayout.LayoutParams) slideversionLayout.getLayoutParams();
        slideversionLayoutParam.height = versionlayoutHeigt;
        slideversionLayout.setLayoutParams(slideversionLayoutParam);


        // The left margin is computed once on DashBoardImageView's params and then applied to the
        // other drawer icons.
        LinearLayout.LayoutParams DashBoardImageViewParam = (LinearLayout.LayoutParams) DashBoardImageView.getLayoutParams();
        DashBoardImageViewParam.setMargins(ItemIconLeftPAdding, 0, 0, 0);
        DashBoardImageView.setLayoutParams(DashBoardImageViewParam);

        // The same params object is passed to each icon below, so those icons also take
        // DashBoardImageView's width and height from the XML along with the left margin.
        addnewTaskImageview.setLayoutParams(DashBoardImageViewParam);
        taskImageView.setLayoutParams(DashBoardImageViewParam);
        slideReportImageView.setLayoutParams(DashBoardImageViewParam);
        timeSheetImageView.setLayoutParams(DashBoardImageViewParam);
        aboutusImageView.setLayoutParams(DashBoardImageViewParam);
        ChangePasswordImageView.setLayoutParams(DashBoardImageViewParam);
        helpImageView.setLayoutParams(DashBoardImageViewParam);


        // Text labels get the same treatment: one params object with a width-based left margin,
        // reused for every drawer label.
        LinearLayout.LayoutParams slideDashBoardTextViewParam = (LinearLayout.LayoutParams) slideDashBoardTextView.getLayoutParams();
        slideDashBoardTextViewParam.setMargins(ItemTextLeftPAdding, 0, 0, 0);
        slideDashBoardTextView.setLayoutParams(slideDashBoardTextViewParam);

        slideMilestoneTextView.setLayoutParams(slideDashBoardTextViewParam);
        slideAddTaskTextView.setLayoutParams(slideDashBoardTextViewParam);
        slideTasksTextView.setLayoutParams(slideDashBoardTextViewParam);
        slideReportTextView.setLayoutParams(slideDashBoardTextViewParam);
        timeSheetTextView.setLayoutParams(slideDashBoardTextViewParam);
        slideAboutUsTextView.setLayoutParams(slideDashBoardTextViewParam);
        slideChangePasswordTextView.setLayoutParams(slideDashBoardTextViewParam);
        slideHelpTextView.setLayoutParams(slideDashBoardTextViewParam);


        // The logo takes a height-based square size and a width-based right margin.
        RelativeLayout.LayoutParams logoImageViewParam = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();
        logoImageViewParam.setMargins(0, 0, headIconsRightMargin, 0);
        logoImageViewParam.width = headIcons;
        logoImageViewParam.height = headIcons;
        logoImageView.setLayoutParams(logoImageViewParam);

        // The milestone icon gets its own params, with the CommonIcon square size and the same
        // left margin as the other drawer icons.
        LinearLayout.LayoutParams MilestoneImageviewParam = (LinearLayout.LayoutParams) MilestoneImageview.getLayoutParams();
        MilestoneImageviewParam.width = CommonIcon;
        MilestoneImageviewParam.height = CommonIcon;
        MilestoneImageviewParam.setMargins(ItemIconLeftPAdding, 0, 0, 0);
        MilestoneImageview.setLayoutParams(MilestoneImageviewParam);

    }

    /**
     * Every listener is this activity, so each clickable view here needs a matching case in
     * onClick; a view with no case does nothing when clicked.
     */
    private void ClickEvents() {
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

    private void Functionality() {
        // At startup isSlideMenuIconClicked is still false, so this call leaves the drawer as it
        // is.
        DrawerCheck();
        pref = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Missing keys default to "", which leaves the name and e-mail lines in the drawer header
        // blank.
        USerName = pref.getString("RegisteredUserName", "");
        Email = pref.getString("RegisteredUserEmail", "");
        NameTextView.setText(USerName);
        DesignationTextView.setText(Email);
    }

    @Override
    protected void onDestroy() {
        // A newer instance of this screen may already have replaced act by the time this one is
        // destroyed; clearing it without this check would drop that newer handle.
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Navigation cases start the target and call finish(), so this screen does not stay on the
        // back stack beneath it.
        switch (v.getId()) {
            case R.id.logoImageView:
                startActivity(new Intent(DueTodayActivity.this, DashBoardActivity.class));
                finish();
                break;
            case R.id.iconsLayout:
                // The flag has to be set before DrawerCheck, which does nothing while it is false;
                // after this it stays true for the life of the screen.
                isSlideMenuIconClicked = true;
                DrawerCheck();
                break;
            case R.id.SlideMenuIconsLayout:
                isSlideMenuIconClicked = true;
                DrawerCheck();
                break;
            case R.id.FilterLayout:
                startActivity(new Intent(DueTodayActivity.this, AllTaskActivity.class));
                finish();
                break;
            case R.id.ReportLayout:
                startActivity(new Intent(DueTodayActivity.this, ReportActivity.class));
                finish();
                break;
            case R.id.HelpLayout:
                // The header help area opens NewTaskActivity, the same target as the drawer's
                // add-new-task row.
                startActivity(new Intent(DueTodayActivity.this, NewTaskActivity.class));
                finish();
                break;
            case R.id.addImageView:
                // Shows or hides the search bar; it starts no activity.
                Search_View();
                break;
            case R.id.slideMenuIconImageView:
                // This icon sits inside the drawer and only closes it.
                drawerLayout.closeDrawers();
                break;
            case R.id.slideAddNewTaskLayout:
                startActivity(new Intent(DueTodayActivity.this, NewTaskActivity.class));
                finish();
                break;
            case R.id.slideMilestoneLayout:
                startActivity(new Intent(DueTodayActivity.this, AllTaskActivity.class));
                finish();
                break;
            case R.id.slideTimeSheetLayout:
                startActivity(new Intent(DueTodayActivity.this, AssignmentsActivity.class));
                finish();
                break;
            case R.id.slideDashBoardLayout:
                startActivity(new Intent(DueTodayActivity.this, DashBoardActivity.class));
                finish();
                break;
            case R.id.TasksLayout:
                startActivity(new Intent(DueTodayActivity.this, MyTaskActivity.class));
                finish();
                break;

            case R.id.slideHelpLayout:
                startActivity(new Intent(DueTodayActivity.this, OverDueActivity.class));
                finish();
                break;
            case R.id.slideChangePasswordLayout:
                startActivity(new Intent(DueTodayActivity.this, DueWeekActivity.class));
                finish();
                break;
            case R.id.slideAboutUsLayout:
                // "Due Today" is this screen, so selecting it just closes the drawer instead of
                // relaunching the activity.
                drawerLayout.closeDrawers();
                break;
           case R.id.slideReportLayout:
                startActivity(new Intent(DueTodayActivity.this, ReportActivity.class));
                finish();
                break;

        }
    }

    /**
     * Toggles the start-side drawer: closes it if open, otherwise opens it, once the menu icon has
     * been clicked at least once.
     */
    private void DrawerCheck() {
        if (isSlideMenuIconClicked) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                // Open the drawer
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    private void Search_View() {

        // Alternates the search bar between VISIBLE and GONE on each call. GONE frees the space it
        // used, and the EditText content is left as it is.
        if (!isSearchIconClicked) {
            isSearchIconClicked = true;
            searchViewLayout.setVisibility(View.VISIBLE);
        } else {
            isSearchIconClicked = false;
            searchViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen; ExitApp routes the user to a fresh dashboard
        // instead.
        ExitApp();
    }

    /**
     * Finishes each listed screen whose static act handle is non-null, so only screens that are
     * still tracked are closed. A handle already cleared in that screen's onDestroy is skipped.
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

        if (DueWeekActivity.act != null) {
            DueWeekActivity.act.finish();
        }
        if (MyTaskActivity.act != null) {
            MyTaskActivity.act.finish();
        }
        if (OverDueActivity.act != null) {
            OverDueActivity.act.finish();
        }
        // A new DashBoardActivity is started even though any previous one was finished above, and
        // this screen finishes last so the dashboard is the only screen left from this set.
        startActivity(new Intent(DueTodayActivity.this, DashBoardActivity.class));
        finish();
    }

}
