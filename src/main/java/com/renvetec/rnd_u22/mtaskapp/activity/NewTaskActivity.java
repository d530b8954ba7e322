/*
 * Shows a form for creating a task and submits it through a chain of background requests. The form
 * collects a name, project, type, priority, assignees, a CC list, a date range, an optional
 * reminder date and an optional attached file, next to a navigation drawer whose item counts come
 * from shared preferences. Submitting validates the form and then runs, in order, newTask,
 * cc_Assignee (only when a CC list was picked), get_taskid, newTask_withAttachment (only when a
 * file was chosen) and NewTaskMail. NewTaskMail sends an SMTP mail, queues a push-notification
 * request and then restarts the activity. The assignee and project pickers load their lists with
 * their own requests and keep the selections in fields that these tasks share. Static fields let
 * the date-picker fragments write into the views of the running instance.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renvetec.rnd_u22.mtaskapp.Customview.ImageFilePath;
import com.renvetec.rnd_u22.mtaskapp.Fcm.MyVolley;
import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.api.EndPoints;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;
import com.renvetec.rnd_u22.mtaskapp.utils.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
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
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nearly all state lives in instance fields that the inner AsyncTasks and dialog listeners read
 * and write directly. A value set by one step, such as T_id or the selected assignees, is
 * therefore what later steps see, so the order of the submit chain matters.
 */
