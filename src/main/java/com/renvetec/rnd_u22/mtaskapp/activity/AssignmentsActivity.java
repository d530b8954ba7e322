/*
 * Shows a list of tasks fetched for the user stored in the "UserInfo" preferences, along with a
 * side drawer of navigation entries whose labels carry cached counts, a search bar and a three-way
 * filter. onCreate looks up the views, scales them from the stored screen size and wires their
 * clicks. It then reads the user's email and id and starts LoadAssignments. Three background
 * loaders, LoadAssignments, TaskFilter and SearchTask, each post those two values to a server
 * script, parse the "result" array into the same set of parallel String array fields, and hand off
 * to SetAdapter1 on the main thread. The chosen filter index is kept in preferences so that
 * pull-to-refresh repeats it, and a long press on a row fetches who has read that task.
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
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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
import com.renvetec.rnd_u22.mtaskapp.adapter.AssignmentsAdapter;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;
import com.renvetec.rnd_u22.mtaskapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the single click listener for all header and drawer views. Loader results live
 * in fields that the inner AsyncTask classes read and replace.
 */
public class AssignmentsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this instance in onCreate and never cleared here. ExitApp finishes other screens
	 * through their matching static act fields.
	 */
	public static Activity act;
	static Context context;

	RelativeLayout slideTitleLayout, profileLayout, UserIconLayout, ProfileContentLayout,
			SlideMenuLayout, slideversionLayout, headerLayout, HelpLayout, iconsLayout, searchLayout, searchViewLayout,

	FilterLayout, SearchQueryLayout, relativeLayout2, AllTaskLayout;

	LinearLayout SlideMenuHeaderLayout, slideDashBoardLayout, TasksLayout,

	slideReportLayout,slideAddNewTaskLayout, slideMilestoneLayout, slideTimeSheetLayout, slideAboutUsLayout,

	slideChangePasswordLayout,slideHelpLayout, slideChartLayout;


	TextView AppNameTextView, NameTextView, DesignationTextView, SlideMenuLogoutTextView,

	slideMilestoneTextView, slideAddTaskTextView, slideDashBoardTextView, timeSheetTextView, slideTasksTextView,slideAboutUsTextView,
			slideReportTextView,slideHelpTextView, slideChangePasswordTextView,

	slideVersionTextView, NoTextview,slideChartUsTextView;
	ImageView slideReportImageView,slideMenuIconImageView, addImageView, chartImageView, ChangePasswordImageView, logoImageView,aboutusImageView,helpImageView,

	profile_image, LogOutLogoImageView, DashBoardImageView, MilestoneImageview, addnewTaskImageview,

	taskImageView,timeSheetImageView,filterImageView, customerSearchImageView, SearchQueryImageView, AllTaskImageView, slideMenuImageView;

	SwipeRefreshLayout mSwipeRefreshLayout;
	ListView commonListView;
	/**
	 * Filled from "UserInfo" in Functionality. Every request sends Email as "assignee_id" and
	 * User_id as "owner_id", so both must be read before any loader runs.
	 */
	String User_id, Profile, Password, Email, USerName;
	/**
	 * pref reads "UserInfo". pref_click reads "Assignment_Activity_Clicked", the same file that
	 * editor2 writes the last filter index into.
	 */
	SharedPreferences pref,pref_click;
	ArrayList<String> arrayList,FinalAssigneeList;
	AssignmentsAdapter assignmentsAdapter;
	/**
	 * Address of the default assigned-task list. LoadAssignments and TaskFilter's index 0 both
	 * post to it, so they load the same data.
	 */
	String assigned_task_url = EndPoints.Host_IpAddress + "MTask2/assigned_task.php?";
	int width, height;
	PreferencesManager myPref;

	DrawerLayout drawerLayout;
	/**
	 * isSlideMenuIconClicked starts false, so the DrawerCheck call in Functionality does nothing.
	 * The first header-menu click sets it for good. isSearchIconClicked tracks whether the search
	 * bar is showing.
	 */
	Boolean isSlideMenuIconClicked = false, isSearchIconClicked = false;

	JSONParser jParser = new JSONParser();

	public EditText searchEditText;
	TextView totalCount;
	String[] from_date, to_date = null;
	/**
	 * Parallel arrays with one slot per row of the last successful response: index i of each array
	 * describes the same task, and both the adapter and the long-press handler rely on that. Each
	 * loader replaces all of them together.
	 */
	String[] task_id, task_name, project_name,
	task_type, task_priority, task_status, notification, read,assignee_id = null ;

	Bitmap profile;

	private ArrayList<String> ProjectList;

	/**
	 * Rows in the last successful load. It is reset to 0 before parsing and raised once per row,
	 * so it equals the result array length. It is shown as "Total Tasks" and saved as the assigned
	 * count.
	 */
	int count = 0;

	/**
	 * editor writes to "assignedToCount", editor1 writes duplicate tallies to
	 * "AssignmentDuplicate", and editor2 writes the selected filter index to
	 * "Assignment_Activity_Clicked".
	 */
	SharedPreferences.Editor editor,editor1,editor2;

	/**
	 * Screen width and height come from values stored by PreferencesManager, and DynamicValues
	 * sizes every view from them. The steps run in a fixed order: Initialization must bind the
	 * views before DynamicValues and ClickEvents touch them, and Functionality must read the user
	 * values before its loader posts them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assignments);
		myPref = new PreferencesManager(this);
		width = myPref.getIntValue("ScreenWidth");
		height = myPref.getIntValue("ScreenHeight");
		act = this;
		context = this;

		Initialization();
		DynamicValues();
		ClickEvents();
		Functionality();
		// GetPreferences runs after LoadAssignments is started, but that task's onPostExecute
		// cannot run until onCreate returns. So the "Assigned To" label shows the count saved by
		// an earlier load, not this one.
		GetPreferences();
	}

	/**
	 * Reads five cached counters, each from its own preferences file with a default of 0, and
	 * writes them into the drawer labels as "Label (n)". For example, a stored overcount of 4
	 * gives "Over Due (4)". Of these five keys, this class writes only "assignedcount".
	 */
	private void GetPreferences() {
		SharedPreferences pref0 = getApplicationContext().getSharedPreferences(
				"MyTaskCount", Context.MODE_PRIVATE);
		int count = pref0.getInt("mycount", 0);
		slideTasksTextView.setText("My Tasks" + " (" + String.valueOf(count)+")");


		SharedPreferences pref1 = getApplicationContext().getSharedPreferences(
				"assignedToCount", Context.MODE_PRIVATE);
		int count1 = pref1.getInt("assignedcount", 0);
		timeSheetTextView.setText("Assigned To" + " (" + String.valueOf(count1)+")");

		SharedPreferences pref2 = getApplicationContext().getSharedPreferences(
				"TodayCount", Context.MODE_PRIVATE);
		int count2 = pref2.getInt("todaycount", 0);
		slideAboutUsTextView.setText("Due Today" + " (" +String.valueOf(count2)+")");

		SharedPreferences pref3 = getApplicationContext().getSharedPreferences(
				"WeekCount", Context.MODE_PRIVATE);
		int count3 = pref3.getInt("weekcount", 0);
		slideChangePasswordTextView.setText("Due In a Week" + " (" + String.valueOf(count3)+")");

		SharedPreferences pref4 = getApplicationContext().getSharedPreferences(
				"OverCount", Context.MODE_PRIVATE);
		int count4 = pref4.getInt("overcount", 0);
		slideHelpTextView.setText("Over Due" + " (" + String.valueOf(count4)+")");
	}

	/**
	 * Binds every view field by id; each cast must match the view type in activity_assignments, or
	 * a ClassCastException is thrown here. It also creates the lists and opens the three
	 * preference editors.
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
		NoTextview = (TextView) findViewById(R.id.NoTextview);

		// Sets the pull-to-refresh spinner colour. Its refresh listener is attached later, in
		// Functionality.
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

		arrayList = new ArrayList<String>();
		FinalAssigneeList = new ArrayList<String>();

		filterImageView = (ImageView) findViewById(R.id.filterImageView);
		FilterLayout = (RelativeLayout) findViewById(R.id.FilterLayout);
		ProjectList = new ArrayList<String>();

		SearchQueryLayout = (RelativeLayout) findViewById(R.id.SearchQueryLayout);
		SearchQueryImageView = (ImageView) findViewById(R.id.SearchQueryImageView);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		AllTaskLayout = (RelativeLayout) findViewById(R.id.AllTaskLayout);
		AllTaskImageView = (ImageView) findViewById(R.id.AllTaskImageView);
		totalCount = (TextView) findViewById(R.id.totalCount);

		// The editors are kept in fields and written later: editor by LoadAssignments, editor1 by
		// SetAdapter1, editor2 by Filter.
		editor = getApplicationContext().getSharedPreferences("assignedToCount", Context.MODE_PRIVATE).edit();
		editor.apply();

		editor1 = getApplicationContext().getSharedPreferences("AssignmentDuplicate", Context.MODE_PRIVATE).edit();
		editor1.apply();

		editor2 = getApplicationContext().getApplicationContext().getSharedPreferences("Assignment_Activity_Clicked", Context.MODE_PRIVATE).edit();
		editor2.apply();
		// Resets the stored filter index to 0 on each creation, so a refresh before any filter is
		// chosen reloads Active Tasks even if another filter was picked in an earlier session.
		// commit writes synchronously, so pref_click sees 0 at once.
		editor2.putInt("assignment_Activity_clicked", 0);
		editor2.commit();

		// Reads the same file editor2 writes, so ReloadLastFilter always sees the most recent
		// committed index.
		pref_click = getApplicationContext().getApplicationContext().getSharedPreferences("Assignment_Activity_Clicked", Context.MODE_PRIVATE);


		slideReportLayout = (LinearLayout) findViewById(R.id.slideReportLayout);
		slideReportImageView = (ImageView) findViewById(R.id.slideReportImageView);
		slideReportTextView = (TextView) findViewById(R.id.slideReportTextView);
	}

	/**
	 * Sizes views as fixed fractions of the stored screen size, truncating with the int cast. For
	 * a 1080 by 1920 screen: drawer width (int)(1080 × 0.7021) = 758, title height (int)(1920 ×
	 * 0.1169) = 224, header slot width (int)(1080 × 0.1095) = 118, drawer row height (int)(1920 ×
	 * 0.0779) = 149. Each cast of getLayoutParams names the parent's layout type, so moving a view
	 * to a different parent type breaks this method.
	 */
	private void DynamicValues() {
		// Main Slide Menu Width
		int MainSlideWidth = (int) (width * 0.7021);

		// Title Height
		int TitleHeight = (int) (height * 0.1169);

		// Profile Image Height Widht
		int ProfileImageHeightWidth = (int) (height * 0.0909);

		// Top margin shared by the name text and the logout icon so the two line up; on a
		// 1920-pixel-high screen it is (int)(1920 × 0.0389) = 74.
		int ProfileImageMargin = (int) (height * 0.0389);

		// Top gap used by both the email line and the logout text; on a 1920-pixel-high screen it
		// is (int)(1920 × 0.0129) = 24.
		int NameMargin = (int) (height * 0.0129);

		// Profile Logout Height Width
		int LogOutLogo = (int) (height * 0.0259);

		// Profile Logout Text margin right
		int LogoutRightMargin = (int) (width * 0.0425);

		// Profile Logout ImageLayout Margin Right
		int LogoutImageRightMargin = (int) (width * 0.0555);

		// Header Layout Height
		int HeaderLayoutHeight = (int) (height * 0.0897);

		// Header Menu Layout Width
		int HeaderLayoutWidth = (int) (width * 0.1095);

		// Header Menu ImageHeight
		int HeaderImageHeight = (int) (height * 0.0487);

		// Header Menu Menu Image Menu Height
		int HeaderMenuImageHeight = (int) (height * 0.0297);

		// MainSlideMenuListHeight
		int MainSlideMenuListHeight = (int) (height * 0.0779);

		// MainSlideMenuImageMarginLeft
		int MainSlideMenuImageMarginLeft = (int) (width * 0.0617);

		// MainSlideMenuTextMarginLeft
		int MainSlideMenuTextMarginLeft = (int) (width * 0.046);

		// Year Text Height Width
		int YearLogoHeightWidth = (int) (height * 0.0627);

		// Year Text Margin right
		int YearRightMargin = (int) (width * 0.046);

		// Slide Menu Top Image Width Height
		int SlideMenuImageHeightWidth = (int) (width * 0.0575);

		// versionlayoutheight
		int versionlayoutheight = (int) (height * 0.0457);

		/*allTask*/
		RelativeLayout.LayoutParams Allparam = (RelativeLayout.LayoutParams) AllTaskLayout.getLayoutParams();
		// The all-tasks slot gets the same width as the menu, help, filter and search slots, so
		// the header icons are evenly spaced.
		Allparam.width = HeaderLayoutWidth;
		AllTaskLayout.setLayoutParams(Allparam);

		RelativeLayout.LayoutParams AllImageparam = (RelativeLayout.LayoutParams) AllTaskImageView.getLayoutParams();
		AllImageparam.width = HeaderMenuImageHeight;
		AllImageparam.height = HeaderMenuImageHeight;
		AllTaskImageView.setLayoutParams(AllImageparam);



		// Slide Menu Image Height Width
		RelativeLayout.LayoutParams param15 = (RelativeLayout.LayoutParams) slideMenuImageView
				.getLayoutParams();
		param15.width = SlideMenuImageHeightWidth;
		param15.height = SlideMenuImageHeightWidth;
		slideMenuImageView.setLayoutParams(param15);
		// Main Menu Slide Menu Layout Width
		FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams) SlideMenuLayout
				.getLayoutParams();
		param1.width = MainSlideWidth;
		SlideMenuLayout.setLayoutParams(param1);

		// Slide Menu Title Layout Height
		LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) slideTitleLayout
				.getLayoutParams();
		param2.height = TitleHeight;
		slideTitleLayout.setLayoutParams(param2);

		RelativeLayout.LayoutParams param3p = (RelativeLayout.LayoutParams) profileLayout
				.getLayoutParams();
		param3p.height = TitleHeight;
		profileLayout.setLayoutParams(param3p);

		// Slide Menu Profile Image Height Width
		RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) profile_image
				.getLayoutParams();
		param3.height = ProfileImageHeightWidth;
		param3.width = ProfileImageHeightWidth;
		profile_image.setLayoutParams(param3);

		// Slide Menu name margin
		RelativeLayout.LayoutParams param4 = (RelativeLayout.LayoutParams) NameTextView
				.getLayoutParams();
		param4.setMargins(0, ProfileImageMargin, 0, 0); // substitute parameters for margin left, top, right, bottom
		NameTextView.setLayoutParams(param4);

		// Slide Menu Logout Logo Height Width
		RelativeLayout.LayoutParams param5 = (RelativeLayout.LayoutParams) LogOutLogoImageView
				.getLayoutParams();
		param5.height = LogOutLogo;
		param5.width = LogOutLogo;
		param5.setMargins(0, ProfileImageMargin, LogoutImageRightMargin, 0); // substitute parameters for margin left, top, right, bottom
		LogOutLogoImageView.setLayoutParams(param5);

		// Slide Menu Designation Margin
		RelativeLayout.LayoutParams param6 = (RelativeLayout.LayoutParams) DesignationTextView
				.getLayoutParams();
		param6.setMargins(0, NameMargin, 0, 0); // substitute parameters for margin left, top, right, bottom
		DesignationTextView.setLayoutParams(param6);

		// Slide Menu Logout Text Margin
		RelativeLayout.LayoutParams param7 = (RelativeLayout.LayoutParams) SlideMenuLogoutTextView
				.getLayoutParams();
		param7.setMargins(0, NameMargin, LogoutRightMargin, 0); // substitute parameters for margin left, top, right, bottom
		SlideMenuLogoutTextView.setLayoutParams(param7);

		// Header Menu HeaderLayout Height
		RelativeLayout.LayoutParams param7h = (RelativeLayout.LayoutParams) headerLayout
				.getLayoutParams();
		param7h.height = HeaderLayoutHeight;
		headerLayout.setLayoutParams(param7h);

		// Header Menu Layout Menu Layout Width
		RelativeLayout.LayoutParams param8 = (RelativeLayout.LayoutParams) iconsLayout
				.getLayoutParams();
		param8.width = HeaderLayoutWidth;
		iconsLayout.setLayoutParams(param8);

		// Header Menu Help Layout Width
		RelativeLayout.LayoutParams param10h = (RelativeLayout.LayoutParams) HelpLayout
				.getLayoutParams();
		param10h.width = HeaderLayoutWidth;
		HelpLayout.setLayoutParams(param10h);

		// Slide Menu Dash Board Layout Height
		RelativeLayout.LayoutParams param8p = (RelativeLayout.LayoutParams) slideDashBoardLayout
				.getLayoutParams();
		// The cast assumes each drawer row's parent is a RelativeLayout even though the rows
		// themselves are LinearLayouts; every row below gets the same height.
		param8p.height = MainSlideMenuListHeight;
		slideDashBoardLayout.setLayoutParams(param8p);

		// Slide Menu Milestone Layout Height
		RelativeLayout.LayoutParams param9p = (RelativeLayout.LayoutParams) slideMilestoneLayout
				.getLayoutParams();
		param9p.height = MainSlideMenuListHeight;
		slideMilestoneLayout.setLayoutParams(param9p);

		// Slide Menu Add New Task Layout Height
		RelativeLayout.LayoutParams param10p = (RelativeLayout.LayoutParams) slideAddNewTaskLayout
				.getLayoutParams();
		param10p.height = MainSlideMenuListHeight;
		slideAddNewTaskLayout.setLayoutParams(param10p);

		// Slide Menu TaskLayout Height
		RelativeLayout.LayoutParams param11p = (RelativeLayout.LayoutParams) TasksLayout
				.getLayoutParams();
		param11p.height = MainSlideMenuListHeight;
		TasksLayout.setLayoutParams(param11p);

		// Slide Menu slideReportLayout Height
		RelativeLayout.LayoutParams param11z = (RelativeLayout.LayoutParams) slideReportLayout
				.getLayoutParams();
		param11z.height = MainSlideMenuListHeight;
		slideReportLayout.setLayoutParams(param11z);

		// Slide Menu slideTimeSheetLayout Height
		RelativeLayout.LayoutParams param11x = (RelativeLayout.LayoutParams) slideTimeSheetLayout
				.getLayoutParams();
		param11x.height = MainSlideMenuListHeight;
		slideTimeSheetLayout.setLayoutParams(param11x);

		// Slide Menu slideAboutUsLayout Height
		RelativeLayout.LayoutParams param11u = (RelativeLayout.LayoutParams) slideAboutUsLayout
				.getLayoutParams();
		param11u.height = MainSlideMenuListHeight;
		slideAboutUsLayout.setLayoutParams(param11u);

		// Slide Menu slideChangePasswordLayout Height
		RelativeLayout.LayoutParams param11r = (RelativeLayout.LayoutParams) slideChangePasswordLayout
				.getLayoutParams();
		param11r.height = MainSlideMenuListHeight;
		slideChangePasswordLayout.setLayoutParams(param11r);

		// Slide Menu slideHelpLayout Height
		RelativeLayout.LayoutParams param11e = (RelativeLayout.LayoutParams) slideHelpLayout
				.getLayoutParams();
		param11e.height = MainSlideMenuListHeight;
		slideHelpLayout.setLayoutParams(param11e);

		// Slide Menu versionlayout Height
		RelativeLayout.LayoutParams param8v = (RelativeLayout.LayoutParams) slideversionLayout
				.getLayoutParams();
		param8v.height = versionlayoutheight;
		slideversionLayout.setLayoutParams(param8v);

		// Slide Menu Image Margin Left
		LinearLayout.LayoutParams param9 = (LinearLayout.LayoutParams) DashBoardImageView
				.getLayoutParams();
		// One LayoutParams object is set on all eight icons, so they share it, and changing param9
		// later would move all of them. MilestoneImageview is left out here and sized separately
		// at the end.
		param9.setMargins(MainSlideMenuImageMarginLeft, 0, 0, 0); // substitute parameters for margin left, top, right, bottom
		DashBoardImageView.setLayoutParams(param9);
		addnewTaskImageview.setLayoutParams(param9);
		taskImageView.setLayoutParams(param9);
		slideReportImageView.setLayoutParams(param9);
		timeSheetImageView.setLayoutParams(param9);
		aboutusImageView.setLayoutParams(param9);
		ChangePasswordImageView.setLayoutParams(param9);
		helpImageView.setLayoutParams(param9);

		// Slide Menu Text Margin Left
		LinearLayout.LayoutParams param10 = (LinearLayout.LayoutParams) slideDashBoardTextView
				.getLayoutParams();
		// Same sharing as param9: all nine labels hold one LayoutParams instance carrying the left
		// text margin.
		param10.setMargins(MainSlideMenuTextMarginLeft, 0, 0, 0); // substitute parameters for margin left, top, right, bottom
		slideDashBoardTextView.setLayoutParams(param10);
		slideMilestoneTextView.setLayoutParams(param10);
		slideAddTaskTextView.setLayoutParams(param10);
		slideTasksTextView.setLayoutParams(param10);
		slideReportTextView.setLayoutParams(param10);
		timeSheetTextView.setLayoutParams(param10);
		slideAboutUsTextView.setLayoutParams(param10);
		slideChangePasswordTextView.setLayoutParams(param10);
		slideHelpTextView.setLayoutParams(param10);

		// Header Menu Logo Height Width
		RelativeLayout.LayoutParams param11 = (RelativeLayout.LayoutParams) logoImageView
				.getLayoutParams();
		param11.setMargins(0, 0, YearRightMargin, 0); // substitute parameters for margin left, top, right, bottom
		param11.height = YearLogoHeightWidth;
		param11.width = YearLogoHeightWidth;
		logoImageView.setLayoutParams(param11);

		// Header Menu filter Layout Width
		RelativeLayout.LayoutParams param12 = (RelativeLayout.LayoutParams) FilterLayout
				.getLayoutParams();
		param12.width = HeaderLayoutWidth;
		FilterLayout.setLayoutParams(param12);

		// Header Menu Add Image Height Width
		RelativeLayout.LayoutParams param13 = (RelativeLayout.LayoutParams) addImageView
				.getLayoutParams();
		param13.width = HeaderMenuImageHeight;
		param13.height = HeaderMenuImageHeight;
		addImageView.setLayoutParams(param13);

		// Header Menu Filter Image Height Width
		RelativeLayout.LayoutParams param14 = (RelativeLayout.LayoutParams) filterImageView
				.getLayoutParams();
		param14.width = HeaderImageHeight;
		param14.height = HeaderImageHeight;
		filterImageView.setLayoutParams(param14);

		// Header Search Menu Search Layout Height
		int SearchLayHeight = (int) (height * 0.067);

		// Header Search Menu Search Image Height width
		int SearchImageDimens = (int) (width * 0.057);

		// Header Search Menu Search Image Right Margin
		int SearchImageRightMargin = (int) (height * 0.0103);

		// Header Search Menu Search Edit Text Left Margin
		int SearchEditTextMargin = (int) (height * 0.0143);



		// Header Search Menu Search Layout Height
		RelativeLayout.LayoutParams param15s = (RelativeLayout.LayoutParams) searchLayout
				.getLayoutParams();
		param15s.height = SearchLayHeight;
		searchLayout.setLayoutParams(param15s);

		// Header Search Menu Search Image Height width
		RelativeLayout.LayoutParams param16 = (RelativeLayout.LayoutParams) customerSearchImageView
				.getLayoutParams();
		param16.width = SearchImageDimens;
		param16.height = SearchImageDimens;
		param16.setMargins(0, 0, SearchImageRightMargin, 0); // substitute parameters for margin left, top, right, bottom
		customerSearchImageView.setLayoutParams(param16);

		// Header Search Menu Search Edit Text Margin Left
		RelativeLayout.LayoutParams param17 = (RelativeLayout.LayoutParams) searchEditText
				.getLayoutParams();
		param17.setMargins(SearchEditTextMargin, 0, 0, 0); // substitute parameters for margin left, top, right, bottom

		searchEditText.setLayoutParams(param17);

		// Header Menu Layout Search Query Layout Width
		RelativeLayout.LayoutParams param18 = (RelativeLayout.LayoutParams) SearchQueryLayout
				.getLayoutParams();
		param18.width = HeaderLayoutWidth;
		SearchQueryLayout.setLayoutParams(param18);
		// Header Menu Search Query Image Height Width
		RelativeLayout.LayoutParams param19 = (RelativeLayout.LayoutParams) SearchQueryImageView
				.getLayoutParams();
		param19.width = HeaderImageHeight;
		param19.height = HeaderImageHeight;
		SearchQueryImageView.setLayoutParams(param19);

		// The milestone icon gets its own params: square at the header menu image size, plus the
		// same left margin as the other drawer icons.
		LinearLayout.LayoutParams param21 = (LinearLayout.LayoutParams) MilestoneImageview
				.getLayoutParams();
		param21.width = HeaderMenuImageHeight;
		param21.height = HeaderMenuImageHeight;
		param21.setMargins(MainSlideMenuImageMarginLeft, 0, 0, 0); // substitute parameters for margin left, top, right, bottom
		MilestoneImageview.setLayoutParams(param21);

	}

	/**
	 * Every view here routes to onClick, which tells them apart by id. A view registered without a
	 * matching case falls to default and does nothing.
	 */
	private void ClickEvents() {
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

		HelpLayout.setOnClickListener(this);
		logoImageView.setOnClickListener(this);

		FilterLayout.setOnClickListener(this);
		SearchQueryLayout.setOnClickListener(this);

		relativeLayout2.setOnClickListener(this);


		AllTaskLayout.setOnClickListener(this);

		slideReportLayout.setOnClickListener(this);

	}

	/**
	 * Fills the drawer header from "UserInfo" and starts the first load. Missing keys yield empty
	 * strings, which are then posted as they are.
	 */
	private void Functionality() {
		// With isSlideMenuIconClicked still false, this call leaves the drawer as it is.
		DrawerCheck();

		pref = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

		USerName = pref.getString("RegisteredUserName", "");
		Email = pref.getString("RegisteredUserEmail", "");
		User_id = pref.getString("RegisteredUserID", "");

		Password = pref.getString("RegisteredUserPassword", "");

		NameTextView.setText(USerName);
		DesignationTextView.setText(Email);

		// checking internet
		if (AppUtils.isConnectingToInternet(AssignmentsActivity.this)) {
			// The first load goes through LoadAssignments rather than TaskFilter, so it also
			// refreshes the cached "Assigned To" count.
			new LoadAssignments().execute();
		} else {
			Toast.makeText(AssignmentsActivity.this, R.string.no_internet,
					Toast.LENGTH_SHORT).show();
		}

		// A refresh repeats the last filter through ReloadLastFilter instead of LoadAssignments,
		// so the cached count is not updated on refresh.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// A zero delay posts the work to run on a later pass of the main message loop,
				// after onRefresh returns.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// checking internet
						if (AppUtils.isConnectingToInternet(AssignmentsActivity.this)) {
							ReloadLastFilter();
						} else {
							Toast.makeText(AssignmentsActivity.this, R.string.no_internet,
									Toast.LENGTH_SHORT).show();
						}

						// The spinner is stopped right after the task is started, not when it
						// finishes; the task's own ProgressDialog covers the wait. The
						// no-connection path stops it the same way.
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}, 0);
			}
		});
	}



	// reloads the list with the last chosen filter
	private void ReloadLastFilter() {
		// Yields 0, 1 or 2 as stored by Filter, or 0 by default or after Initialization's reset.
		// TaskFilter maps that index to a server script.
		int clicked = pref_click.getInt("assignment_Activity_clicked", 0);
		new TaskFilter().execute(String.valueOf(clicked));
	}

	/**
	 * Nearly every drawer or header entry opens another screen and finishes this one, so these
	 * screens do not pile up on the back stack.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iconsLayout:
			// Sets the flag permanently; DrawerCheck then opens the drawer if it is closed or
			// closes it if it is open.
			isSlideMenuIconClicked = true;
			DrawerCheck();
			break;
		case R.id.slideMilestoneLayout:
			startActivity(new Intent(AssignmentsActivity.this, AllTaskActivity.class));
			AssignmentsActivity.this.finish();
			break;
		case R.id.slideAddNewTaskLayout:
			startActivity(new Intent(AssignmentsActivity.this, NewTaskActivity.class));
			AssignmentsActivity.this.finish();
			break;
		// The header help slot opens NewTaskActivity, the same target as the add-task drawer
		// entry.
		case R.id.HelpLayout:
			startActivity(new Intent(AssignmentsActivity.this, NewTaskActivity.class));
			AssignmentsActivity.this.finish();
			break;
		case R.id.slideAboutUsLayout:
			startActivity(new Intent(AssignmentsActivity.this, DueTodayActivity.class));
			AssignmentsActivity.this.finish();
			break;
		// Only closes the drawer; no new screen is started and no reload happens.
		case R.id.slideTimeSheetLayout:
			drawerLayout.closeDrawers();
			break;
		case R.id.slideChangePasswordLayout:
			startActivity(new Intent(AssignmentsActivity.this, DueWeekActivity.class));
			AssignmentsActivity.this.finish();
			break;
		case R.id.slideHelpLayout:
			startActivity(new Intent(AssignmentsActivity.this, OverDueActivity.class));
			AssignmentsActivity.this.finish();
			break;
		case R.id.slideDashBoardLayout:
			startActivity(new Intent(AssignmentsActivity.this, DashBoardActivity.class));
			AssignmentsActivity.this.finish();
			break;
		case R.id.TasksLayout:
			startActivity(new Intent(AssignmentsActivity.this, MyTaskActivity.class));
			AssignmentsActivity.this.finish();
			break;
		case R.id.slideMenuIconImageView:
			drawerLayout.closeDrawers();
			break;
		case R.id.logoImageView:
			startActivity(new Intent(AssignmentsActivity.this, DashBoardActivity.class));
			AssignmentsActivity.this.finish();
			break;
		case R.id.FilterLayout:
			Filter();
			break;
		case R.id.SearchQueryLayout:
			Search_View();
			break;

		case R.id.relativeLayout2:
			Search_Quer();
			break;

		// Opens AllTaskActivity with the extra "TAB" set to "1"; the milestone entry opens the
		// same screen without that extra.
		case R.id.AllTaskLayout:
			Intent i = new Intent(AssignmentsActivity.this, AllTaskActivity.class);
			i.putExtra("TAB","1");
			startActivity(i);
			AssignmentsActivity.this.finish();
			break;
		case R.id.slideReportLayout:
			startActivity(new Intent(AssignmentsActivity.this, ReportActivity.class));
			AssignmentsActivity.this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Runs the server search for the typed text. Blank or whitespace-only input, once trimmed,
	 * only shows a toast.
	 */
	private void Search_Quer() {
		String key_word = searchEditText.getText().toString().trim();
		if (key_word.length() == 0) {
			Toast.makeText(AssignmentsActivity.this, R.string.name1,
					Toast.LENGTH_SHORT).show();

		}
		else {
			// checking internet
			if (AppUtils.isConnectingToInternet(AssignmentsActivity.this)) {
				// The keyword is wrapped in percent signs before sending, so typing "bug" posts
				// "%bug%".
				key_word="%"+key_word+"%";
				new SearchTask().execute(key_word);
			} else {
				Toast.makeText(AssignmentsActivity.this, R.string.no_internet,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Toggles the search bar. Opening only shows it. Closing hides it, empties the field and
	 * reloads the default list through LoadAssignments rather than through the remembered filter.
	 */
	private void Search_View() {
		if (isSearchIconClicked == false) {
			isSearchIconClicked = true;
			searchViewLayout.setVisibility(View.VISIBLE);

		} else {
			isSearchIconClicked = false;
			searchViewLayout.setVisibility(View.GONE);
			searchEditText.getText().clear();
			// load All Active Task
			new LoadAssignments().execute();

		}
	}


	/**
	 * Shows a top-anchored dialog listing three filters. The tapped position becomes the filter
	 * index: 0 for Active Tasks, 1 for 80/20 Tasks, 2 for All Tasks.
	 */
	private void Filter(){

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.filterlay);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		dialog.getWindow().setGravity(Gravity.TOP);
		// The width of 400 is in pixels and does not scale with the stored screen width used
		// elsewhere.
		dialog.getWindow().setLayout(400, LinearLayout.LayoutParams.WRAP_CONTENT);


		ListView responsibleListView = (ListView) dialog.findViewById(R.id.responsibleListView);

		// Cleared first because ProjectList is a field reused on every open; without this the
		// three entries would repeat each time the dialog is shown.
		ProjectList.clear();

		ProjectList.add("Active Tasks");
		ProjectList.add("80/20 Tasks");
		ProjectList.add("All Tasks");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(AssignmentsActivity.this,
				android.R.layout.simple_list_item_1, ProjectList);
		responsibleListView.setAdapter(adapter);

		// listener for selecting the filter
		responsibleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
				String project_id_list = String.valueOf(position1);
				System.out.println("project_id_list" + position1);
				// Saving the index before loading lets a later pull-to-refresh repeat this filter;
				// commit writes it synchronously.
				editor2.putInt("assignment_Activity_clicked", position1);
				editor2.commit();

				new TaskFilter().execute(project_id_list);
				dialog.cancel();
			}

		});
		dialog.show();
	}



	/**
	 * Toggles the left drawer, but only once the header menu has been clicked at least once.
	 */
	private void DrawerCheck() {
		if (isSlideMenuIconClicked) {

			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
			} else {
				drawerLayout.openDrawer(GravityCompat.START);
			}

		}
	}

	/**
	 * Back does not simply close this screen; ExitApp takes the user to a fresh dashboard instead.
	 */
	@Override
	public void onBackPressed() {
		ExitApp();
	}

	/**
	 * Finishes each listed screen whose static act field is set, then starts DashBoardActivity and
	 * finishes this one, leaving the dashboard as the only screen this method starts.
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

		startActivity(new Intent(AssignmentsActivity.this, DashBoardActivity.class));
		AssignmentsActivity.this.finish();
	}

	/**
	 * Builds the list from the shared arrays; callers reach it only after a response whose status
	 * was "success". It shows the row count, marks repeated assignee entries, then sets a fresh
	 * AssignmentsAdapter and a long-press handler.
	 */
	private void SetAdapter1() {

		NoTextview.setVisibility(View.GONE);
		totalCount.setVisibility(View.VISIBLE);
		totalCount.setText("Total Tasks: " + String.valueOf(count));

		// mark duplicate assignees and store how many times each occurs
		for (int i = 0; i < assignee_id.length; i++) {
			// For each entry not already marked, every later equal entry is replaced with the
			// marker "sample", and the running tally n is saved under the first entry's text in
			// "AssignmentDuplicate". Example: ["7 (2)", "9 (1)", "7 (2)", "7 (2)"] becomes ["7
			// (2)", "9 (1)", "sample", "sample"] and stores "7 (2)" = 3. Entries that occur only
			// once are not written, so any value stored for them earlier stays.
			int n = 1;
			for (int j = i + 1; j < assignee_id.length; j++) {
				// The comparison is on the full "id (count)" text, so the same id with a different
				// count is not treated as a repeat. The "sample" check stops marked slots from
				// being counted again. Each match commits at once.
				if (!assignee_id[i].equals("sample") && assignee_id[i].equals(assignee_id[j])) {
					n = n + 1;
					assignee_id[j] = "sample";
					editor1.putInt(assignee_id[i], n);
					editor1.commit();
				}
			}
		}

		// The adapter receives the arrays after marking, so marked rows carry "sample" as their
		// assignee. "Assignment" and Email are passed through unchanged.
		assignmentsAdapter = new AssignmentsAdapter(AssignmentsActivity.this,height,
				width, task_id, task_name, from_date, to_date, project_name,
				task_type, task_priority, task_status,"Assignment",notification,Email,read,assignee_id);
		commonListView.setAdapter(assignmentsAdapter);
		commonListView.invalidateViews();

		// A long press asks the server who has read the task at that position; returning true
		// consumes the press.
		commonListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent,	final View view, final int position, long id)
			{
				System.out.println("task_idList"+task_id[position]);
				if (task_id[position]!=null){
					new LoadReadStatus().execute(task_id[position]);
				}

				return true;
			}
		});



	}


	/**
	 * Posts one task id to ReadStatus.php. On success it lists each returned email with a read
	 * icon in a dialog.
	 */
	private class LoadReadStatus extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog = new ProgressDialog(
				AssignmentsActivity.this);
		String status;
		/**
		 * check is an int field that starts at 0, so an exception before the status is read keeps
		 * the dialog from showing.
		 */
		int check;
		String[] email,T_status;

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("task_id", args[0]));


				JSONObject json = jParser.makeHttpRequest(
						EndPoints.Host_IpAddress + "MTask/ReadStatus.php?", "POST", params);

				System.out.println("TaskReadStatusResponse: " + json.toString());

				status = json.getString("status");

				// Any status other than "success" sets check to 0, and nothing is shown to the
				// user.
				if (status.equals("success")) {
					check=1;

					JSONArray jsonMainNode = json.getJSONArray("result");
					email = new String[jsonMainNode.length()];
					// email and T_status are parallel: slot i holds one reader's address and that
					// reader's t_status.
					T_status = new String[jsonMainNode.length()];
					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject jsonObject = jsonMainNode.getJSONObject(i);
						email[i] = jsonObject.optString("email");
						T_status[i] = jsonObject.optString("t_status");

					}

				} else {
					check=0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

			progressDialog.dismiss();

			if (check==1){

				final Dialog dialog = new Dialog(AssignmentsActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.read);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

				dialog.getWindow().setGravity(Gravity.CENTER);

				// This local width of 400 pixels shadows the screen-width field, so the dialog is
				// 400 pixels wide on any screen.
				int width = 400;
				dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);


				ListView responsibleListView = (ListView) dialog.findViewById(R.id.responsibleListView);


				responsibleListView.setAdapter(new ReadAdapter(AssignmentsActivity.this, email, T_status));
				dialog.show();
			}
		}

	}

	/**
	 * Adapter for the read-status dialog over two parallel arrays. The row count comes from the
	 * email array, so the status array must be at least as long.
	 */
	private class ReadAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		String[] R_email = null, R_status = null;
		Context context;

		public ReadAdapter(AssignmentsActivity listTaskActivity,
						   String[] mail, String[] status) {
			R_email = mail;
			R_status = status;
			context = listTaskActivity;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return R_email.length;
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself, not the row's data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		public class Holder {
			TextView taskName;
			ImageView imageView;

		}

		/**
		 * Reuses convertView when one is given, but looks up both child views on every call
		 * because the Holder is not stored on the row. A status of "0" shows done1; anything else
		 * shows done.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Declare Variables
			Holder holder = new Holder();


			View rowView = convertView;
			if (convertView == null) {
				rowView = inflater.inflate(R.layout.rstatus, parent, false);
			}
			holder.taskName = (TextView) rowView.findViewById(R.id.name);
			holder.imageView = (ImageView) rowView.findViewById(R.id.statusicon);
			System.out.println("R_email[i]"+R_email[position]);

			holder.taskName.setText(R_email[position]);

			if (R_status[position].equals("0")){

				holder.imageView.setImageResource(R.drawable.done1);

			}else {
				holder.imageView.setImageResource(R.drawable.done);
			}


			return rowView;
		}
	}


	/**
	 * Posts the keyword with the user's email and id to Search_Assignments.php and shows the
	 * matches through SetAdapter1. On failure it shows the empty message and clears the list.
	 */
	private class SearchTask extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog = new ProgressDialog(
				AssignmentsActivity.this);
		String status;
		int check;

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {


			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The "assignee_id" parameter carries the email, not an id; every list loader in
				// this class uses the same pairing.
				params.add(new BasicNameValuePair("assignee_id", Email));
				params.add(new BasicNameValuePair("owner_id", User_id));
				params.add(new BasicNameValuePair("key_word", args[0]));

				JSONObject json = jParser.makeHttpRequest(
						EndPoints.Host_IpAddress + "MTask2/Search_Assignments.php?", "POST", params);

				System.out.println("AssignmentResponse: " + json.toString());

				status = json.getString("status");

				if (status.equals("success")) {
					check=1;

					JSONArray jsonMainNode = json.getJSONArray("result");
					// All eleven arrays are reallocated at the response length before filling, so
					// an empty "result" gives zero-length arrays and a total of 0.
					task_id = new String[jsonMainNode.length()];
					task_name = new String[jsonMainNode.length()];
					from_date = new String[jsonMainNode.length()];
					to_date = new String[jsonMainNode.length()];
					project_name = new String[jsonMainNode.length()];
					task_type = new String[jsonMainNode.length()];
					task_priority = new String[jsonMainNode.length()];
					task_status = new String[jsonMainNode.length()];
					notification = new String[jsonMainNode.length()];
					read = new String[jsonMainNode.length()];
					assignee_id = new String[jsonMainNode.length()];

					count = 0;

					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject jsonObject = jsonMainNode.getJSONObject(i);
						notification[i] = jsonObject.optString("notification");
						task_id[i] = jsonObject.optString("task_id");
						task_name[i] = jsonObject.optString("task_name");
						from_date[i] = jsonObject.optString("task_from_date");
						to_date[i] = jsonObject.optString("task_to_date");
						project_name[i] = jsonObject.optString("project_name");
						task_type[i] = jsonObject.optString("task_type");
						task_priority[i] = jsonObject
								.optString("task_priority");
						task_status[i] = jsonObject.optString("task_status");
						read[i] = jsonObject.optString("read");
						// The assignee text is "id (count)": for task_assignee_id "7" and
						// task_assignee_count "3" it reads "7 (3)". Missing keys give empty
						// strings, producing " ()". SetAdapter1 compares these full strings.
						assignee_id[i] = jsonObject.optString("task_assignee_id")+" ("+jsonObject.optString("task_assignee_count")+")";

						count=count+1;
					}

				} else {
					check=0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

			progressDialog.dismiss();
			if(check==1){


				SetAdapter1();
			}
			else {
				// On a non-success status or an exception, the adapter is removed and the total
				// hidden, so no old results stay on screen.
				NoTextview.setVisibility(View.VISIBLE);
				commonListView.setAdapter(null);
				totalCount.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Loads one of three server lists selected by filter index. It is started by Filter and by
	 * pull-to-refresh.
	 */
	private class TaskFilter extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog = new ProgressDialog(AssignmentsActivity.this);
		String status;
		int check;
		JSONObject json;

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			try {

				// Only the exact strings "0" and "1" pick the first two scripts; any other value,
				// including "2", loads All_Task_Assignments.
				if(args[0].equals("0"))
				{
					// 0 for active task

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("assignee_id", Email));
					params.add(new BasicNameValuePair("owner_id", User_id));

					json = jParser.makeHttpRequest(assigned_task_url, "POST", params);
				}
				else if (args[0].equals("1"))
				{
					// 1 for 80/20 task

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("assignee_id", Email));
					params.add(new BasicNameValuePair("owner_id", User_id));

					json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/Active_ET_Assignments.php?", "POST", params);
				}
				else {
					//2 For all task

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("assignee_id", Email));
					params.add(new BasicNameValuePair("owner_id", User_id));

					json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/All_Task_Assignments.php?", "POST", params);
				}

				// If makeHttpRequest returns null, this line throws into the catch; check stays 0
				// and the empty message shows.
				System.out.println("ActiveTaskResponse: " + json.toString());


				status = json.getString("status");

				if (status.equals("success")) {
					check=1;

					JSONArray jsonMainNode = json.getJSONArray("result");
					task_id = new String[jsonMainNode.length()];
					task_name = new String[jsonMainNode.length()];
					from_date = new String[jsonMainNode.length()];
					to_date = new String[jsonMainNode.length()];
					project_name = new String[jsonMainNode.length()];
					task_type = new String[jsonMainNode.length()];
					task_priority = new String[jsonMainNode.length()];
					task_status = new String[jsonMainNode.length()];
					notification = new String[jsonMainNode.length()];
					read= new String[jsonMainNode.length()];
					assignee_id= new String[jsonMainNode.length()];
					count = 0;

					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject jsonObject = jsonMainNode.getJSONObject(i);
						notification[i] = jsonObject.optString("notification");
						task_id[i] = jsonObject.optString("task_id");
						task_name[i] = jsonObject.optString("task_name");
						from_date[i] = jsonObject.optString("task_from_date");
						to_date[i] = jsonObject.optString("task_to_date");
						project_name[i] = jsonObject.optString("project_name");
						task_type[i] = jsonObject.optString("task_type");
						task_priority[i] = jsonObject.optString("task_priority");
						task_status[i] = jsonObject
								.optString("task_status");
						read[i] = jsonObject.optString("read");
						assignee_id[i] = jsonObject.optString("task_assignee_id")+" ("+jsonObject.optString("task_assignee_count")+")";

						count=count+1;
					}

				} else {
					check=0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

			// Unlike the other loaders, this one dismisses its dialog after SetAdapter1 rather
			// than before.
			if (check==1){
				SetAdapter1();
				progressDialog.dismiss();

			}
			else {
				NoTextview.setVisibility(View.VISIBLE);
				commonListView.setAdapter(null);
				totalCount.setVisibility(View.GONE);
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Loads the default assigned list from the same script as filter 0, and also saves its row
	 * count for the drawer's "Assigned To" label.
	 */
	private class LoadAssignments extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog = new ProgressDialog(
				AssignmentsActivity.this);
		String status;
		int check;

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("assignee_id", Email));
				params.add(new BasicNameValuePair("owner_id", User_id));

				JSONObject json = jParser.makeHttpRequest(assigned_task_url, "POST", params);

				System.out.println("AssignmentResponse: " + json.toString());

				status = json.getString("status");

				if (status.equals("success")) {
					check=1;

					JSONArray jsonMainNode = json.getJSONArray("result");
					task_id = new String[jsonMainNode.length()];
					task_name = new String[jsonMainNode.length()];
					from_date = new String[jsonMainNode.length()];
					to_date = new String[jsonMainNode.length()];
					project_name = new String[jsonMainNode.length()];
					task_type = new String[jsonMainNode.length()];
					task_priority = new String[jsonMainNode.length()];
					task_status = new String[jsonMainNode.length()];
					notification = new String[jsonMainNode.length()];
					read = new String[jsonMainNode.length()];
					assignee_id = new String[jsonMainNode.length()];
					count = 0;

					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject jsonObject = jsonMainNode.getJSONObject(i);
						notification[i] = jsonObject.optString("notification");
						task_id[i] = jsonObject.optString("task_id");
						task_name[i] = jsonObject.optString("task_name");
						from_date[i] = jsonObject.optString("task_from_date");
						to_date[i] = jsonObject.optString("task_to_date");
						project_name[i] = jsonObject.optString("project_name");
						task_type[i] = jsonObject.optString("task_type");
						task_priority[i] = jsonObject
								.optString("task_priority");
						task_status[i] = jsonObject.optString("task_status");
						read[i] = jsonObject.optString("read");
						assignee_id[i] = jsonObject.optString("task_assignee_id")+" ("+jsonObject.optString("task_assignee_count")+")";

						count=count+1;
					}

				} else {
					check=0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

			progressDialog.dismiss();

			if(check==1){

				// task_name is reallocated on success, so this branch is taken exactly when count
				// is above 0. Both branches store the number of rows, which is 0 for an empty
				// result.
				if(task_name != null && task_name.length > 0)
				{
					editor.putInt("assignedcount", count);
					editor.commit();
				}
				else {
					editor.putInt("assignedcount", 0);
					editor.commit();
				}

				SetAdapter1();
			}
			else {
				// Failure here leaves the current adapter in place, whereas TaskFilter and
				// SearchTask remove it.
				NoTextview.setVisibility(View.VISIBLE);
				// status stays null when the request or parsing threw before it was read, which
				// gives "Tasks Could Not Be Loaded". A reply whose status is not "success" gives
				// "No Active Task Available".
				NoTextview.setText(status == null ? "Tasks Could Not Be Loaded" : "No Active Task Available");
				totalCount.setVisibility(View.GONE);
			}
		}

	}


}