@SuppressLint("SimpleDateFormat")
public class NewTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used for a camera capture result. onActivityResult acts on it only when the
     * "bcKey" preference holds "Camera Clicked" and the result is RESULT_OK; it then calls
     * camera(), which decodes the image at fileUri.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Request code passed to the file chooser started by selectImage. onActivityResult matches it
     * only when the "bcKey" marker written by browseFiles is "Browse Clicked".
     */
    private static final int MY_INTENT_CLICK = 302;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Set to true by the header icon before DrawerCheck is called; DrawerCheck does nothing while
     * this is false.
     */
    Boolean isSlideMenuIconClicked = false;
    Resources resources;
    /**
     * Screen size in pixels, read from PreferencesManager in onCreate. DynamicValues derives every
     * size and margin as a fraction of these two numbers, so a zero here collapses the layout.
     */
    int width, height;
    RelativeLayout slideTitleLayout, profileLayout, UserIconLayout, ProfileContentLayout, SlideMenuLayout;
    LinearLayout SlideMenuHeaderLayout, slideDashBoardLayout, slideMilestoneLayout, slideAddNewTaskLayout, TasksLayout,
            slideChartLayout, slideReportLayout, slideTimeSheetLayout, slideAboutUsLayout, slideChangePasswordLayout,
            slideHelpLayout;
    RelativeLayout slideversionLayout, FilterLayout, ReportLayout;
    DrawerLayout drawerLayout;
    ImageView slideMenuIconImageView, profile_image, LogOutLogoImageView,
            slideMenuImageView, logoImageView, ProjectDropDownImageView,
            RemainderImageView, assigneeDropDownImageView,
            assigneeDropDownCCImageView, responsibleDropDownImageView, fileImageView,
            cameraImageView, ReportImageView, slideReportImageView;
    /**
     * Static so that the static fromDatePickerFragment can make it visible once a reminder date
     * has been picked.
     */
    static ImageView ClearImageView;
    TextView titleTextView, AppNameTextView, NameTextView, DesignationTextView, SlideMenuLogoutTextView,
            slideDashBoardTextView, slideMilestoneTextView, slideAddTaskTextView, slideTasksTextView,
            slideReportTextView, timeSheetTextView, slideAboutUsTextView, slideChangePasswordTextView, slideChartUsTextView,
            slideHelpTextView, slideVersionTextView, submitTextView, browseTextView, attachPhotoTextView,
            RequiredTextview, ProjectnameTextView, taskNameMainTextView, responsibleTextView, assigneeTextView,
            assigneeCCTextView1, taskPrioritytextView, taskTypeTextView;
    /**
     * Static for the same reason: fromDatePickerFragment writes the picked reminder date here, and
     * the clear icon resets it to the placeholder string.
     */
    static TextView RemainderTextView;
    RelativeLayout headerLayout, iconsLayout, taskNameLayout, taskPriorityLayout, taskTypeLayout, ProjectNameLay,
            responsibleLayout, assigneeLayout, assigneeCCLayout, assigneeCCLayout1, attachPhotoLayout, commentsLayout,
            commentsTitleLayout, dateLayout, taskTypeMainLayout, input_layout_taskname,
            taskPriorityMainLayout, projectnameEdit, responsibleMainLayout, assigneeSubLayout, assigneeSubCCLayout,
            assigneeMainLayout, attachMainLayout, attachTitleLayout;
    EditText taskNameEditText, commentsEditText, Project;
    TextView fromTextView, toTextView;
    /**
     * Static so both date-picker fragments can write the formatted dates into them. NewTask later
     * reads their text and compares it with the placeholder to decide whether a date was chosen.
     */
    static TextView fromDatetextView, toDatetextView;
    ImageView fromImageView, toImageView, DashBoardImageView, MilestoneImageview, addnewTaskImageview, taskImageView,
            filterImageView, timeSheetImageView, aboutusImageView, ChangePasswordImageView, helpImageView, chartImageView;
    /**
     * Form values captured by NewTask and read again by get_taskid, newTask_withAttachment and
     * NewTaskMail when the mail is built, so they hold the submitted values for the whole chain.
     * T_id starts as a single space, and get_taskid replaces it with the last id the server
     * returns.
     */
    String FromDate, Todate, User_id, TaskName, Comments, TaskPriority, TaskType, Assignee, CC_Assignee, ProjectName, AttachFiles,
            Project_id, T_id = " ", USerName, Email, Password, Profile;
    /**
     * Endpoint URLs, each formed by appending a script path to EndPoints.Host_IpAddress. They are
     * read by the matching AsyncTasks through jParser.
     */
    String Assignee_List = EndPoints.Host_IpAddress + "MTask/MTaskassigneelist.php?";
    String Project_List = EndPoints.Host_IpAddress + "MTask/MTaskprojectlist.php?";
    String newtask_url = EndPoints.Host_IpAddress + "MTask/newtask.php?";
    /**
     * Target of the multipart upload in newTask_withAttachment, which goes through
     * jParser.multipost instead of makeHttpRequest.
     */
    String new_task_url = EndPoints.Host_IpAddress + "MTask/zzz.php?";
    String new_project_url = EndPoints.Host_IpAddress + "MTask/newproject.php?";
    String new_assignee_url = EndPoints.Host_IpAddress + "MTask/MTasknewassignee.php?";
    String task_url = EndPoints.Host_IpAddress + "MTask/TaskId.php?";
    /**
     * Project names shown in the project dialog. The list is cleared and refilled from
     * project_name before each display, so position i matches project_id[i], which the item-click
     * handler relies on.
     */
    private ArrayList<String> ProjectList;
    private ArrayAdapter ProjectListAdapter;
    String filename, unique_id;
    /**
     * Parallel arrays filled by the background tasks, with index i in one array matching index i
     * in the others from the same response. assignee_name holds each person's emailId value and is
     * what the assignee dialogs show and what is later sent; assignee_email holds "name - emailId"
     * labels.
     */
    String[] assignee_name, assignee_id, assignee_email, project_id, project_name, task_id;
    JSONParser jParser = new JSONParser();
    ListView responsibleListView;
    Dialog dialog;
    /**
     * Checked states for the "Assigned To" and "CC To" multi-choice dialogs. Each is rebuilt
     * whenever Assigneelist loads, by marking every loaded id that appears in selectedAssigneeId
     * or selectedAssigneeId1.
     */
    boolean[] checkedAssignee, checkedAssignee1;
    ArrayList<String> arrayList;
    /**
     * token_list gathers push tokens appended by GetAssigneeToken for every selected person and is
     * never cleared in this class, so tokens add up across dialog confirmations. NewTaskMail
     * removes nulls and entries equal to the owner's email, then joins the rest with commas.
     */
    ArrayList<String> assignee_id_list, assignee_id_list1, FinalAssigneeList, token_list;
    /**
     * Selections for the two pickers: the lists without a suffix serve "Assigned To" and those
     * ending in 1 serve "CC To". The Name lists hold emailId values, which are joined with commas
     * into the labels and the submitted assignee string; the Id lists only drive the pre-checked
     * state.
     */
    ArrayList<String> project_id_list, selectedAssigneeId = new ArrayList<>(), selectedAssigneeId1 = new ArrayList<>(),
            selectedAssigneeName = new ArrayList<>(), selectedAssigneeName1 = new ArrayList<>();
    private RadioGroup radioSexGroup, radioPriorityGroup;
    private RadioButton radioSexButton, radioPriority;
    /**
     * CurrentDate is set by Functionality. TaskFromDate is the last from date picked and is what
     * the to-date picker compares against; TaskToDate is the last to date picked. All use the
     * dd-MM-yyyy pattern that isDateAfter parses.
     */
    static String CurrentDate, TaskFromDate, TaskToDate;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Name of the preference file that holds the "bcKey" marker telling onActivityResult which
     * picker was started.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences pref, idListPref;
    SharedPreferences.Editor AllAssignee;
    SharedPreferences.Editor UniqTaskId;
    /**
     * Key under which browseFiles stores "Browse Clicked" before launching the chooser.
     */
    public static final String clicks = "bcKey";
    String itemNames;
    /**
     * Validation flags set by NewTask; a value of 1 means the field passed. The task is posted
     * only when all four are 1.
     */
    int nameSet, dateSet, assigneeSet, projectSet;
    Uri selectedImageUri;
    String galleryFileName;
    Bitmap profile, bitmap;
    /**
     * Static reference to this instance, assigned in onCreate.
     */
    public static Activity act;
    /**
     * Result holder for the static isDateAfter. If parsing throws, it keeps whatever value it had
     * before the call.
     */
    static Boolean date;
    /**
     * Location of a captured photo. It is saved and restored across activity recreation so that
     * camera() can still find the file after a result comes back.
     */
    private Uri fileUri;
    PreferencesManager myPref;
    int spareA, spareB, spareC;
    /**
     * Changed to "1" when sending the mail throws a MessagingException.
     */
    String x = "0";
    /**
     * Static context used by the static fragments and by the inner tasks for Toasts and dialog
     * builders. Assigned in onCreate.
     */
    static Context context;
    /**
     * Tells fromDatePickerFragment whether the picked date is a reminder (true) or the task's from
     * date (false). onClick sets it just before the picker opens.
     */
    static Boolean RemainderImageViewisClicked;
    /**
     * Calendars created when each picker dialog is built, so the dialog opens on today's date.
     */
    static Calendar fdate, tdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_task);

        myPref = new PreferencesManager(this);

        width = myPref.getIntValue("ScreenWidth");

        height = myPref.getIntValue("ScreenHeight");

        // ANDROID_ID is cut to its last three characters, so a 16-character id ending in "a1f"
        // gives "a1f". The substring call needs an id of at least three characters or it throws.
        unique_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        int len = unique_id.length();
        unique_id = unique_id.substring(len - 3);

        System.out.println("unique_id" + unique_id);

        // Both static references are assigned before the setup methods run, so the fragments and
        // dialogs created later find a live context.
        context = this;

        act = this;

        resources = getResources();

        // Order matters: Initialization binds the views that DynamicValues resizes and ClickEvents
        // wires up, and GetPreferences runs last to overwrite the drawer labels.
        Initialization();

        DynamicValues();

        ClickEvents();

        Functionality();

        GetPreferences();
    }

    /**
     * Each drawer count is read from its own preference file and defaults to 0 when absent. For
     * example, a stored "mycount" of 4 gives the label "My Tasks (4)".
     */
    private void GetPreferences() {

        SharedPreferences preference7 = getApplicationContext().getSharedPreferences("MyTaskCount", Context.MODE_PRIVATE);
        int count7 = preference7.getInt("mycount",0);
        slideTasksTextView.setText("My Tasks ("+String.valueOf(count7)+")");

        SharedPreferences preference8 = getApplicationContext().getSharedPreferences("assignedToCount", Context.MODE_PRIVATE);
        int count8 = preference8.getInt("assignedcount",0);
        timeSheetTextView.setText("Assigned To ("+String.valueOf(count8)+")");

        SharedPreferences preference9 = getApplicationContext().getSharedPreferences("TodayCount", Context.MODE_PRIVATE);
        int count9 = preference9.getInt("todaycount",0);
        slideAboutUsTextView.setText("Due Today ("+String.valueOf(count9)+")");

        SharedPreferences preference10 = getApplicationContext().getSharedPreferences("WeekCount", Context.MODE_PRIVATE);
        int count10 = preference10.getInt("weekcount",0);
        slideChangePasswordTextView.setText("Due In a Week ("+String.valueOf(count10)+")");

        SharedPreferences preference11 = getApplicationContext().getSharedPreferences("OverCount", Context.MODE_PRIVATE);
        int count11 = preference11.getInt("overcount",0);
        slideHelpTextView.setText("Over Due ("+String.valueOf(count11)+")");
    }

    /**
     * Binds every view from activity_new_task and creates the selection lists. Any id missing from
     * the layout leaves a null field that DynamicValues will dereference.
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
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        logoImageView = (ImageView) findViewById(R.id.logoImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        iconsLayout = (RelativeLayout) findViewById(R.id.iconsLayout);
        taskNameLayout = (RelativeLayout) findViewById(R.id.taskNameLayout);
        taskPriorityLayout = (RelativeLayout) findViewById(R.id.taskPriorityLayout);
        taskTypeLayout = (RelativeLayout) findViewById(R.id.taskTypeLayout);
        responsibleLayout = (RelativeLayout) findViewById(R.id.responsibleLayout);
        assigneeLayout = (RelativeLayout) findViewById(R.id.assigneeLayout);
        assigneeMainLayout = (RelativeLayout) findViewById(R.id.assigneeMainLayout);
        assigneeCCLayout = (RelativeLayout) findViewById(R.id.assigneeCCLayout);
        assigneeCCLayout1 = (RelativeLayout) findViewById(R.id.assigneeCCLayout1);
        assigneeSubCCLayout = (RelativeLayout) findViewById(R.id.assigneeSubCCLayout);
        attachPhotoLayout = (RelativeLayout) findViewById(R.id.attachPhotoLayout);
        commentsLayout = (RelativeLayout) findViewById(R.id.commentsLayout);
        commentsTitleLayout = (RelativeLayout) findViewById(R.id.commentsTitleLayout);
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        fromTextView = (TextView) findViewById(R.id.fromTextView);
        toTextView = (TextView) findViewById(R.id.toTextView);
        fromImageView = (ImageView) findViewById(R.id.fromImageView);
        toImageView = (ImageView) findViewById(R.id.toImageView);
        fromDatetextView = (TextView) findViewById(R.id.fromDatetextView);
        toDatetextView = (TextView) findViewById(R.id.toDatetextView);
        submitTextView = (TextView) findViewById(R.id.submitTextView);
        browseTextView = (TextView) findViewById(R.id.browseTextView);
        taskPrioritytextView = (TextView) findViewById(R.id.taskPrioritytextView);
        taskTypeTextView = (TextView) findViewById(R.id.taskTypeTextView);
        RemainderImageView = (ImageView) findViewById(R.id.RemainderImageView);
        RemainderTextView = (TextView) findViewById(R.id.RemainderTextView);
        responsibleDropDownImageView = (ImageView) findViewById(R.id.responsibleDropDownImageView);
        assigneeDropDownImageView = (ImageView) findViewById(R.id.assigneeDropDownImageView);
        assigneeDropDownCCImageView = (ImageView) findViewById(R.id.assigneeDropDownCCImageView);
        fileImageView = (ImageView) findViewById(R.id.fileImageView);
        attachPhotoTextView = (TextView) findViewById(R.id.attachPhotoTextView);
        ProjectDropDownImageView = (ImageView) findViewById(R.id.ProjectDropDownImageView);
        ClearImageView = (ImageView) findViewById(R.id.ClearImageView);
        RequiredTextview = (TextView) findViewById(R.id.RequiredTextview);
        responsibleTextView = (TextView) findViewById(R.id.responsibleTextView);
        taskNameMainTextView = (TextView) findViewById(R.id.taskNameMainTextView);
        ProjectnameTextView = (TextView) findViewById(R.id.ProjectnameTextView);
        assigneeTextView = (TextView) findViewById(R.id.assigneeTextView);
        assigneeCCTextView1 = (TextView) findViewById(R.id.assigneeCCTextView1);
        commentsEditText = (EditText) findViewById(R.id.commentsEditText);
        taskNameEditText = (EditText) findViewById(R.id.taskNameEditText);
        attachMainLayout = (RelativeLayout) findViewById(R.id.attachMainLayout);
        attachTitleLayout = (RelativeLayout) findViewById(R.id.attachTitleLayout);
        cameraImageView = (ImageView) findViewById(R.id.cameraImageView);
        taskTypeMainLayout = (RelativeLayout) findViewById(R.id.taskTypeMainLayout);
        input_layout_taskname = (RelativeLayout) findViewById(R.id.input_layout_taskname);
        taskPriorityMainLayout = (RelativeLayout) findViewById(R.id.taskPriorityMainLayout);
        responsibleMainLayout = (RelativeLayout) findViewById(R.id.responsibleMainLayout);
        assigneeSubLayout = (RelativeLayout) findViewById(R.id.assigneeSubLayout);
        projectnameEdit = (RelativeLayout) findViewById(R.id.projectnameEdit);
        ProjectNameLay = (RelativeLayout) findViewById(R.id.ProjectNameLay);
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
        radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);
        radioPriorityGroup = (RadioGroup) findViewById(R.id.radioPriorityGroup);

        // Created once per activity instance. The selections therefore persist until the activity
        // is restarted, which NewTaskMail does after a successful submit.
        ProjectList = new ArrayList<>();
        arrayList = new ArrayList<>();
        assignee_id_list = new ArrayList<>();
        project_id_list = new ArrayList<>();
        FinalAssigneeList = new ArrayList<>();
        token_list = new ArrayList<>();
        assignee_id_list1 = new ArrayList<>();

        // editor is kept and committed later by browseFiles to record the "Browse Clicked" marker.
        // Applying it here with no changes writes nothing.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        editor.apply();

        // Editors are opened on the "AssigneeList" and "IDList" preference files. Applying them
        // here without changes writes nothing.
        AllAssignee = getApplicationContext().getSharedPreferences("AssigneeList", Context.MODE_PRIVATE).edit();
        AllAssignee.apply();

        idListPref = getApplicationContext().getSharedPreferences("IDList", Context.MODE_PRIVATE);
        UniqTaskId = idListPref.edit();
        UniqTaskId.apply();

        filterImageView = (ImageView) findViewById(R.id.filterImageView);
        FilterLayout = (RelativeLayout) findViewById(R.id.FilterLayout);
        ReportImageView = (ImageView) findViewById(R.id.ReportImageView);
        ReportLayout = (RelativeLayout) findViewById(R.id.ReportLayout);
        slideReportLayout = (LinearLayout) findViewById(R.id.slideReportLayout);
        slideReportImageView = (ImageView) findViewById(R.id.slideReportImageView);
        slideReportTextView = (TextView) findViewById(R.id.slideReportTextView);
    }

    private void DynamicValues() {
        // Every size is a fixed fraction of the screen, truncated to int. With a 1080 x 1920
        // screen, SlideMenuWidth = (int)(1080 * .7021) = 758, titleLayoutHeight = (int)(1920 *
        // .1169) = 224 and SlideItemHeight = (int)(1920 * .0779) = 149.
        int SlideMenuWidth = (int) (width * .7021);
        int titleLayoutHeight = (int) (height * .1169);
        int titleSize = (int) (height * .0909);
        int titleTopMargin = (int) (height * .0389);
        int titleBottomMargin = (int) (height * .0129);
        int logoutSize = (int) (height * .0259);
        int logoutRightMargin = (int) (width * .0425);
        int logoutImageRightMargin = (int) (width * .0555);
        int ReportLayoutWidth = (int) (width * 0.1095);
        int ReportImageSize = (int) (height * .0297);
        int SlideItemHeight = (int) (height * .0779);
        int slideIconMarginLeft = (int) (width * .0617);
        int slideTextMarginLeft = (int) (width * .0460);
        int slideVersionHeight = (int) (height * .0457);
        int iconLayoutHeight = (int) (height * .0897);
        int menuIconSize = (int) (width * .0575);
        int appIconSize = (int) (height * .0627);
        int appIconMarginRight = (int) (width * .0460);
        int cameraIconMarginRight = (int) (width * .0227);
        int main_layout_margin = (int) (height * .0088);
        int main_layout_height = (int) (height * .0388);
        int main_layout_top_margin = (int) (height * .0060);
        int main_layout_side_margin = (int) (width * .0628);
        int imageMarginTop = (int) (height * .0348);
        int imageSize = (int) (width * .0757);
        int imageSize2 = (int) (height * .0237);
        int dateMarginVertical = (int) (height * .0179);
        int dateLayoutHeight = (int) (height * .1061);
        int dateImageMarginRight = (int) (width * .0188);
        int dateTextMarginLeft = (int) (width * .0388);
        // Shared label width; on a 1080-pixel-wide screen it gives (int)(1080 * .2547) = 275
        // pixels.
        int textWidth = (int) (width * .2547);
        int submitMargin = (int) (width * .1235);
        int submitTVHeight = (int) (height * .0597);
        int iconsLayoutWidth = (int) (width * .1590);


        RelativeLayout.LayoutParams layoutParams12;
        // Each cast must match the parent layout type of the view in the XML, or a
        // ClassCastException is thrown here.
        layoutParams12 = (RelativeLayout.LayoutParams) ReportLayout.getLayoutParams();
        layoutParams12.width = ReportLayoutWidth;
        ReportLayout.setLayoutParams(layoutParams12);

        RelativeLayout.LayoutParams param12 = (RelativeLayout.LayoutParams) ReportImageView.getLayoutParams();
        param12.width = ReportImageSize;
        param12.height = ReportImageSize;
        ReportImageView.setLayoutParams(param12);

        FrameLayout.LayoutParams layoutParams;
        layoutParams = (FrameLayout.LayoutParams) SlideMenuLayout.getLayoutParams();
        layoutParams.width = SlideMenuWidth;
        SlideMenuLayout.setLayoutParams(layoutParams);

        // One LayoutParams object is set on three views, so all three share the same instance, and
        // a later change to it affects each of them.
        RelativeLayout.LayoutParams param30 = (RelativeLayout.LayoutParams) responsibleTextView.getLayoutParams();
        param30.width = textWidth;
        responsibleTextView.setLayoutParams(param30);
        taskPrioritytextView.setLayoutParams(param30);
        taskTypeTextView.setLayoutParams(param30);
        LinearLayout.LayoutParams layoutParams1;
        layoutParams1 = (LinearLayout.LayoutParams) slideTitleLayout.getLayoutParams();
        layoutParams1.height = titleLayoutHeight;
        slideTitleLayout.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2;
        layoutParams2 = (RelativeLayout.LayoutParams) profileLayout.getLayoutParams();
        layoutParams2.height = titleLayoutHeight;
        profileLayout.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams param3;
        param3 = (RelativeLayout.LayoutParams) profile_image.getLayoutParams();
        param3.height = titleSize;
        param3.width = titleSize;
        profile_image.setLayoutParams(param3);

        RelativeLayout.LayoutParams param4;
        param4 = (RelativeLayout.LayoutParams) NameTextView.getLayoutParams();
        param4.setMargins(0, titleTopMargin, 0, 0);
        NameTextView.setLayoutParams(param4);

        RelativeLayout.LayoutParams param5;
        param5 = (RelativeLayout.LayoutParams) LogOutLogoImageView.getLayoutParams();
        param5.height = logoutSize;
        param5.width = logoutSize;
        param5.setMargins(0, titleTopMargin, logoutImageRightMargin, 0);
        LogOutLogoImageView.setLayoutParams(param5);

        RelativeLayout.LayoutParams param6;
        param6 = (RelativeLayout.LayoutParams) DesignationTextView.getLayoutParams();
        param6.setMargins(0, titleBottomMargin, 0, 0);
        DesignationTextView.setLayoutParams(param6);

        RelativeLayout.LayoutParams param7;
        param7 = (RelativeLayout.LayoutParams) SlideMenuLogoutTextView.getLayoutParams();
        param7.setMargins(0, titleBottomMargin, logoutRightMargin, 0);
        SlideMenuLogoutTextView.setLayoutParams(param7);

        RelativeLayout.LayoutParams param8;
        param8 = (RelativeLayout.LayoutParams) slideDashBoardLayout.getLayoutParams();
        param8.height = SlideItemHeight;
        slideDashBoardLayout.setLayoutParams(param8);

        RelativeLayout.LayoutParams param9;
        param9 = (RelativeLayout.LayoutParams) slideMilestoneLayout.getLayoutParams();
        param9.height = SlideItemHeight;
        slideMilestoneLayout.setLayoutParams(param9);

        RelativeLayout.LayoutParams param10;
        param10 = (RelativeLayout.LayoutParams) slideAddNewTaskLayout.getLayoutParams();
        param10.height = SlideItemHeight;
        slideAddNewTaskLayout.setLayoutParams(param10);

        RelativeLayout.LayoutParams param11;
        param11 = (RelativeLayout.LayoutParams) TasksLayout.getLayoutParams();
        param11.height = SlideItemHeight;
        TasksLayout.setLayoutParams(param11);

        RelativeLayout.LayoutParams param111;
        param111 = (RelativeLayout.LayoutParams) slideReportLayout.getLayoutParams();
        param111.height = SlideItemHeight;
        slideReportLayout.setLayoutParams(param111);

        RelativeLayout.LayoutParams param112;
        param112 = (RelativeLayout.LayoutParams) slideTimeSheetLayout.getLayoutParams();
        param112.height = SlideItemHeight;
        slideTimeSheetLayout.setLayoutParams(param112);

        RelativeLayout.LayoutParams param13;
        param13 = (RelativeLayout.LayoutParams) slideAboutUsLayout.getLayoutParams();
        param13.height = SlideItemHeight;
        slideAboutUsLayout.setLayoutParams(param13);

        RelativeLayout.LayoutParams param14;
        param14 = (RelativeLayout.LayoutParams) slideChangePasswordLayout.getLayoutParams();
        param14.height = SlideItemHeight;
        slideChangePasswordLayout.setLayoutParams(param14);

        RelativeLayout.LayoutParams param15;
        param15 = (RelativeLayout.LayoutParams) slideHelpLayout.getLayoutParams();
        param15.height = SlideItemHeight;
        slideHelpLayout.setLayoutParams(param15);

        RelativeLayout.LayoutParams param16;
        param16 = (RelativeLayout.LayoutParams) slideversionLayout.getLayoutParams();
        param16.height = slideVersionHeight;
        slideversionLayout.setLayoutParams(param16);

        // param17 is shared by eight drawer icons, so they all get the same left margin.
        // MilestoneImageview is given its own params further down with an explicit size.
        LinearLayout.LayoutParams param17 = (LinearLayout.LayoutParams) DashBoardImageView.getLayoutParams();
        param17.setMargins(slideIconMarginLeft, 0, 0, 0);
        DashBoardImageView.setLayoutParams(param17);
        addnewTaskImageview.setLayoutParams(param17);
        taskImageView.setLayoutParams(param17);
        slideReportImageView.setLayoutParams(param17);
        timeSheetImageView.setLayoutParams(param17);
        aboutusImageView.setLayoutParams(param17);
        ChangePasswordImageView.setLayoutParams(param17);
        helpImageView.setLayoutParams(param17);

        // One LayoutParams object gives all nine drawer labels the same left text margin.
        LinearLayout.LayoutParams param18 = (LinearLayout.LayoutParams) slideDashBoardTextView.getLayoutParams();
        param18.setMargins(slideTextMarginLeft, 0, 0, 0);
        slideDashBoardTextView.setLayoutParams(param18);
        slideMilestoneTextView.setLayoutParams(param18);
        slideAddTaskTextView.setLayoutParams(param18);
        slideTasksTextView.setLayoutParams(param18);
        slideReportTextView.setLayoutParams(param18);
        timeSheetTextView.setLayoutParams(param18);
        slideAboutUsTextView.setLayoutParams(param18);
        slideChangePasswordTextView.setLayoutParams(param18);
        slideHelpTextView.setLayoutParams(param18);

        // The local height shadows the screen-height field for the rest of this method. It holds
        // the header height that is then copied to iconsLayout.
        RelativeLayout.LayoutParams param20 = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        param20.height = iconLayoutHeight;
        int height = param20.height;
        headerLayout.setLayoutParams(param20);

        RelativeLayout.LayoutParams param21 = (RelativeLayout.LayoutParams) iconsLayout.getLayoutParams();
        param21.height = height;
        param21.width = iconsLayoutWidth;
        iconsLayout.setLayoutParams(param21);

        RelativeLayout.LayoutParams param22 = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        param22.height = param22.width = menuIconSize;
        slideMenuImageView.setLayoutParams(param22);

        RelativeLayout.LayoutParams param23 = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();
        param23.setMargins(0, 0, appIconMarginRight, 0);
        param23.height = param23.width = appIconSize;
        logoImageView.setLayoutParams(param23);

        RelativeLayout.LayoutParams param24 = (RelativeLayout.LayoutParams) taskNameLayout.getLayoutParams();
        param24.setMargins(main_layout_side_margin, imageMarginTop, main_layout_side_margin, 0);
        taskNameLayout.setLayoutParams(param24);

        RelativeLayout.LayoutParams param0 = (RelativeLayout.LayoutParams) projectnameEdit.getLayoutParams();
        param0.setMargins(main_layout_side_margin, imageMarginTop, main_layout_side_margin, 0);
        projectnameEdit.setLayoutParams(param0);

        RelativeLayout.LayoutParams param25 = (RelativeLayout.LayoutParams) taskPriorityLayout.getLayoutParams();
        param25.setMargins(main_layout_side_margin, imageMarginTop, 0, 0);
        taskPriorityLayout.setLayoutParams(param25);

        RelativeLayout.LayoutParams param26 = (RelativeLayout.LayoutParams) ProjectDropDownImageView.getLayoutParams();
        param26.width = imageSize;
        param26.height = imageSize2;
        ProjectDropDownImageView.setLayoutParams(param26);

        RelativeLayout.LayoutParams param27 = (RelativeLayout.LayoutParams) taskTypeLayout.getLayoutParams();
        param27.setMargins(main_layout_side_margin, imageMarginTop, 0, 0);
        taskTypeLayout.setLayoutParams(param27);

        RelativeLayout.LayoutParams param28 = (RelativeLayout.LayoutParams) responsibleLayout.getLayoutParams();
        param28.setMargins(main_layout_side_margin, imageMarginTop, 0, 0);
        responsibleLayout.setLayoutParams(param28);

        RelativeLayout.LayoutParams param29 = (RelativeLayout.LayoutParams) assigneeLayout.getLayoutParams();
        param29.setMargins(main_layout_side_margin, imageMarginTop, main_layout_side_margin, 0);
        assigneeLayout.setLayoutParams(param29);

        RelativeLayout.LayoutParams param42 = (RelativeLayout.LayoutParams) assigneeCCLayout1.getLayoutParams();
        param42.setMargins(main_layout_side_margin, imageMarginTop, main_layout_side_margin, 0);
        assigneeCCLayout1.setLayoutParams(param42);

        RelativeLayout.LayoutParams param31 = (RelativeLayout.LayoutParams) assigneeDropDownImageView.getLayoutParams();
        param31.width = imageSize;
        param31.height = imageSize2;
        assigneeDropDownImageView.setLayoutParams(param31);

        RelativeLayout.LayoutParams param32 = (RelativeLayout.LayoutParams) assigneeDropDownCCImageView.getLayoutParams();
        param32.width = imageSize;
        param32.height = imageSize2;
        assigneeDropDownCCImageView.setLayoutParams(param32);

        RelativeLayout.LayoutParams param40 = (RelativeLayout.LayoutParams) attachMainLayout.getLayoutParams();
        param40.setMargins(0, imageMarginTop, 0, 0);
        attachMainLayout.setLayoutParams(param40);

        RelativeLayout.LayoutParams param33 = (RelativeLayout.LayoutParams) attachPhotoLayout.getLayoutParams();
        param33.setMargins(main_layout_side_margin, imageMarginTop, 0, 0);
        attachPhotoLayout.setLayoutParams(param33);

        RelativeLayout.LayoutParams param34 = (RelativeLayout.LayoutParams) commentsLayout.getLayoutParams();
        param34.setMargins(main_layout_side_margin, imageMarginTop, main_layout_side_margin, 0);
        commentsLayout.setLayoutParams(param34);

        RelativeLayout.LayoutParams param35 = (RelativeLayout.LayoutParams) dateLayout.getLayoutParams();
        param35.setMargins(0, dateMarginVertical, 0, dateMarginVertical);
        param35.height = dateLayoutHeight;
        dateLayout.setLayoutParams(param35);

        LinearLayout.LayoutParams param36 = (LinearLayout.LayoutParams) fromTextView.getLayoutParams();
        param36.setMargins(dateTextMarginLeft, 0, dateTextMarginLeft, 0);
        fromTextView.setLayoutParams(param36);

        LinearLayout.LayoutParams param38 = (LinearLayout.LayoutParams) toTextView.getLayoutParams();
        param38.setMargins(0, 0, dateTextMarginLeft, 0);
        toTextView.setLayoutParams(param38);

        LinearLayout.LayoutParams param37 = (LinearLayout.LayoutParams) fromImageView.getLayoutParams();
        param37.setMargins(0, 0, dateImageMarginRight, 0);
        fromImageView.setLayoutParams(param37);

        LinearLayout.LayoutParams param39 = (LinearLayout.LayoutParams) toImageView.getLayoutParams();
        param39.setMargins(0, 0, dateImageMarginRight, 0);
        toImageView.setLayoutParams(param39);

        RelativeLayout.LayoutParams param43 = (RelativeLayout.LayoutParams) submitTextView.getLayoutParams();
        param43.height = submitTVHeight;
        param43.setMargins(submitMargin, 0, submitMargin, 0);
        submitTextView.setLayoutParams(param43);

        // The same params object as param33 is fetched again, so these margins replace the ones
        // set earlier, leaving attachPhotoLayout with a top margin of 0.
        RelativeLayout.LayoutParams param44 = (RelativeLayout.LayoutParams) attachPhotoLayout.getLayoutParams();
        param44.setMargins(main_layout_side_margin, 0, main_layout_side_margin, 0);
        attachPhotoLayout.setLayoutParams(param44);

        RelativeLayout.LayoutParams param45 = (RelativeLayout.LayoutParams) cameraImageView.getLayoutParams();
        param45.setMargins(0, 0, cameraIconMarginRight, 0);
        cameraImageView.setLayoutParams(param45);

        RelativeLayout.LayoutParams param48 = (RelativeLayout.LayoutParams) taskTypeMainLayout.getLayoutParams();
        param48.height = main_layout_height;
        param48.setMargins(0, main_layout_top_margin, 0, 0);
        taskTypeMainLayout.setLayoutParams(param48);

        RelativeLayout.LayoutParams param47 = (RelativeLayout.LayoutParams) ProjectNameLay.getLayoutParams();
        param47.height = main_layout_height;
        param47.setMargins(0, main_layout_top_margin, 0, 0);
        ProjectNameLay.setLayoutParams(param47);

        RelativeLayout.LayoutParams param50 = (RelativeLayout.LayoutParams) input_layout_taskname.getLayoutParams();
        param50.height = main_layout_height;
        param50.setMargins(0, main_layout_margin, 0, 0);
        input_layout_taskname.setLayoutParams(param50);

        RelativeLayout.LayoutParams param51 = (RelativeLayout.LayoutParams) taskPriorityMainLayout.getLayoutParams();
        param51.height = main_layout_height;
        param51.setMargins(0, main_layout_margin, 0, 0);
        taskPriorityMainLayout.setLayoutParams(param51);

        RelativeLayout.LayoutParams param52 = (RelativeLayout.LayoutParams) responsibleMainLayout.getLayoutParams();
        param52.height = main_layout_height;
        param52.setMargins(0, main_layout_margin, 0, 0);
        responsibleMainLayout.setLayoutParams(param52);

        RelativeLayout.LayoutParams param53 = (RelativeLayout.LayoutParams) assigneeMainLayout.getLayoutParams();
        param53.height = main_layout_height;
        param53.setMargins(0, main_layout_margin, 0, 0);
        assigneeMainLayout.setLayoutParams(param53);

        RelativeLayout.LayoutParams param54 = (RelativeLayout.LayoutParams) assigneeCCLayout.getLayoutParams();
        param54.height = main_layout_height;
        param54.setMargins(0, main_layout_margin, 0, 0);
        assigneeCCLayout.setLayoutParams(param54);

        RelativeLayout.LayoutParams param41 = (RelativeLayout.LayoutParams) attachTitleLayout.getLayoutParams();
        param41.height = main_layout_height;
        param41.setMargins(0, main_layout_margin, 0, 0);
        attachTitleLayout.setLayoutParams(param41);

        RelativeLayout.LayoutParams param55 = (RelativeLayout.LayoutParams) commentsTitleLayout.getLayoutParams();
        param55.height = main_layout_height;
        param55.setMargins(0, main_layout_margin, 0, 0);
        commentsTitleLayout.setLayoutParams(param55);

        RelativeLayout.LayoutParams param56 = (RelativeLayout.LayoutParams) FilterLayout.getLayoutParams();
        param56.width = ReportLayoutWidth;
        FilterLayout.setLayoutParams(param56);

        RelativeLayout.LayoutParams param57 = (RelativeLayout.LayoutParams) filterImageView.getLayoutParams();
        param57.width = ReportImageSize;
        param57.height = ReportImageSize;
        filterImageView.setLayoutParams(param57);

        LinearLayout.LayoutParams param58 = (LinearLayout.LayoutParams) MilestoneImageview.getLayoutParams();
        param58.width = ReportImageSize;
        param58.height = ReportImageSize;
        param58.setMargins(slideIconMarginLeft, 0, 0, 0);
        MilestoneImageview.setLayoutParams(param58);
    }

    //ClickEvent
    private void ClickEvents() {
        projectnameEdit.setOnClickListener(this);
        taskTypeLayout.setOnClickListener(this);
        taskPriorityLayout.setOnClickListener(this);
        assigneeSubLayout.setOnClickListener(this);
        assigneeCCLayout1.setOnClickListener(this);
        fromImageView.setOnClickListener(this);
        fromDatetextView.setOnClickListener(this);
        fromTextView.setOnClickListener(this);
        toImageView.setOnClickListener(this);
        toDatetextView.setOnClickListener(this);
        toTextView.setOnClickListener(this);
        browseTextView.setOnClickListener(this);
        cameraImageView.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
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
        RemainderImageView.setOnClickListener(this);
        ClearImageView.setOnClickListener(this);
        logoImageView.setOnClickListener(this);
        FilterLayout.setOnClickListener(this);
        ReportLayout.setOnClickListener(this);
        slideReportLayout.setOnClickListener(this);
    }

    /**
     * Colours one character of each label red by a fixed index. For example, span 10..11 colours
     * the eleventh character. The label text from resources must be long enough, otherwise setSpan
     * throws IndexOutOfBoundsException.
     */
    private void Functionality() {
        SpannableString tsk_name = new SpannableString(taskNameMainTextView.getText().toString());
        tsk_name.setSpan(new ForegroundColorSpan(Color.RED), 10, 11, 0);
        taskNameMainTextView.setText(tsk_name);

        SpannableString required = new SpannableString(RequiredTextview.getText().toString());
        required.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, 0);
        RequiredTextview.setText(required);

        SpannableString from_date = new SpannableString(fromTextView.getText().toString());
        from_date.setSpan(new ForegroundColorSpan(Color.RED), 5, 6, 0);
        fromTextView.setText(from_date);

        SpannableString to_date = new SpannableString(toTextView.getText().toString());
        to_date.setSpan(new ForegroundColorSpan(Color.RED), 3, 4, 0);
        toTextView.setText(to_date);

        Date date = new Date();
        // dd-MM-yyyy, matching the pattern produced by the date fragments and parsed by
        // isDateAfter. Day 5 of month 3 is written as "05-03-" followed by the four-digit year.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        CurrentDate = sdf.format(date);
        System.out.println("Device Current Date is " + CurrentDate);

        // Login data stored under "UserInfo". Missing keys become empty strings, so User_id may be
        // "" and would then be posted as the owner id.
        pref = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName = pref.getString("RegisteredUserName", "");
        Email = pref.getString("RegisteredUserEmail", "");
        Password = pref.getString("RegisteredUserPassword", "");
        User_id = pref.getString("RegisteredUserID", "");

        NameTextView.setText(USerName);
        DesignationTextView.setText(Email);
    }

    /**
     * Appends the fetched names to ProjectList and binds a fresh adapter. It needs
     * responsibleListView to be bound to the dialog already, which Projectlist.onPostExecute does
     * first. When project_name is null, the list in the dialog stays empty.
     */
    private void showProjectList() {
        if (project_name != null) {
            for (int j = 0; j < project_name.length; j++) {
                ProjectList.add(project_name[j]);
                System.out.println("project_name" + project_name[j]);
            }

            ProjectListAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, ProjectList);
            responsibleListView.setAdapter(ProjectListAdapter);
            updateInventoryList();
        }
    }

    private void updateInventoryList() {
        ProjectListAdapter.notifyDataSetChanged();
    }

    /**
     * Escapes HTML special characters before values go into the mail body, so a task name
     * containing "<b>" shows as text. A null input gives null, which string concatenation then
     * prints as "null".
     */
    private static String htmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    @Override
    public void onClick(View v) {
        // Every navigation entry starts its target activity and finishes this one, so at most one
        // instance of the form stays open.
        switch (v.getId()) {
            case R.id.slideMenuIconImageView:
                drawerLayout.closeDrawers();
                break;

            case R.id.iconsLayout:
                isSlideMenuIconClicked = true;
                DrawerCheck();
                break;

            case R.id.slideAddNewTaskLayout:
                drawerLayout.closeDrawers();
                break;

            case R.id.slideMilestoneLayout:
                Intent intent1 = new Intent(this, AllTaskActivity.class);
                startActivity(intent1);
                finish();
                break;

            case R.id.TasksLayout:
                Intent intent2 = new Intent(this, MyTaskActivity.class);
                startActivity(intent2);
                finish();
                break;

            case R.id.slideTimeSheetLayout:
                Intent intent3 = new Intent(this, AssignmentsActivity.class);
                startActivity(intent3);
                finish();
                break;

            case R.id.slideAboutUsLayout:
                startActivity(new Intent(this, DueTodayActivity.class));
                finish();
                break;

            case R.id.slideDashBoardLayout:
                Intent intent4 = new Intent(this, DashBoardActivity.class);
                startActivity(intent4);
                finish();
                break;

            case R.id.slideChangePasswordLayout:
                startActivity(new Intent(this, DueWeekActivity.class));
                finish();
                break;

            case R.id.slideHelpLayout:
                startActivity(new Intent(this, OverDueActivity.class));
                finish();
                break;

            // The from label, icon and date text all open the same picker, with the flag set to
            // false so the pick becomes the task's from date.
            case R.id.fromTextView:
            case R.id.fromImageView:
            case R.id.fromDatetextView:
                RemainderImageViewisClicked = false;
                fromDatePicker();
                break;

            // The reminder icon reuses the from-date picker; the flag true makes the picked date
            // go to RemainderTextView instead.
            case R.id.RemainderImageView:
                RemainderImageViewisClicked = true;
                fromDatePicker();
                break;

            case R.id.toTextView:
            case R.id.toImageView:
            case R.id.toDatetextView:
                toDatePicker();
                break;

            case R.id.projectnameEdit:
                newProject();
                break;

            // The first argument is posted as "extra". The second selects the dialog: "1" for
            // "Assigned To" and "2" for "CC To". AssigneeCreation reuses the same value to reopen
            // the right dialog.
            case R.id.assigneeSubLayout:
                new Assigneelist().execute("0","1");
                break;

            case R.id.assigneeCCLayout1:
                new Assigneelist().execute("0","2");
                break;

            case R.id.browseTextView:
                browseFiles();
                break;

            // Puts the placeholder string back and hides the clear icon until another reminder
            // date is picked.
            case R.id.ClearImageView:
                RemainderTextView.setText(resources.getString(R.string.ddmmyy));
                ClearImageView.setVisibility(View.GONE);
                break;

            case R.id.FilterLayout:
                Intent intent5 = new Intent(this, AllTaskActivity.class);
                startActivity(intent5);
                finish();
                break;

            case R.id.ReportLayout:
            case R.id.slideReportLayout:
                Intent intent6 = new Intent(this, ReportActivity.class);
                startActivity(intent6);
                finish();
                break;

            case R.id.submitTextView:
                NewTask();
                break;

            case R.id.logoImageView:
                Intent intent7 = new Intent(this, DashBoardActivity.class);
                startActivity(intent7);
                finish();
                break;

        }
    }

    //Check Drawer Layout
    private void DrawerCheck() {
        // Toggles the start drawer: it closes if open and opens otherwise.
        if (isSlideMenuIconClicked) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
    }

    private void NewTask() {
        // get selected radio button from radioGroup
        int selectedId = radioSexGroup.getCheckedRadioButtonId();
        // Both radio groups need a checked button. Otherwise getCheckedRadioButtonId returns -1,
        // findViewById returns null and getText below throws.
        radioSexButton = (RadioButton) findViewById(selectedId);

        int selectedId2 = radioPriorityGroup.getCheckedRadioButtonId();
        radioPriority = (RadioButton) findViewById(selectedId2);

        TaskType = radioSexButton.getText().toString();
        TaskName = taskNameEditText.getText().toString();
        Comments = commentsEditText.getText().toString();
        FromDate = fromDatetextView.getText().toString();
        Todate = toDatetextView.getText().toString();
        TaskPriority = radioPriority.getText().toString();
        Assignee = assigneeTextView.getText().toString().trim();

        // Type labels are mapped to server codes: "80/20" becomes "1" and any other label becomes
        // "2".
        if (TaskType.equals("80/20")) {
            TaskType = "1";
        } else {
            TaskType = "2";
        }

        // Priority labels are mapped to server codes: "High" becomes "1", "Low" becomes "2" and
        // any other label becomes "3". The mapped codes are what the server and the plain summary
        // text receive.
        if (TaskPriority.equals("High")) {
            TaskPriority = "1";
        } else if (TaskPriority.equals("Low")) {
            TaskPriority = "2";
        } else {
            TaskPriority = "3";
        }

        ProjectName = ProjectnameTextView.getText().toString();

        // The placeholder "My Projects" maps to the fixed project id "33". Otherwise the loop
        // leaves Project_id at the last element of project_id_list, which the project dialog keeps
        // at a single id. projectSet is 1 in both branches.
        if (ProjectName.equals("My Projects")) {
            projectSet = 1;
            Project_id = "33";
        } else {
            projectSet = 1;
            for (int i = 0; i < project_id_list.size(); i++) {
                Project_id = project_id_list.get(i);
            }
        }

        // A name made only of spaces counts as empty and shows the field_empty error on the input.
        if (TaskName.trim().length() == 0) {
            nameSet = 0;
            taskNameEditText.setError(resources.getString(R.string.field_empty));
        } else {
            nameSet = 1;
            taskNameEditText.setError(null);
        }

        // Both dates must differ from the placeholder string, so neither may be left unpicked.
        if (FromDate.equals(resources.getString(R.string.ddmmyy)) || Todate.equals(resources.getString(R.string.ddmmyy))) {
            dateSet = 0;
            Toast.makeText(getApplicationContext(), resources.getString(R.string.datevalidation), Toast.LENGTH_LONG).show();
        } else {
            dateSet = 1;
        }

        String assigneeMails;
        // When the label still equals R.string.my, the owner's own email is sent as the assignee.
        // Otherwise the selected emails are joined with commas.
        if (Assignee.equals(resources.getString(R.string.my))) {
            assigneeSet = 1;
            assigneeMails = Email;
        } else {
            assigneeSet = 1;
            assigneeTextView.setError(null);
            // Nulls are removed first so they are not joined into the string.
            selectedAssigneeName.removeAll(Collections.<String>singleton(null));
            assignee_id_list.removeAll(Collections.<String>singleton(null));
            String rp_id = "";
            // The trailing comma is dropped afterwards: ["a@x", "b@y"] builds "a@x,b@y," and
            // becomes "a@x,b@y". onChangeSelectedAssignee puts the R.string.my label back once the
            // selection is empty, so this branch expects at least one name; with none,
            // substring(0, -1) would throw.
            for (int i = 0; i < selectedAssigneeName.size(); i++) {
                rp_id += selectedAssigneeName.get(i) + ",";
            }
            assigneeMails = rp_id.substring(0, rp_id.length() - 1);
            System.out.println("assignee_id_list" + assigneeMails);
        }

        // assigneeSet and projectSet are always 1 here, so the task name and the two dates decide
        // whether the request is sent. The ten arguments are in the order newTask reads them, with
        // "1" sent as the status.
        if (projectSet == 1 && nameSet == 1 && dateSet == 1 && assigneeSet == 1) {
            if (AppUtils.isConnectingToInternet(this)) {
                new newTask().execute(TaskName, FromDate, Todate, User_id, assigneeMails, Project_id, TaskType, TaskPriority, "1", Comments);
            } else {
                Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Browse and Choose Files
    private void browseFiles() {
        // The button text doubles as state: "Browse" opens the chooser, and any other text (set to
        // "Clear" after a pick) resets the attachment label and preview.
        if (browseTextView.getText().toString().equals("Browse")) {
            // commit writes synchronously, so the marker is stored before the chooser starts and
            // onActivityResult can read it.
            editor.putString(clicks, "Browse Clicked");
            editor.commit();
            selectImage();
        } else {
            browseTextView.setText("Browse");
            attachPhotoTextView.setText("Attach Files");
            fileImageView.setImageBitmap(null);
        }
    }

    private void selectImage() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), MY_INTENT_CLICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // fileUri is saved so a recreated activity can still decode a captured photo in camera().
        savedInstanceState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by the stored marker first and only then by request code and result
        // code.
        itemNames = sharedpreferences.getString(clicks, "");

        if (itemNames.equals("Browse Clicked")) {
            if (resultCode == RESULT_OK && requestCode == MY_INTENT_CLICK) {
                // A chooser that returns no Intent is ignored and leaves the attachment label
                // unchanged.
                if (null == data) return;
                selectedImageUri = data.getData();
                getPath(selectedImageUri);
            }
        } else if (itemNames.equals("Camera Clicked")) {
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    camera();
                }
            }
        }
    }

    // Shows the chosen file's path and a preview of it
    private void getPath(Uri uri) {
        // ImageFilePath turns the content Uri into a file path. That path becomes the label text,
        // and get_taskid later reads it back as the attachment to upload and mail.
        galleryFileName = ImageFilePath.getPath(getApplicationContext(), uri);
        System.out.println("ImageFilePath"+galleryFileName);
        attachPhotoTextView.setText(galleryFileName);
        browseTextView.setText("Clear");

        Bitmap bitmap1 = null;
        try {
            // decodeStream returns null for content that is not an image, so the preview is
            // cleared for such files. A missing stream is only printed, with the same result.
            bitmap1 = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        fileImageView.setImageBitmap(bitmap1);
    }

    private void camera() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 8 decodes 1/8 of each dimension, so a 4000 x 3000 photo becomes 500 x
            // 375, which is 1/64 of the pixels.
            options.inSampleSize = 8;
            // A null fileUri throws here and is caught below, leaving the label and preview
            // unchanged.
            bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
            filename = fileUri.getPath();
            attachPhotoTextView.setText(filename);
            fileImageView.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void toDatePicker() {
        DialogFragment newFragment = new toDatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Static nested fragment, so it reaches the form only through the static fields TaskFromDate,
     * TaskToDate, toDatetextView and context.
     */
    public static class toDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            tdate = Calendar.getInstance();

            int year = tdate.get(Calendar.YEAR);
            int month = tdate.get(Calendar.MONTH);
            int day = tdate.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so 1 is added. Months below 10 get a leading zero:
            // 3 becomes "03", while 11 stays "11".
            month = month + 1;
            String Month;
            if (month == 10 || month == 11 || month == 12) {
                Month = String.valueOf(month);
            } else {
                Month = "0" + month;
            }

            // Days 1 to 9 get a leading zero, so 7 becomes "07" and 15 stays "15". Any day the
            // picker returns lands in one of these branches.
            String Day = null;
            if (day == 1) {
                Day = "0" + day;
            } else if (day == 2) {
                Day = "0" + day;
            } else if (day == 3) {
                Day = "0" + day;
            } else if (day == 4) {
                Day = "0" + day;
            } else if (day == 5) {
                Day = "0" + day;
            } else if (day == 6) {
                Day = "0" + day;
            } else if (day == 7) {
                Day = "0" + day;
            } else if (day == 8) {
                Day = "0" + day;
            } else if (day == 9) {
                Day = "0" + day;
            } else {
                Day = String.valueOf(day);
            }

            // Uses the same dd-MM-yyyy layout that isDateAfter parses.
            TaskToDate = Day + "-" + Month + "-" + String.valueOf(year);

            // When a from date exists and lies after the picked date, a toast appears and the
            // label keeps its old value. With no from date yet, the to date is accepted without a
            // check.
            if (TaskFromDate != null && !isDateAfter(TaskFromDate, TaskToDate)) {
                Toast.makeText(context, "To Date Cannot Be Greater Than From Date", Toast.LENGTH_LONG).show();
            } else {
                toDatetextView.setText(TaskToDate);
            }
        }
    }

    private void fromDatePicker() {
        DialogFragment newFragment = new fromDatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Same structure as the to-date fragment. The static flag decides whether the pick fills the
     * reminder or the from date.
     */
    public static class fromDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            fdate = Calendar.getInstance();

            int year = fdate.get(Calendar.YEAR);
            int month = fdate.get(Calendar.MONTH);
            int day = fdate.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Same zero-padding as the to date: month 3 becomes "03" and day 7 becomes "07".
            month = month + 1;
            String Month;
            if (month == 10 || month == 11 || month == 12) {
                Month = String.valueOf(month);
            } else {
                Month = "0" + month;
            }

            String Day = null;
            if (day == 1) {
                Day = "0" + day;
            } else if (day == 2) {
                Day = "0" + day;
            } else if (day == 3) {
                Day = "0" + day;
            } else if (day == 4) {
                Day = "0" + day;
            } else if (day == 5) {
                Day = "0" + day;
            } else if (day == 6) {
                Day = "0" + day;
            } else if (day == 7) {
                Day = "0" + day;
            } else if (day == 8) {
                Day = "0" + day;
            } else if (day == 9) {
                Day = "0" + day;
            } else {
                Day = String.valueOf(day);
            }

            String pickedDate = Day + "-" + Month + "-" + String.valueOf(year);

            System.out.println("SystemFromDate " + pickedDate);

            // A reminder pick shows the clear icon and leaves TaskFromDate alone, so it does not
            // take part in the to-date check.
            if (RemainderImageViewisClicked) {
                ClearImageView.setVisibility(View.VISIBLE);
                RemainderTextView.setText(pickedDate);
            } else {
                // Stored in the static field so a later to-date pick can be compared against it.
                TaskFromDate = pickedDate;
                fromDatetextView.setText(TaskFromDate);
            }
        }
    }

    /**
     * Fetches the project list again on each tap, so a project created in the dialog appears the
     * next time it opens.
     */
    private void newProject() {
        new Projectlist().execute(User_id);
    }

    /**
     * Returns true when the start date is before or equal to the end date, and false when it is
     * later. For example, day 10 against day 9 of the same month and year gives false, and equal
     * strings give true. The result goes through the static date field.
     */
    public static Boolean isDateAfter(String startDate, String endDate) {
        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            if (sdf.parse(startDate).before(sdf.parse(endDate))) {
                date = true;
            } else if (sdf.parse(startDate).equals(sdf.parse(endDate))) {
                date = true;
            } else {
                date = false;
            }
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        return date;
    }

    @Override
    public void onBackPressed() {
        ExitApp();
    }

    /**
     * Finishes every other screen whose static act reference is set, then opens a new dashboard
     * and finishes this form, so back leads to a single fresh dashboard.
     */
    private void ExitApp() {
        if (MyTaskActivity.act != null) {
            MyTaskActivity.act.finish();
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

        Intent intent1 = new Intent(this, DashBoardActivity.class);
        startActivity(intent1);
        finish();
    }

    /**
     * Joins the selected emails into the "Assigned To" label, so ["a@x", "b@y"] shows "a@x,b@y".
     * An empty selection puts back the R.string.my label, which NewTask reads as "assign to
     * myself".
     */
    private void onChangeSelectedAssignee() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!selectedAssigneeName.isEmpty()) {
            for (String data : selectedAssigneeName) {
                stringBuilder.append(data + ",");
            }
            String assigneeNames = stringBuilder.toString();
            if (assigneeNames != null && !assigneeNames.equals("")) {
                assigneeNames = assigneeNames.substring(0, assigneeNames.length() - 1);
                System.out.println("assigneeTextView" + assigneeNames);
                assigneeTextView.setText(assigneeNames);
            }
        } else {
            assigneeTextView.setText(resources.getString(R.string.my));
        }
    }

    /**
     * Same join for the CC label. An empty selection shows "None", which newTask and the mail
     * steps read as "no CC".
     */
    private void onChangeSelectedAssignee1() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!selectedAssigneeName1.isEmpty()) {
            for (String data : selectedAssigneeName1) {
                stringBuilder.append(data + ",");
            }
            String assigneeNames = stringBuilder.toString();
            if (assigneeNames != null && !assigneeNames.equals("")) {
                assigneeNames = assigneeNames.substring(0, assigneeNames.length() - 1);
                System.out.println("assigneeTextView" + assigneeNames);
                assigneeCCTextView1.setText(assigneeNames);
            }
        } else {
            assigneeCCTextView1.setText("None");
        }
    }

    /**
     * Loads all assignees and opens one of two multi-choice dialogs. params[1] picks the dialog
     * and is kept in Validation for the buttons and for AssigneeCreation.
     */
    private class Assigneelist extends AsyncTask<String, String, String> {
        String status, Validation;
        int check;

        private ProgressDialog progressDialog = new ProgressDialog(NewTaskActivity.this);

        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * check stays 0 when the call throws or the status is not "success", and onPostExecute
         * then only shows the retry toast.
         */
        protected String doInBackground(String... params) {
            try {
                Validation = params[1];

                List<NameValuePair> params1 = new ArrayList<>();

                params1.add(new BasicNameValuePair("extra", params[0]));

                JSONObject json2 = jParser.makeHttpRequest(Assignee_List, "POST", params1);

                System.out.println("AssigneeResponse: " + json2.toString());

                status = json2.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray result = json2.getJSONArray("result");
                    // The three arrays are rebuilt with the response length, so a later load
                    // replaces the names and ids that the open dialogs index into.
                    assignee_id = new String[result.length()];
                    assignee_name = new String[result.length()];
                    assignee_email = new String[result.length()];

                    for (int i = 0; i < result.length(); i++) {
                        JSONObject cartObjects = result.getJSONObject(i);

                        assignee_email[i] = cartObjects.optString("assignee_name") + " - " + cartObjects.optString("assignee_emailId");
                        assignee_id[i] = cartObjects.optString("assignee_id");
                        assignee_name[i] = cartObjects.optString("assignee_emailId");
                    }
                } else {
                    check = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();

            if (check == 0) {
                Toast.makeText(context, "Assignee List Not Loaded, Please Try Again", Toast.LENGTH_LONG).show();
            } else if (Validation.equals("1")) {
                // Pre-checks each loaded assignee whose id already appears in selectedAssigneeId,
                // so reopening the dialog shows the earlier picks. Each id is compared with every
                // selected id, which costs ids times selections comparisons.
                checkedAssignee = new boolean[assignee_name.length];

                int seekIndex;
                for (int i = 0; i < assignee_id.length; i++) {
                    seekIndex = 0;
                    String checkedId = assignee_id[i];
                    String fav;

                    if (null != selectedAssigneeId && selectedAssigneeId.size() > 0) {
                        while (seekIndex < selectedAssigneeId.size()) {
                            fav = selectedAssigneeId.get(seekIndex);
                            if (checkedId.equals(fav)) {
                                checkedAssignee[i] = true;
                            }
                            seekIndex++;
                        }
                    }
                }

                DialogInterface.OnMultiChoiceClickListener listener = new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Checking adds the email to the name lists and the id to
                        // selectedAssigneeId. Unchecking removes one occurrence of each through
                        // List.remove(Object). The label is refreshed after every toggle.
                        if (isChecked) {
                            selectedAssigneeName.add(assignee_name[which]);

                            assignee_id_list.add(assignee_name[which]);
                            String checkedAssigneeId = assignee_id[which];
                            System.out.println("checkedAssigneeId" + checkedAssigneeId);
                            selectedAssigneeId.add(checkedAssigneeId);
                        } else {
                            selectedAssigneeName.remove(assignee_name[which]);

                            assignee_id_list.remove(assignee_name[which]);
                            String uncheckedAssigneeId = assignee_id[which];
                            System.out.println("uncheckedAssigneeId" + uncheckedAssigneeId);
                            selectedAssigneeId.remove(uncheckedAssigneeId);
                        }

                        onChangeSelectedAssignee();
                    }
                };

                // Adding buttons
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewTaskActivity.this);
                alertDialog.setTitle("Assigned To");
                alertDialog.setMultiChoiceItems(assignee_name, checkedAssignee, listener);
                // Both Done and Cancel request push tokens for every selected email and keep the
                // selection; Cancel does not undo ticks made in the dialog.
                alertDialog.setPositiveButton("Done!", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        for (int i = 0; i < selectedAssigneeName.size(); i++) {
                            new GetAssigneeToken().execute(selectedAssigneeName.get(i));
                        }
                    }

                });

                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        for (int i = 0; i < selectedAssigneeName.size(); i++) {
                            new GetAssigneeToken().execute(selectedAssigneeName.get(i));
                        }
                    }
                });

                // Opens a second dialog built from R.layout.sample, where userInputDialog holds
                // the email and userInputDialog1 the name. The dialog parameter is final so the
                // inner listener can close the list dialog.
                alertDialog.setNeutralButton("Add New Assignee", new DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog, int id) {
                        LayoutInflater li = LayoutInflater.from(context);
                        View dialogView = li.inflate(R.layout.sample, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        alertDialogBuilder.setView(dialogView);

                        final EditText userInputDialogEditText = (EditText) dialogView.findViewById(R.id.userInputDialog);
                        final EditText userInputDialogEditText1 = (EditText) dialogView.findViewById(R.id.userInputDialog1);

                        // AlertDialog buttons close the dialog on click, so with an empty field
                        // the toast shows and the input dialog still closes. With both fields
                        // filled, AssigneeCreation reopens this list in the same mode.
                        alertDialogBuilder.setCancelable(false).setPositiveButton("Add", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface di, int id) {
                                        String name = userInputDialogEditText1.getText().toString().trim();
                                        String email = userInputDialogEditText.getText().toString().trim();

                                        if (name.length() == 0 || email.length() == 0) {
                                            Toast.makeText(context, resources.getString(R.string.field_empty), Toast.LENGTH_LONG).show();
                                        } else {
                                            // The argument order email, name, mode matches how
                                            // AssigneeCreation reads params[0], params[1] and
                                            // params[2].
                                            new AssigneeCreation().execute(email, name, Validation);
                                            dialog.cancel();
                                        }
                                    }
                                }
                        )
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        }
                                );
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                });

                AlertDialog dialog = alertDialog.create();
                dialog.show();
            } else {
                // CC mode: same steps as above, but using the ...1 selection lists and the "CC To"
                // title.
                checkedAssignee1 = new boolean[assignee_name.length];

                int seekIndex;
                for (int i = 0; i < assignee_id.length; i++) {
                    seekIndex = 0;
                    String checkedId = assignee_id[i];
                    String fav;

                    if (null!=selectedAssigneeId1 && selectedAssigneeId1.size()>0) {
                        while (seekIndex < selectedAssigneeId1.size()) {
                            fav = selectedAssigneeId1.get(seekIndex);
                            if (checkedId.equals(fav)) {
                                checkedAssignee1[i] = true;
                            }
                            seekIndex++;
                        }
                    }
                }

                // Toggles update only the CC lists and the CC label, leaving the "Assigned To"
                // selection untouched.
                DialogInterface.OnMultiChoiceClickListener listener = new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            selectedAssigneeName1.add(assignee_name[which]);

                            assignee_id_list1.add(assignee_name[which]);
                            String checkedAssigneeId = assignee_id[which];
                            System.out.println("checkedAssigneeId" + checkedAssigneeId);
                            selectedAssigneeId1.add(checkedAssigneeId);
                        } else {
                            selectedAssigneeName1.remove(assignee_name[which]);

                            assignee_id_list1.remove(assignee_name[which]);
                            String uncheckedAssigneeId = assignee_id[which];
                            System.out.println("uncheckedAssigneeId" + uncheckedAssigneeId);
                            selectedAssigneeId1.remove(uncheckedAssigneeId);
                        }

                        onChangeSelectedAssignee1();
                    }

                };

                // Adding buttons
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewTaskActivity.this);
                alertDialog.setTitle("CC To");
                alertDialog.setMultiChoiceItems(assignee_name, checkedAssignee1, listener);
                // As in the main dialog, both Done and Cancel fetch tokens for every CC email, so
                // CC recipients also receive the push.
                alertDialog.setPositiveButton("Done!", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        for (int i = 0; i < selectedAssigneeName1.size(); i++) {
                            new GetAssigneeToken().execute(selectedAssigneeName1.get(i));
                        }

                    }

                });

                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        for (int i = 0; i < selectedAssigneeName1.size(); i++) {
                            new GetAssigneeToken().execute(selectedAssigneeName1.get(i));
                        }
                    }
                });

                // Same add-assignee flow as above. Validation is passed on, so the CC dialog
                // reopens after a successful creation.
                alertDialog.setNeutralButton("Add New Assignee", new DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog, int id) {

                        LayoutInflater li = LayoutInflater.from(context);

                        View dialogView = li.inflate(R.layout.sample, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        alertDialogBuilder.setView(dialogView);

                        final EditText userInputDialogEditText = (EditText) dialogView.findViewById(R.id.userInputDialog);
                        final EditText userInputDialogEditText1 = (EditText) dialogView.findViewById(R.id.userInputDialog1);

                        alertDialogBuilder.setCancelable(false).setPositiveButton("Add", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface di, int id) {
                                        String name = userInputDialogEditText1.getText().toString().trim();
                                        String email = userInputDialogEditText.getText().toString().trim();

                                        if (name.length() == 0 || email.length() == 0) {
                                            Toast.makeText(context, resources.getString(R.string.field_empty), Toast.LENGTH_LONG).show();
                                        } else {
                                            new AssigneeCreation().execute(email, name, Validation);
                                            dialog.cancel();
                                        }

                                    }
                                }
                        )
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        }
                                );

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                    }
                });

                AlertDialog dialog = alertDialog.create();
                dialog.show();
            }
        }
    }

    /**
     * Posts one email and appends every returned token to token_list. Nothing is removed here, so
     * confirming a dialog twice appends the same tokens twice.
     */
    private class GetAssigneeToken extends AsyncTask<String, String, String> {
        String status;
        int check;
        private ProgressDialog progressDialog = new ProgressDialog(NewTaskActivity.this);

        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            try {
                List<NameValuePair> params1 = new ArrayList<>();

                params1.add(new BasicNameValuePair("email", params[0]));

                JSONObject json = jParser.makeHttpRequest(EndPoints.URL_TOKEN_DEVICE, "POST", params1);

                System.out.println("TokenResponse: " + json.toString());

                status = json.getString("status");

                if (status.equals("success")) {
                    check = 1;

                    JSONArray result = json.getJSONArray("result");

                    String[] token = new String[result.length()];

                    // optString returns an empty string for a missing "token" key, so such entries
                    // are appended as "".
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject cartObjects = result.getJSONObject(i);
                        token[i] = cartObjects.optString("token");
                        token_list.add(token[i]);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the user's projects, keyed by the "person" parameter, into project_id and
     * project_name, then shows a selection dialog. On failure the arrays keep their previous
     * contents, null the first time.
     */
    private class Projectlist extends AsyncTask<String, String, String> {
        String status;
        int check;
        private ProgressDialog progressDialog = new ProgressDialog(NewTaskActivity.this);

        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            try {

                List<NameValuePair> params1 = new ArrayList<>();

                params1.add(new BasicNameValuePair("person", params[0]));

                JSONObject json4 = jParser.makeHttpRequest(Project_List, "POST", params1);

                System.out.println("ProjectResponse: " + json4.toString());

                status = json4.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray result = json4.getJSONArray("result");
                    project_id = new String[result.length()];
                    project_name = new String[result.length()];

                    for (int i = 0; i < result.length(); i++) {
                        JSONObject cartObjects = result.getJSONObject(i);
                        project_id[i] = cartObjects.optString("id");
                        project_name[i] = cartObjects.optString("project_name");
                    }
                } else {
                    check = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            // The dialog is shown even after a failed fetch; the list is then empty or still holds
            // the previous load.
            dialog = new Dialog(NewTaskActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.newtask);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView Head = (TextView) dialog.findViewById(R.id.Head);
            Project = (EditText) dialog.findViewById(R.id.Project);
            TextView designation = (TextView) dialog.findViewById(R.id.designation);
            responsibleListView = (ListView) dialog.findViewById(R.id.responsibleListView);

            ProjectList.clear();
            showProjectList();

            // The "designation" view acts as the create button: it posts the typed project name,
            // closes this dialog and, on success, NewProjectCreation reopens the list.
            designation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String TaskProjectName = Project.getText().toString().trim();
                    new NewProjectCreation().execute(TaskProjectName);
                    dialog.cancel();
                }
            });

            // The tapped name becomes the label and its id becomes the only element of
            // project_id_list, which NewTask reads. This works because ProjectList and project_id
            // share indices.
            responsibleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> myAdapter, View myView, int pos, long myLong) {
                    ProjectnameTextView.setText(ProjectList.get(pos));
                    project_id_list.clear();
                    project_id_list.add(project_id[pos]);
                    System.out.println("project_id_list" + project_id[pos]);
                    dialog.cancel();
                }
            });

            dialog.show();
        }
    }

    /**
     * Posts the ten form values in the order NewTask passes them, as the fields task_name through
     * task_comments. check stays 0 unless the status is "success".
     */
    private class newTask extends AsyncTask<String, String, String> {
        String status;
        int check;
        private ProgressDialog progressDialog = new ProgressDialog(NewTaskActivity.this);

        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            try {
                List<NameValuePair> params1 = new ArrayList<>();

                params1.add(new BasicNameValuePair("task_name", params[0]));
                System.out.println("task_name" + params[0]);
                params1.add(new BasicNameValuePair("from_date", params[1]));
                System.out.println("from_date" + params[1]);
                params1.add(new BasicNameValuePair("to_date", params[2]));
                System.out.println("to_date" + params[2]);
                params1.add(new BasicNameValuePair("owner_id", params[3]));
                System.out.println("owner_id" + params[3]);
                params1.add(new BasicNameValuePair("assignee_id", params[4]));
                System.out.println("assignee_id" + params[4]);
                params1.add(new BasicNameValuePair("project_id", params[5]));
                System.out.println("project_id" + params[5]);
                params1.add(new BasicNameValuePair("type_id", params[6]));
                System.out.println("type_id" + params[6]);
                params1.add(new BasicNameValuePair("priority_id", params[7]));
                System.out.println("priority_id" + params[7]);
                params1.add(new BasicNameValuePair("status_id", params[8]));
                System.out.println("status_id" + params[8]);
                params1.add(new BasicNameValuePair("task_comments", params[9]));
                System.out.println("task_comments" + params[9]);

                JSONObject json3 = jParser.makeHttpRequest(newtask_url, "POST", params1);
                System.out.println("NewTaskResponse: " + json3.toString());
                status = json3.getString("status");
                if (status.equals("success")) {
                    check = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            // The field is read through this because a local variable named check is declared
            // below and hides it. A failed post stops the chain here.
            if (this.check == 0) {
                Toast.makeText(context, "Task Not Created, Please Try Again", Toast.LENGTH_LONG).show();
                return;
            }
            // With no CC chosen, the chain goes straight to fetching the task id; otherwise the CC
            // emails are posted first.
            String check = assigneeCCTextView1.getText().toString();
            if (check.equals("None")) {
                new get_taskid().execute(User_id);
            } else {
                new cc_Assignee().execute(check, User_id);
            }

        }
    }

    /**
     * Posts the joined CC emails together with the owner id. onPostExecute continues to get_taskid
     * whatever the status was.
     */
    private class cc_Assignee extends AsyncTask<String, String, String> {
        String status;
        int check;

        private ProgressDialog progressDialog = new ProgressDialog(NewTaskActivity.this);

        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            try {

                List<NameValuePair> params1 = new ArrayList<>();
                params1.add(new BasicNameValuePair("cc_assignee_id", params[0]));
                params1.add(new BasicNameValuePair("owner_id", params[1]));

                JSONObject json0 = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/cc_newtask.php?", "POST", params1);
                System.out.println("ccResponse: "+json0.toString());

                status = json0.getString("status");
                if (status.equals("success")) {
                    check = 1;
                } else {
                    check = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            new get_taskid().execute(User_id);
        }
    }

    /**
     * Fetches the owner's task ids. After a success, the last entry of the array becomes T_id and
     * is put into the mail subject and the push title.
     */
    private class get_taskid extends AsyncTask<String, String, String> {
        String status;
        int check;
        private ProgressDialog progressDialog = new ProgressDialog(NewTaskActivity.this);

        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            try {
                List<NameValuePair> params1 = new ArrayList<>();

                params1.add(new BasicNameValuePair("owner_id", params[0]));

                JSONObject json0 = jParser.makeHttpRequest(task_url, "POST", params1);
                System.out.println("TaskIdResponse: " + json0.toString());

                status = json0.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray result = json0.getJSONArray("result");
                    task_id = new String[result.length()];

                    for (int i = 0; i < result.length(); i++) {
                        JSONObject cartObjects = result.getJSONObject(i);
                        task_id[i] = cartObjects.optString("task_id");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();

            // When the fetch fails, check stays 0 and the chain ends here: no mail, no push and no
            // restart.
            if(check==1) {
                // An empty result array leaves T_id at its previous value, the initial single
                // space on a first submit.
                for (int j = 0; j < task_id.length; j++) {
                    T_id = task_id[j];
                    System.out.println("Mail_" + T_id);
                }

                if (T_id != null) {
                    AttachFiles = attachPhotoTextView.getText().toString();

                    // An attachment label still equal to R.string.files means no file was picked.
                    // "Sample" is the marker NewTaskMail treats as "no attachment".
                    if (AttachFiles.equals(resources.getString(R.string.files))) {
                        AttachFiles = "Sample";
                        String Subject = "New Task(" + T_id + "): " + ProjectName + "(" + TaskName + ") Via M-Task !Open!";
                        // The summary uses the mapped codes, while the mail table receives the
                        // radio labels. A "High" priority therefore appears as "1" here and as
                        // "High" in the table.
                        String Message = "Task Name: " + TaskName + "\nTask Priority: " + TaskPriority + "\nTask Type: " + TaskType + "\nTask FromDate: " + FromDate + "\nTask ToDate: " + Todate + "\nTask Notes: " + Comments;
                        String Name = TaskName;
                        String Priority = radioPriority.getText().toString();
                        String Type = radioSexButton.getText().toString();
                        String ToDate = Todate;
                        CC_Assignee = assigneeCCTextView1.getText().toString().trim();

                        // "None" becomes a single space, which NewTaskMail trims to an empty
                        // string and parses into an empty CC list.
                        if (CC_Assignee.equals("None")) {
                            CC_Assignee = " ";
                        }

                        new NewTaskMail(NewTaskActivity.this,
                                Assignee,
                                Subject,
                                Message,
                                AttachFiles,
                                Name,
                                Priority,
                                Type,
                                FromDate,
                                ToDate,
                                Comments,
                                Email,
                                "Open",
                                CC_Assignee).execute();
                    } else {
                        // With a file, the upload runs first and builds the same mail in its own
                        // onPostExecute.
                        new newTask_withAttachment().execute(AttachFiles);
                    }
                }
            }
        }
    }

    /**
     * Posts a new assignee and, on success, reloads the list in the mode given by params[2] so the
     * person can be ticked. The name field holds params[0], which is the email.
     */
    private class AssigneeCreation extends AsyncTask<String, String, String> {
        String status, name, Validation;
        int check;

        private ProgressDialog progressDialog = new ProgressDialog(NewTaskActivity.this);

        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            try {
                name = params[0];
                Validation = params[2];

                List<NameValuePair> params1 = new ArrayList<>();

                params1.add(new BasicNameValuePair("name", params[1]));
                params1.add(new BasicNameValuePair("email", params[0]));

                JSONObject json2 = jParser.makeHttpRequest(new_assignee_url, "POST", params1);

                System.out.println("NewAssigneeResponse: " + json2.toString());

                status = json2.getString("status");
                if (status.equals("success")) {
                    check = 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();

            if (check == 1) {
                if (Validation.equals("1")) {
                    new Assigneelist().execute("0","1");
                } else {
                    new Assigneelist().execute("0","2");
                }
            }
        }
    }

    /**
     * Creates a project for User_id and, on success, reopens the project list through newProject.
     */
    private class NewProjectCreation extends AsyncTask<String, String, String> {
        String status, name;
        int check;

        private ProgressDialog progressDialog = new ProgressDialog(NewTaskActivity.this);

        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            try {
                name = params[0];
                List<NameValuePair> params1 = new ArrayList<>();

                params1.add(new BasicNameValuePair("name", params[0]));
                params1.add(new BasicNameValuePair("person", User_id));

                JSONObject json1 = jParser.makeHttpRequest(new_project_url, "POST", params1);
                System.out.println("NewProjectResponse: " + json1.toString());

                status = json1.getString("status");
                if (status.equals("success")) {
                    check = 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();

            if (check == 1) {
                newProject();
            }
        }
    }

    /**
     * Uploads the chosen file as the "image" part together with User_id as "email". The mail is
     * sent in onPostExecute whatever the upload status was.
     */
    private class newTask_withAttachment extends AsyncTask<String, String, String> {
        String status;
        int check;
        private ProgressDialog progressDialog = new ProgressDialog(NewTaskActivity.this);

        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            try {
                String file = params[0];

                File sourceFile = new File(file);

                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                entity.addPart("image", new FileBody(sourceFile));
                entity.addPart("email", new StringBody(User_id));

                JSONObject json5 = jParser.multipost(new_task_url, entity);

                System.out.println("AttachmentResponse: " + json5.toString());

                status = json5.getString("status");
                if (status.equals("success")) {
                    check = 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            String Subject = "New Task(" + T_id + "): " + ProjectName + "(" + TaskName + ") Via M-Task !Open!";
            String Message = "Task Name: " + TaskName + "\nTask Priority: " + TaskPriority + "\nTask Type: " + TaskType + "\nTask FromDate: " + FromDate + "\nTask ToDate: " + Todate + "\nTask Notes: " + Comments;
            String Name = TaskName;
            String Priority = radioPriority.getText().toString();
            String Type = radioSexButton.getText().toString();
            String ToDate = Todate;

            // Assignee and CC are read again from the labels, which still show the submitted
            // selection.
            Assignee = assigneeTextView.getText().toString().trim();
            CC_Assignee = assigneeCCTextView1.getText().toString().trim();

            if (CC_Assignee.equals("None")) {
                CC_Assignee = " ";
            }

            new NewTaskMail(NewTaskActivity.this,
                    Assignee,
                    Subject,
                    Message,
                    AttachFiles,
                    Name,
                    Priority,
                    Type,
                    FromDate,
                    ToDate,
                    Comments,
                    Email,
                    "Open",
                    CC_Assignee).execute();
        }
    }

    /**
     * Sends the task by SMTP in the background, then posts a push notification through Volley and
     * restarts the form. The owner's email and the file path given to the constructor decide the
     * recipients and the attachment.
     */
    private class NewTaskMail extends AsyncTask<Void, Void, Void> {

        //Declaring Variables
        private Context context;
        private Session session;
        private ProgressDialog progressDialog;

        //Information to send email
        private String subject;
        private String message;
        private String Filename;
        private String Mail_Assignee, Mail_TaskName, Mail_TaskPriority, Mail_TaskType, Mail_FromDate, Mail_ToDate, Mail_Comments, Mail_Assignee1;
        private String Email, Status;

        //Class Constructor
        public NewTaskMail(NewTaskActivity context, String Assignee, String subject, String message, String Filename, String TaskName, String priority, String type, String FromDate, String ToDate, String comments, String Email, String status, String Assignee1) {
            //Initializing variables
            this.context = context;
            this.subject = subject;
            this.message = message;
            this.Filename = Filename;
            // The R.string.my label resolves to the owner's email. Otherwise the comma-joined
            // label is kept and later parsed as an address list.
            this.Mail_Assignee = Assignee.equals(resources.getString(R.string.my)) ? Email : Assignee;
            this.Mail_TaskName = TaskName;
            this.Mail_TaskPriority = priority;
            this.Mail_TaskType = type;
            this.Mail_FromDate = FromDate;
            this.Mail_ToDate = ToDate;
            this.Mail_Comments = comments;
            // Trimmed so that the " " placeholder for "no CC" becomes an empty string.
            this.Mail_Assignee1 = Assignee1.trim();
            this.Email = Email;
            this.Status = status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cannot be cancelled, so the user waits until the send attempt finishes.
            progressDialog = ProgressDialog.show(context, "Sending Task Via Email", "Please wait...", false, false);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs after every send attempt, because doInBackground catches all its exceptions, so
            // the push request is made even when the mail failed.
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // Nulls are removed, then every entry equal to the owner's email is dropped before the
            // tokens are joined.
            token_list.removeAll(Collections.<String>singleton(null));

            if (token_list.contains(Email)) {
                token_list.removeAll(Collections.<String>singleton(Email));
            }

            // Tokens are joined after a leading space and the last comma is removed: [t1, t2]
            // gives " t1,t2," then " t1,t2", and trim gives "t1,t2". An empty list gives " " and
            // then "".
            String tokens = " ";
            for (int i = 0; i < token_list.size(); i++) {
                tokens += token_list.get(i) + ",";
            }
            final String token = tokens.substring(0, tokens.length() - 1).trim();
            System.out.println("token_list" + token);

            final String title = USerName + " Assigned New Task For You(" + T_id + ")";
            final String message = "Project Name: " + ProjectName + ", Task Name: " + TaskName;

            // A new dialog replaces the mail dialog, which was dismissed above.
            progressDialog = new ProgressDialog(NewTaskActivity.this);
            progressDialog.setMessage("Sending Push Notification");
            progressDialog.show();

            // On success and on error alike, the toast is shown and a new instance of this
            // activity replaces the current one, which clears the form and every selection list.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, EndPoints.URL_SEND_SINGLE_PUSH,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.dismiss();
                            System.out.println("NotificationResponse " + response);

                            Toast.makeText(context, "Task Created Successfully", Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(NewTaskActivity.this, NewTaskActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            progressDialog.dismiss();
                            Toast.makeText(context, "Task Created Successfully, Push Notification Not Sent", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(NewTaskActivity.this, NewTaskActivity.class));
                            finish();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The concatenation is never empty, so the isEmpty check always passes and the
                    // image URL is always sent.
                    String image = EndPoints.Host_IpAddress + "MTask/uploads/ss.jpg";

                    //Creating parameters
                    Map<String, String> params = new HashMap<>();

                    //Adding parameters
                    params.put("title", title);
                    params.put("message", message);
                    if (!TextUtils.isEmpty(image)) {
                        params.put("image", image);
                    }
                    // The comma-joined tokens are sent under the key "email".
                    params.put("email", token);

                    //returning parameters
                    return params;
                }
            };
            // MyVolley supplies a shared request queue; the callbacks above run on the main thread
            // once the POST completes.
            MyVolley.getInstance(NewTaskActivity.this).addToRequestQueue(stringRequest);
        }

        @Override
        protected Void doInBackground(Void... params) {
            //Creating properties
            Properties props = new Properties();

            // Uses SMTP over SSL on port 465 with authentication enabled. Host and password come
            // from EndPoints.
            props.put("mail.smtp.host", EndPoints.Mail_Host);
            props.put("mail.smtp.socketFactory.port", "465");
            props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtp.port", "465");

            //Creating a new session
            session = Session.getDefaultInstance(props,
                    new Authenticator() {
                        //Authenticating the password
                        protected PasswordAuthentication getPasswordAuthentication() {
                            return new PasswordAuthentication("tasks@company.example", EndPoints.Mail_Password);
                        }
                    });

            try {
                MimeMessage mm = new MimeMessage(session);
                BodyPart messageBodyPart = new MimeBodyPart();

                // InternetAddress.parse accepts comma-separated lists, so "a@x,b@y" gives two
                // recipients. A malformed address throws AddressException, which is caught below,
                // and no mail is sent.
                InternetAddress[] mail_to = InternetAddress.parse(Mail_Assignee);
                InternetAddress[] mail_cc = InternetAddress.parse(Mail_Assignee1);

                // The branch is picked from the file path: "Sample" means no attachment, and
                // ".pdf", ".txt", ".png" or any other ending picks how the file is attached. CC
                // recipients are set here only when the list is not empty.
                if (Filename.equals("Sample")) {
                    mm.setFrom(new InternetAddress("tasks@company.example"));
                    mm.setRecipients(Message.RecipientType.TO, mail_to);

                    if (mail_cc != null && mail_cc.length != 0) {
                        mm.setRecipients(Message.RecipientType.CC, mail_cc);
                    }

                    mm.setSubject(subject);
                    mm.setSentDate(new Date());

                    Multipart multipart = new MimeMultipart();

                    MimeBodyPart textPart = new MimeBodyPart();
                    //Here we are building the body of the mail
                    final String msg = "<html>\n" +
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
                            "<body>\n" +
                            "\n" +
                            "    <p>" + htmlText(USerName) + " Assigned New Task For You</p>\n" +
                            "\n" +
                            "<p>Task Details are given below:</p>\n" +
                            "\n" +
                            "<table bgcolor=#7799b4>\n" +
                            "  <tr>\n" +
                            "    <th>Task Name</th>\n" +
                            "    <th>Task Priority</th>\n" +
                            "    <th>Task Type</th>\n" +
                            "    <th>From Date</th>\n" +
                            "    <th>To Date</th>\n" +
                            "    <th>Task Notes / Comments</th>\n" +
                            "    <th>Task Status</th>\n" +
                            "  </tr>\n" +
                            "  <tr>\n" +
                            "    <td>" + htmlText(Mail_TaskName) + "</td>\n" +
                            "    <td>" + htmlText(Mail_TaskPriority) + "</td>\n" +
                            "    <td>" + htmlText(Mail_TaskType) + "</td>\n" +
                            "    <td>" + htmlText(Mail_FromDate) + "</td>\n" +
                            "    <td>" + htmlText(Mail_ToDate) + "</td>\n" +
                            "    <td>" + htmlText(Mail_Comments) + "</td>\n" +
                            "    <td>" + Status + "</td>\n" +
                            "</table>\n" +
                            "<p>Auto Generated By,</p><p>M-Task.</p></body></html>";
                    // The body is a single HTML part. Each user-supplied value went through
                    // htmlText; Status is the fixed "Open".
                    textPart.setContent(msg, "text/html");

                    multipart.addBodyPart(textPart);

                    mm.setContent(multipart);
                } else if (Filename.endsWith(".pdf")) {
                    mm.setFrom(new InternetAddress("tasks@company.example"));
                    mm.setRecipients(Message.RecipientType.TO, mail_to);
                    mm.setSubject(subject);
                    mm.setSentDate(new Date());

                    Multipart multipart = new MimeMultipart();

                    MimeBodyPart textPart = new MimeBodyPart();
                    //Here we are building the body of the mail
                    final String msg = "<html>\n" +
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
                            "<body>\n" +
                            "\n" +
                            "    <p>" + htmlText(USerName) + " Assigned New Task For You</p>\n" +
                            "\n" +
                            "<p>Task Details are given below:</p>\n" +
                            "\n" +
                            "<table bgcolor=#7799b4>\n" +
                            "  <tr>\n" +
                            "    <th>Task Name</th>\n" +
                            "    <th>Task Priority</th>\n" +
                            "    <th>Task Type</th>\n" +
                            "    <th>From Date</th>\n" +
                            "    <th>To Date</th>\n" +
                            "    <th>Task Notes / Comments</th>\n" +
                            "    <th>Task Status</th>\n" +
                            "  </tr>\n" +
                            "  <tr>\n" +
                            "    <td>" + htmlText(Mail_TaskName) + "</td>\n" +
                            "    <td>" + htmlText(Mail_TaskPriority) + "</td>\n" +
                            "    <td>" + htmlText(Mail_TaskType) + "</td>\n" +
                            "    <td>" + htmlText(Mail_FromDate) + "</td>\n" +
                            "    <td>" + htmlText(Mail_ToDate) + "</td>\n" +
                            "    <td>" + htmlText(Mail_Comments) + "</td>\n" +
                            "    <td>" + Status + "</td>\n" +
                            "</table>\n" +
                            "<p>Auto Generated By,</p><p>M-Task.</p></body>\n" +
                            "</html>";
                    textPart.setContent(msg, "text/html");

                    multipart.addBodyPart(textPart);

                    MimeBodyPart attachPart = new MimeBodyPart();
                    attachPart.setText(message);
                    //Adding file
                    try {
                        attachPart.attachFile(new File(Filename));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    multipart.addBodyPart(attachPart);
                    mm.setContent(multipart);
                } else if (Filename.endsWith(".txt")) {
                    mm.setFrom(new InternetAddress("tasks@company.example"));
                    mm.setRecipients(Message.RecipientType.TO, mail_to);
                    mm.setSubject(subject);
                    mm.setSentDate(new Date());

                    messageBodyPart.setText(message);

                    Multipart multipart = new MimeMultipart();
                    multipart.addBodyPart(messageBodyPart);

                    messageBodyPart = new MimeBodyPart();

                    String filename = Filename;
                    FileDataSource source = new FileDataSource(filename);
                    messageBodyPart.setDataHandler(new DataHandler(source));
                    messageBodyPart.setFileName(filename);
                    multipart.addBodyPart(messageBodyPart);
                    mm.setContent(multipart);
                } else if (Filename.endsWith(".png")) {
                    mm.setFrom(new InternetAddress("tasks@company.example"));
                    mm.setRecipients(Message.RecipientType.TO, mail_to);
                    mm.setSubject(subject);
                    mm.setSentDate(new Date());

                    Multipart multipart = new MimeMultipart();

                    MimeBodyPart textPart = new MimeBodyPart();
                    //Here we are building the body of the mail
                    final String msg = "<html>\n" +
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
                            "<body>\n" +
                            "\n" +
                            "    <p>" + htmlText(USerName) + " Assigned New Task For You</p>\n" +
                            "\n" +
                            "<p>Task Details are given below:</p>\n" +
                            "\n" +
                            "<table bgcolor=#7799b4>\n" +
                            "  <tr>\n" +
                            "    <th>Task Name</th>\n" +
                            "    <th>Task Priority</th>\n" +
                            "    <th>Task Type</th>\n" +
                            "    <th>From Date</th>\n" +
                            "    <th>To Date</th>\n" +
                            "    <th>Task Notes / Comments</th>\n" +
                            "    <th>Task Status</th>\n" +
                            "  </tr>\n" +
                            "  <tr>\n" +
                            "    <td>" + htmlText(Mail_TaskName) + "</td>\n" +
                            "    <td>" + htmlText(Mail_TaskPriority) + "</td>\n" +
                            "    <td>" + htmlText(Mail_TaskType) + "</td>\n" +
                            "    <td>" + htmlText(Mail_FromDate) + "</td>\n" +
                            "    <td>" + htmlText(Mail_ToDate) + "</td>\n" +
                            "    <td>" + htmlText(Mail_Comments) + "</td>\n" +
                            "    <td>" + Status + "</td>\n" +
                            "</table>\n" +
                            "<p>Auto Generated By,</p><p>M-Task.</p></body></html>";
                    textPart.setContent(msg, "text/html");

                    multipart.addBodyPart(textPart);

                    MimeBodyPart attachPart = new MimeBodyPart();
                    attachPart.setText(message);
                    //Adding file
                    try {
                        attachPart.attachFile(new File(Filename));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    multipart.addBodyPart(attachPart);
                    mm.setContent(multipart);
                } else {
                    mm.setFrom(new InternetAddress("tasks@company.example"));
                    mm.setRecipients(Message.RecipientType.TO, mail_to);
                    mm.setSubject(subject);
                    mm.setSentDate(new Date());

                    Multipart multipart = new MimeMultipart();

                    MimeBodyPart textPart = new MimeBodyPart();
                    //Here we are building the body of the mail
                    final String msg = "<html>\n" +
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
                            "<body>\n" +
                            "\n" +
                            "    <p>" + htmlText(USerName) + " Assigned New Task For You</p>\n" +
                            "\n" +
                            "<p>Task Details are given below:</p>\n" +
                            "\n" +
                            "<table bgcolor=#7799b4>\n" +
                            "  <tr>\n" +
                            "    <th>Task Name</th>\n" +
                            "    <th>Task Priority</th>\n" +
                            "    <th>Task Type</th>\n" +
                            "    <th>From Date</th>\n" +
                            "    <th>To Date</th>\n" +
                            "    <th>Task Notes / Comments</th>\n" +
                            "    <th>Task Status</th>\n" +
                            "  </tr>\n" +
                            "  <tr>\n" +
                            "    <td>" + htmlText(Mail_TaskName) + "</td>\n" +
                            "    <td>" + htmlText(Mail_TaskPriority) + "</td>\n" +
                            "    <td>" + htmlText(Mail_TaskType) + "</td>\n" +
                            "    <td>" + htmlText(Mail_FromDate) + "</td>\n" +
                            "    <td>" + htmlText(Mail_ToDate) + "</td>\n" +
                            "    <td>" + htmlText(Mail_Comments) + "</td>\n" +
                            "    <td>" + Status + "</td>\n" +
                            "</table>\n" +
                            "<p>Auto Generated By,</p><p>M-Task.</p></body></html>";
                    textPart.setContent(msg, "text/html");

                    multipart.addBodyPart(textPart);

                    MimeBodyPart attachPart = new MimeBodyPart();
                    attachPart.setText(message);
                    //Adding file
                    try {
                        attachPart.attachFile(new File(Filename));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    multipart.addBodyPart(attachPart);
                    mm.setContent(multipart);
                }

                // Applied after every branch, so this CC list replaces any set inside the "Sample"
                // branch.
                mm.setRecipients(Message.RecipientType.CC, mail_cc);
                //Sending email
                Transport.send(mm);
            } catch (AddressException e) {
                e.printStackTrace();
            } catch (MessagingException e) {
                // MessagingException also covers send and connection failures; it only sets x to
                // "1" and leaves the mail unsent.
                System.out.println("MessagingException " + e);
                x = "1";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
