/*
 * Shows one task's details and comments and lets its owner change status, type, priority, target
 * date, assignees and CC, then submit. onCreate sizes the views from the stored screen size and
 * starts two AsyncTasks that load the task and its comments by the Task_Id extra; task_details
 * fills labels, radio groups and assignee lists and fetches device tokens into token_list.
 * Submitting runs a chain: Task_Update, then CC_Update or Attachment_Update when needed, a Volley
 * push request, Updatenotification and finally TaskUpdateMail, whose completion calls
 * onBackPressed. The TAG extra decides which list screen ExitApp returns to and which notification
 * branch and endpoint are used.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.renvetec.rnd_u22.mtaskapp.adapter.UserCommentsAdapter;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;
import com.renvetec.rnd_u22.mtaskapp.base.BaseActivity;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;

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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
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

public class TaskDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the live instance, reassigned on every onCreate; ExitApp finishes it
     * through this reference together with the other list screens' handles.
     */
    public  static Activity act;
    private static final int MY_INTENT_CLICK = 302;
    /**
     * Static so the static toDatePickerFragment can show its Toast without holding an activity
     * reference; it is set in onCreate before any dialog can open.
     */
    static Context context;
    /**
     * From and to dates of the loaded task as the server returned them, taken from the last row of
     * the task_details result; Updatenotification puts them into the plain-text mail message.
     */
    String FromDate;
    String Todate;
    RelativeLayout iconsLayout;
    LinearLayout galleyLayout;
    TextView titleTextView,dateTextView,taskTittleTextView,addressTextView,statusTextView,dateTextTextView;
    ImageView slideMenuImageView,logoImageView;
    ImageButton galleryImageView;
    String User_id;
    RelativeLayout workLayout;
    /**
     * Selection state for Assigned To (no suffix) and CC (suffix 1). The selected lists hold what
     * the pickers show as ticked, the Already lists hold the people the task had when loaded and
     * cannot be unticked, and the Id lists collect only ticks made in the pickers, which
     * Task_Update and its onPostExecute send. All six are created in Initialization and filled by
     * task_details and the pickers.
     */
    ArrayList<String> AlreadyAssigneeName,AlreadyAssigneeName1,selectedAssigneeName,selectedAssigneeName1,selectedAssigneeId,selectedAssigneeId1;
    RelativeLayout galleryMainLayout;
    RelativeLayout workStatusLayout;
    RelativeLayout workdateLayout;
    RelativeLayout dateLayout;
    LinearLayout cameraLayout,priorityLayout,assigneeLayout,doneLayout,statusLayout,responsibleLayout,spentTimeLayout;
    TextView spentTimeTextView,infoTextView,priorityTextView,assigneeTextView,responsibleTextView,doneTextView,yetToStartTextView;
    TextView priorityTextView1,responsibleTextView1,doneTextView1,yetToStartTextView1,assigneeForEditableTextView;
    EditText commentsEditText;
    ImageView percentageImageView;
    ScrollView scrollView2;
    ImageView spentTimeImageView,AttachDownImage;
    ImageView NotesDownImage,toImageView;
    TextView notesTextView,taskPrioritytextView,taskStatusForEditableTextView;
    ListView commentsListView;
    ListView fileItemTextView,filesListView;
    TextView submitTextView;
    TextView filesTextView,EditTextView;
    ImageView fileImageView,statusDropDownImageView, priorityDropDownImageView,SelectImage,assigneeDropDownImageView,responsibleDropDownImageView,doneDropDownImageView,assigneeForEditableDropDownImageView,assigneeDropDownCCImageView;
    ImageView calendarImageView,statusImageView,fromDateImageView,toDateImageView;
    TextView toTextView,fromDateTextView,toDateTextView;
    RelativeLayout toDateLayout,fromDateLayout,VisualLayout,toLayout,SubmitLayout,EditableLayout,addCommentsLayout,assigneeForEditableLayout,assigneeMainLayout,taskcompletionLayout,taskSpenttimeLayout,attachMainLayout;
    RelativeLayout assigneeCCLayout,assigneeCCLayout1,assigneeSubCCLayout;
    RelativeLayout SelectLayout,TextViewLayout,filesLayout,headerLayout,functionalLayout,infoLayout,contentLayout,commentsLayout,taskStatusForEditableLayout,taskPriorityForEditableLayout,taskTypeLayout;
    TextView percentageTextView1,taskTypeTextView,percentageTextView,assigneeTextView1,assigneeCCTextView1;
    TextView browseTextView,attachPhotoTextView;
    /**
     * Static so toDatePickerFragment.onDateSet can write an accepted target date here;
     * TaskDetails_Update later reads this label as the target date to submit.
     */
    static TextView toDatetextView;//(for target calender)


    /**
     * Parallel arrays rebuilt by each Assigneelist run, one slot per directory row: assignee_name
     * holds the plain email and is what both pickers list, assignee_email holds a "name - email"
     * label and assignee_id the server id.
     */
    String[] assignee_name,assignee_email,assignee_id;
    /**
     * Checked flags handed to the Assigned To and CC multi-choice dialogs; each is re-created with
     * assignee_name's length before its dialog is built, so index i always matches
     * assignee_name[i].
     */
    boolean[] checkedAssignee,checkedAssignee1;



    /**
     * Edit-mode flag read and flipped by Select(): false while the read-only layout shows, true
     * while the edit controls show.
     */
    Boolean  isSearchIconClicked = false;
    JSONParser jParser = new JSONParser();

    UserCommentsAdapter userCommentsAdapter;
    /**
     * Filled by task_details; slot 0 is treated as the task owner in every notification branch, so
     * those branches depend on a successful task load having happened first.
     */
    String[] task_owner_name;
    String task_creation_date,task_updation_date;
    String USerName,Email, Password;
    /**
     * Starts as a single space and is grown by the notification branches, which append each token
     * plus a comma and then cut the last comma; Updatenotification sends it and replaces a blank
     * value with Sample. Being a field, text appended during one submit stays in it for the next.
     */
    String TaskId,CC_Assignee,TAG,Update_Assignee = " ",Owner_name,To_Date;

    /**
     * Device tokens gathered by GetAssigneeToken for the loaded assignees and for everyone kept in
     * the pickers; the notification branches join it into the comma-separated email parameter of
     * the push request. Entries are only added, or removed by value, never cleared.
     */
    ArrayList<String> token_list;
    /**
     * Every endpoint URL is built once from EndPoints.Host_IpAddress and ends with "?"; each is
     * passed to JSONParser.makeHttpRequest together with POST parameters.
     */
    String task_details_url =EndPoints.Host_IpAddress + "MTask2/task_details.php?";
    /**
     * Content URI of the file picked in the chooser; set in onActivityResult and read right after
     * by BrowseFiles.
     */
    Uri selectedImageUri;//for filebrowse
    private Uri fileUri;

    String TaskName,ProjectName;
    Resources resources;
   String projectname,taskname;
    SharedPreferences pref;
    PreferencesManager myPref;





    /**
     * TaskStatus, Type and Priority are rewritten into numeric codes by TaskDetails_Update, while
     * TaskStatus1, Type1 and Priority1 keep the radio labels for the mail; Task_Assignee keeps the
     * loaded assignee text so the Assigned To label can fall back to it; Assignee_List is the
     * directory endpoint Assigneelist posts to.
     */
    String   TaskStatus,TaskStatus1,Comments,AttachFiles,Type,Type1,Priority,Priority1,Assignee,TargetDate,Task_Assignee,Assignee_List = EndPoints.Host_IpAddress + "MTask/MTaskassigneelist.php?";
    private RadioGroup radioStatusGroup,radioPriorityGroup,radioSex;
    private RadioButton radioStatusButton,radioPriority,radioType;
    RadioButton Ip,hold,closed,cancelled;
    RadioButton radioET,radioTE;
    RadioButton radioHigh,radioLow,radioMedium;
    EditText taskcompletionEditText;
    ArrayList<String> arrayList;
    ArrayList<String> FinalAssigneeList;
    /**
     * task_update_url is used when the target date is unchanged and task_update_url1, which also
     * receives target_date, when it changed; attachment_update_url receives the multipart file
     * upload.
     */
    String comments_details_url = EndPoints.Host_IpAddress + "MTask/comments_details.php?";
    String task_update_url = EndPoints.Host_IpAddress + "MTask/task_update.php?";
    String task_update_url1 = EndPoints.Host_IpAddress + "MTask/task_update1.php?";
    String attachment_update_url = EndPoints.Host_IpAddress + "MTask/attachment_update.php?";
    /**
     * width and height are the screen size in pixels stored under ScreenWidth and ScreenHeight;
     * DynamicValues derives every custom size from them.
     */
    int height,width,a,b,c,d,e;
    /**
     * task_from_date of the loaded task in dd-MM-yyyy form; static so the date picker fragment can
     * reject a target date before it.
     */
    static String  TaskFromDate;




    /**
     * Order matters: Initialization binds the views before DynamicValues resizes them and
     * ClickEvents attaches listeners, and Functionality then starts the loads that write into
     * those views. context and act are assigned first so dialogs, Toasts and ExitApp can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        myPref = new PreferencesManager(this);
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        context = this;
        resources = getResources();
        act = this;


        Initialization();
        DynamicValues();
        ClickEvents();
        Functionality();


    }

    /**
     * Binds every view by id and creates the lists that the async tasks and pickers share. The
     * lists must exist before Functionality starts task_details, whose onPostExecute clears and
     * fills them; an id missing from the layout leaves its field null and the first access to it,
     * in DynamicValues or later, throws.
     */
    private void Initialization() {
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        logoImageView = (ImageView) findViewById(R.id.logoImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        galleryImageView = (ImageButton) findViewById(R.id.galleryImageView);
        iconsLayout = (RelativeLayout) findViewById(R.id.iconsLayout);
        functionalLayout   = (RelativeLayout) findViewById(R.id.functionalLayout);
        galleryMainLayout = (RelativeLayout) findViewById(R.id.galleryMainLayout);
        cameraLayout = (LinearLayout) findViewById(R.id.cameraLayout);
        galleyLayout = (LinearLayout) findViewById(R.id.galleyLayout);
        dateTextView = (TextView) findViewById(R.id.dateTextView);
        taskTittleTextView = (TextView) findViewById(R.id.taskTittleTextView);
        addressTextView = (TextView) findViewById(R.id.addressTextView);
        statusTextView = (TextView) findViewById(R.id.statusTextView);
        workLayout = (RelativeLayout) findViewById(R.id.workLayout);
        contentLayout  = (RelativeLayout) findViewById(R.id.contentLayout);
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        workStatusLayout = (RelativeLayout) findViewById(R.id.workStatusLayout);
        workdateLayout = (RelativeLayout) findViewById(R.id.workdateLayout);
        infoLayout = (RelativeLayout) findViewById(R.id.infoLayout);
        infoTextView = (TextView) findViewById(R.id.infoTextView);
        dateTextTextView = (TextView) findViewById(R.id.dateTextTextView);
        taskPriorityForEditableLayout = (RelativeLayout) findViewById(R.id.taskPriorityForEditableLayout);

        statusLayout = (LinearLayout) findViewById(R.id.statusLayout);
        statusDropDownImageView = (ImageView) findViewById(R.id.statusDropDownImageView);
        yetToStartTextView = (TextView)findViewById(R.id.yetToStartTextView);
        yetToStartTextView1 = (TextView)findViewById(R.id.yetToStartTextView1);
        priorityLayout   = (LinearLayout) findViewById(R.id.priorityLayout);
        priorityDropDownImageView = (ImageView) findViewById(R.id.priorityDropDownImageView);
        priorityTextView   = (TextView) findViewById(R.id.priorityTextView);
        responsibleTextView1 = (TextView) findViewById(R.id.responsibleTextView1);

        priorityTextView1 = (TextView) findViewById(R.id.priorityTextView1);
        EditTextView = (TextView)findViewById(R.id.EditTextView);
        assigneeLayout  = (LinearLayout) findViewById(R.id.assigneeLayout);
        assigneeDropDownImageView = (ImageView) findViewById(R.id.assigneeDropDownImageView);
        SelectImage = (ImageView) findViewById(R.id.SelectImage);
        assigneeTextView   = (TextView) findViewById(R.id.assigneeTextView);
        assigneeTextView1   = (TextView) findViewById(R.id.assigneeTextView1);
        responsibleLayout   = (LinearLayout) findViewById(R.id.responsibleLayout);
        responsibleDropDownImageView = (ImageView) findViewById(R.id.responsibleDropDownImageView);
        responsibleTextView   = (TextView) findViewById(R.id.responsibleTextView);
        doneLayout   = (LinearLayout) findViewById(R.id.doneLayout);
        doneDropDownImageView = (ImageView) findViewById(R.id.doneDropDownImageView);
        doneTextView   = (TextView) findViewById(R.id.doneTextView);
        doneTextView1   = (TextView) findViewById(R.id.doneTextView1);
        spentTimeLayout   = (LinearLayout) findViewById(R.id.spentTimeLayout);
        spentTimeImageView = (ImageView) findViewById(R.id.spentTimeDropDownImageView);
        spentTimeTextView   = (TextView) findViewById(R.id.spentTimeTextView);
        statusImageView = (ImageView) findViewById(R.id.statusImageView);
        calendarImageView = (ImageView) findViewById(R.id.calendarImageView);

        AttachDownImage           =(ImageView) findViewById(R.id.AttachDownImage);

        fromDateImageView = (ImageView) findViewById(R.id.fromDateImageView);
        toDateImageView = (ImageView) findViewById(R.id.toDateImageView);
        toTextView = (TextView) findViewById(R.id.toTextView);
        fromDateTextView = (TextView) findViewById(R.id.fromDateTextView);
        toDateTextView = (TextView) findViewById(R.id.toDateTextView);
        toDateLayout = (RelativeLayout) findViewById(R.id.toDateLayout);
        fromDateLayout = (RelativeLayout) findViewById(R.id.fromDateLayout);
        toLayout = (RelativeLayout) findViewById(R.id.toLayout);
        SelectLayout = (RelativeLayout) findViewById(R.id.SelectLayout);
        filesTextView = (TextView)findViewById(R.id.filesTextView);
        filesListView = (ListView) findViewById(R.id.filesListView);
        fileItemTextView  = (ListView) findViewById(R.id.fileItemTextView);
        filesLayout  = (RelativeLayout) findViewById(R.id.filesLayout);
        SubmitLayout = (RelativeLayout)findViewById(R.id.SubmitLayout);
        addCommentsLayout = (RelativeLayout) findViewById(R.id.addCommentsLayout);
        taskStatusForEditableLayout = (RelativeLayout) findViewById(R.id.taskStatusForEditableLayout);

        taskTypeLayout = (RelativeLayout)findViewById(R.id.taskTypeLayout);
        notesTextView = (TextView) findViewById(R.id.notesTextView);

        commentsListView = (ListView) findViewById(R.id.commentsListView);
        commentsEditText = (EditText) findViewById(R.id.commentsEditText);

        submitTextView = (TextView)findViewById(R.id.submitTextView);
        assigneeForEditableLayout = (RelativeLayout) findViewById(R.id.assigneeForEditableLayout);
        taskcompletionLayout = (RelativeLayout) findViewById(R.id.taskcompletionLayout);
        taskSpenttimeLayout = (RelativeLayout) findViewById(R.id.taskSpenttimeLayout);

        attachMainLayout = (RelativeLayout) findViewById(R.id.attachMainLayout);
        assigneeMainLayout = (RelativeLayout) findViewById(R.id.assigneeMainLayout);
        assigneeCCLayout = (RelativeLayout) findViewById(R.id.assigneeCCLayout);
        assigneeCCLayout1 = (RelativeLayout) findViewById(R.id.assigneeCCLayout1);
        assigneeSubCCLayout = (RelativeLayout) findViewById(R.id.assigneeSubCCLayout);
        taskPrioritytextView = (TextView)findViewById(R.id.taskPrioritytextView);
        taskStatusForEditableTextView = (TextView)findViewById(R.id.taskStatusForEditableTextView);
        EditableLayout = (RelativeLayout) findViewById(R.id.EditableLayout);
        browseTextView = (TextView)findViewById(R.id.browseTextView);

        attachPhotoTextView = (TextView)findViewById(R.id.attachPhotoTextView);
        fileImageView = (ImageView)findViewById(R.id.fileImageView);
        NotesDownImage           =(ImageView) findViewById(R.id.NotesDownImage);
        taskTypeTextView = (TextView)findViewById(R.id.taskTypeTextView);
        VisualLayout = (RelativeLayout)findViewById(R.id.VisualLayout);
        TextViewLayout = (RelativeLayout) findViewById(R.id.TextViewLayout);
        commentsLayout = (RelativeLayout) findViewById(R.id.commentsLayout);
        assigneeCCTextView1 = (TextView) findViewById(R.id.assigneeCCTextView1);
        assigneeForEditableTextView = (TextView) findViewById(R.id.assigneeForEditableTextView);
        taskcompletionEditText = (EditText) findViewById(R.id.taskcompletionEditText);

        // The three groups hold status, priority and type; TaskDetails_Update reads the checked
        // button of each, and task_details checks one button in every group after a successful
        // load.
        radioStatusGroup= (RadioGroup) findViewById(R.id.radioStatus);
        radioPriorityGroup= (RadioGroup) findViewById(R.id.radioPriorityGroup);
        radioSex =(RadioGroup) findViewById(R.id.radioSex);

        // Each button is looked up inside its own group. task_details checks radioMale for
        // In-Progress, Open and any unrecognised status, and radioHold, radioCompleted and
        // radioFemale for On-Hold, Closed and Cancelled.
        Ip = (RadioButton)radioStatusGroup.findViewById(R.id.radioMale);
        hold = (RadioButton)radioStatusGroup.findViewById(R.id.radioHold);
        closed = (RadioButton)radioStatusGroup.findViewById(R.id.radioCompleted);
        cancelled = (RadioButton)radioStatusGroup.findViewById(R.id.radioFemale);
        radioET=(RadioButton)radioSex.findViewById(R.id.radioET);
        radioTE=(RadioButton)radioSex.findViewById(R.id.radioTE);
        radioHigh = (RadioButton)radioPriorityGroup.findViewById(R.id.radioHigh);
        radioLow = (RadioButton)radioPriorityGroup.findViewById(R.id.radioLow);
        radioMedium = (RadioButton)radioPriorityGroup.findViewById(R.id.radioMedium);
        arrayList = new ArrayList<>();
        FinalAssigneeList = new ArrayList<>();
        token_list = new ArrayList<>();
        scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
        toImageView = (ImageView) findViewById(R.id.toImageView);//(for target calender)
        toDatetextView = (TextView) findViewById(R.id.toDatetextView);//(for target calender)
        assigneeDropDownCCImageView  = (ImageView) findViewById(R.id.assigneeDropDownCCImageView);
        assigneeForEditableDropDownImageView  = (ImageView) findViewById(R.id.assigneeForEditableDropDownImageView);
        percentageTextView = (TextView) findViewById(R.id.percentageTextView);
        percentageTextView1   = (TextView) findViewById(R.id.percentageTextView1);
        // All six selection lists start empty; task_details fills the selected and Already lists
        // from the loaded task, the pickers change the selected and Id lists.
        selectedAssigneeId = new ArrayList<>();
        selectedAssigneeId1 = new ArrayList<>();
selectedAssigneeName=new ArrayList<>();
selectedAssigneeName1=new ArrayList<>();
        AlreadyAssigneeName=new ArrayList<>();
        AlreadyAssigneeName1=new ArrayList<>();



    }

    /**
     * Sizes header, rows, icons, dropdown arrows and margins as fixed fractions of the stored
     * screen width and height so the layout scales with the device. Each value is truncated by the
     * int cast, not rounded, and a stored size of 0 makes every derived size 0.
     */
    private void DynamicValues() {

        // Worked example for a 1080 by 1920 screen: headerLayoutHeight is (int)(1920 × 0.0897) =
        // (int)172.224 = 172, rowLayoutHeight (int)115.776 = 115, contentLayoutWidth (int)651.564
        // = 651, DropDownTextViewWidth (int)244.836 = 244 and DropDownImageViewWidth (int)70.956 =
        // 70 pixels.
        int headerLayoutHeight = (int) (height *(0.0897));
        int slideImageLayout = (int) (width *(0.0575));//slideImageLayout
        int logoImageViewLayout = (int) (height *(0.0627));//logoImageViewLayout
        int logoMarginRight = (int) (width *(0.0460));//logoMarginRight
        int galleryViewLayout = (int) (width *(0.0833));//galleryViewLayout
        int galleryMarginRight = (int) (width *(0.046));//galleryMarginRight
        int attachMarginBottom = (int) (height *(0.0301));
        int textMarginLeft = (int) (width *(0.0267));
        int contentLayoutWidth = (int) (width *(0.6033));//contentLayout width
        int iconsLayoutWidth = (int) (width *(0.1590));//iconsLayout width
        int contentLayoutHeight = (int) (height *(0.2040));//contentLayout Height
        int galleryMainLayoutLayout = (int) (height *(0.1040));//galleryMainLayoutLayout
        int DropDownTextViewWidth = (int) (width *(0.2267));//dropdown textview width
        int rowLayoutHeight = (int) (height *(0.0603));//rowLayoutHeight
        int DropDownImageViewWidth = (int) (width *(0.0657));//status dropdown imageview width& dropdown image width
        int DropDownImageViewHeight = (int) (height *(0.0197));// dropdown image height
        int DropDownImageViewMarginLeft = (int) (width *(0.0333));
        int dateReschedule = (int) (width *(0.0667));//date reschedule arrow
        int fromDateMargin = (int) (height *(0.0871));
        int toDateMargin = (int) (height *(0.0271));
        int commentsSideMargin = (int) (width *(0.0833));
        int commentsTopMargin = (int) (height *(0.0242));
        int submitTextViewWidth = (int) (width *(0.4967));
        int submitTextViewHeight = (int) (height *(0.0484));
        int commentsRelativeLayoutHeight = (int) (height *(0.0488));
        int taskPrioritytextViewWidth = (int) (width *(0.2277));
        int marginFromSide = (int) (width *(0.0628));
        int topMargin = (int) (height *(0.0308));
        int toimageViewMarginRight = (int) (width *(0.0188));
        int percentageTextMarginTop = (int) (height *(0.0240));
        int toimageViewMarginLeft = (int) (width *(0.1188));
        int assigneeCCMarginTop = (int) (height *(0.0088));
        int assigneeCCDropDownImageWidth = (int) (width *(0.0757));
        int assigneeCCDropDownImageHeight = (int) (height *(0.0237));






        // Each block takes the view's current layout parameters, casts them to its parent's type,
        // RelativeLayout here, changes them and sets them back. The cast throws ClassCastException
        // if the layout file puts the view in a different kind of parent, so moving a view in the
        // XML means changing its block too.
        RelativeLayout.LayoutParams percentageTextViewLayoutparams = (RelativeLayout.LayoutParams) percentageTextView.getLayoutParams();
        percentageTextViewLayoutparams.setMargins(textMarginLeft, percentageTextMarginTop,0,0);
        percentageTextView.setLayoutParams(percentageTextViewLayoutparams);

        RelativeLayout.LayoutParams percentageTextView1Layoutparams = (RelativeLayout.LayoutParams) percentageTextView1.getLayoutParams();
        percentageTextView1Layoutparams.setMargins(textMarginLeft, percentageTextMarginTop,0,0);
        percentageTextView1.setLayoutParams(percentageTextView1Layoutparams);


        // The assignee and CC rows share the comments row height; on a 1920 high screen that is
        // (int)(1920 × 0.0488) = 93 pixels, with a top margin of (int)16.896 = 16.
        RelativeLayout.LayoutParams assigneeCCLayoutParams = (RelativeLayout.LayoutParams) assigneeCCLayout.getLayoutParams();
        assigneeCCLayoutParams.height = commentsRelativeLayoutHeight;
        assigneeCCLayoutParams.setMargins(0, assigneeCCMarginTop,0,0);
        assigneeCCLayout.setLayoutParams(assigneeCCLayoutParams);

        RelativeLayout.LayoutParams assigneeCCLayout1Params = (RelativeLayout.LayoutParams) assigneeCCLayout1.getLayoutParams();
        assigneeCCLayout1Params.setMargins(marginFromSide, topMargin,marginFromSide,0);
        assigneeCCLayout1.setLayoutParams(assigneeCCLayout1Params);



        RelativeLayout.LayoutParams assigneeCCDropDownImageLayoutparams = (RelativeLayout.LayoutParams) assigneeDropDownCCImageView.getLayoutParams();
        assigneeCCDropDownImageLayoutparams.width = assigneeCCDropDownImageWidth;
        assigneeCCDropDownImageLayoutparams.height = assigneeCCDropDownImageHeight;
        assigneeDropDownCCImageView.setLayoutParams(assigneeCCDropDownImageLayoutparams);

        RelativeLayout.LayoutParams assigneeForEditableDropDownImageViewLayoutparams = (RelativeLayout.LayoutParams) assigneeForEditableDropDownImageView.getLayoutParams();
        assigneeForEditableDropDownImageViewLayoutparams.width = assigneeCCDropDownImageWidth;
        assigneeForEditableDropDownImageViewLayoutparams.height = assigneeCCDropDownImageHeight;
        assigneeForEditableDropDownImageView.setLayoutParams(assigneeForEditableDropDownImageViewLayoutparams);


        // The target-date picker icon gets a left margin of 0.1188 and a right margin of 0.0188 of
        // the width, 128 and 20 pixels on a 1080 wide screen.
        RelativeLayout.LayoutParams toimagelayout = (RelativeLayout.LayoutParams) toImageView.getLayoutParams();
        toimagelayout.setMargins(toimageViewMarginLeft, 0,toimageViewMarginRight,0);
        toImageView.setLayoutParams(toimagelayout);


        RelativeLayout.LayoutParams headerLayoutparams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        headerLayoutparams.height = headerLayoutHeight;
        headerLayout.setLayoutParams(headerLayoutparams);

        RelativeLayout.LayoutParams galleryMainLayoutParams = (RelativeLayout.LayoutParams) galleryMainLayout.getLayoutParams();
        galleryMainLayoutParams.height = galleryMainLayoutLayout;
        galleryMainLayout.setLayoutParams(galleryMainLayoutParams);

        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.height = contentLayoutHeight;
        contentLayoutParams.width = contentLayoutWidth;
        contentLayout.setLayoutParams(contentLayoutParams);

        // VisualLayout reuses contentLayout's freshly set height so both stay the same size; on a
        // 1920 high screen that is (int)391.68 = 391 pixels.
        int VisualLayoutHeight = contentLayoutParams.height;//VisualLayoutHeight value
        RelativeLayout.LayoutParams VisualLayoutParams = (RelativeLayout.LayoutParams) VisualLayout.getLayoutParams();
        VisualLayoutParams.height = VisualLayoutHeight;
        VisualLayout.setLayoutParams(VisualLayoutParams);

        // The icon area matches the header height so the back target fills it; on 1080 by 1920 it
        // is 171 wide and 172 high.
        RelativeLayout.LayoutParams iconsLayoutParams = (RelativeLayout.LayoutParams) iconsLayout.getLayoutParams();
        iconsLayoutParams.height = headerLayoutHeight;
        iconsLayoutParams.width = iconsLayoutWidth;
        iconsLayout.setLayoutParams(iconsLayoutParams);

        RelativeLayout.LayoutParams slideMenuImageViewParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        slideMenuImageViewParams.width = slideImageLayout;
        slideMenuImageViewParams.height = slideImageLayout;
        slideMenuImageView.setLayoutParams(slideMenuImageViewParams);

        RelativeLayout.LayoutParams logoImageViewParams = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();
        logoImageViewParams.setMargins(0, 0,logoMarginRight,0);
        logoImageViewParams.width = logoImageViewLayout;
        logoImageViewParams.height = logoImageViewLayout;
        logoImageView.setLayoutParams(logoImageViewParams);


        RelativeLayout.LayoutParams galleryImageViewParams = (RelativeLayout.LayoutParams) galleryImageView.getLayoutParams();
        galleryImageViewParams.setMargins(0, 0,galleryMarginRight,0);
        galleryImageViewParams.height = galleryViewLayout;
        galleryImageViewParams.width = galleryViewLayout;
        galleryImageView.setLayoutParams(galleryImageViewParams);

        RelativeLayout.LayoutParams infoblackViewParams = (RelativeLayout.LayoutParams) infoTextView.getLayoutParams();
        infoblackViewParams.setMargins(textMarginLeft,0,0, 0);
        infoTextView.setLayoutParams(infoblackViewParams);

        RelativeLayout.LayoutParams notesblackViewParams = (RelativeLayout.LayoutParams) notesTextView.getLayoutParams();
        notesblackViewParams.setMargins(textMarginLeft,0,0, 0);
        notesTextView.setLayoutParams(notesblackViewParams);

        RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) statusLayout.getLayoutParams();
        statusLayoutParams.height = rowLayoutHeight;
        statusLayout.setLayoutParams(statusLayoutParams);

        RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
        infoLayoutParams.height = rowLayoutHeight;
        infoLayout.setLayoutParams(infoLayoutParams);


        // The dropdown arrows and their labels sit in LinearLayout rows, so their parameters are
        // cast to LinearLayout.LayoutParams. Every arrow gets the same size, 70 by 37 pixels on
        // 1080 by 1920, and a left margin of (int)35.964 = 35.
        LinearLayout.LayoutParams DropDownImageViewLayoutParams = (LinearLayout.LayoutParams) statusDropDownImageView.getLayoutParams();
        DropDownImageViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0,0);
        DropDownImageViewLayoutParams.height = DropDownImageViewHeight;
        DropDownImageViewLayoutParams.width = DropDownImageViewWidth;
        statusDropDownImageView.setLayoutParams(DropDownImageViewLayoutParams);

        LinearLayout.LayoutParams yetToStartTextViewLayoutParams = (LinearLayout.LayoutParams) yetToStartTextView.getLayoutParams();
        yetToStartTextViewLayoutParams.width = DropDownTextViewWidth;
        yetToStartTextViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0, 0);
        yetToStartTextView.setLayoutParams(yetToStartTextViewLayoutParams);

        RelativeLayout.LayoutParams priorityLayoutParams = (RelativeLayout.LayoutParams) priorityLayout.getLayoutParams();
        priorityLayoutParams.height = rowLayoutHeight;
        priorityLayout.setLayoutParams(priorityLayoutParams);


        LinearLayout.LayoutParams DropDownImageViewLayoutParams1 = (LinearLayout.LayoutParams) priorityDropDownImageView.getLayoutParams();
        DropDownImageViewLayoutParams1.setMargins(DropDownImageViewMarginLeft,0,0,0);
        DropDownImageViewLayoutParams1.height = DropDownImageViewHeight;
        DropDownImageViewLayoutParams1.width = DropDownImageViewWidth;
        priorityDropDownImageView.setLayoutParams(DropDownImageViewLayoutParams1);

        LinearLayout.LayoutParams priorityTextViewLayoutParams = (LinearLayout.LayoutParams) priorityTextView.getLayoutParams();
        priorityTextViewLayoutParams.width = DropDownTextViewWidth;
        priorityTextViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0, 0);
        priorityTextView.setLayoutParams(priorityTextViewLayoutParams);


        LinearLayout.LayoutParams assigneeDropDownImageViewLayoutParams = (LinearLayout.LayoutParams) assigneeDropDownImageView.getLayoutParams();
        assigneeDropDownImageViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0,0);
        assigneeDropDownImageViewLayoutParams.height = DropDownImageViewHeight;
        assigneeDropDownImageViewLayoutParams.width = DropDownImageViewWidth;
        assigneeDropDownImageView.setLayoutParams(assigneeDropDownImageViewLayoutParams);


        LinearLayout.LayoutParams assigneeTextViewLayoutParams = (LinearLayout.LayoutParams) assigneeTextView.getLayoutParams();
        assigneeTextViewLayoutParams.width = DropDownTextViewWidth;
        assigneeTextViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0, 0);
        assigneeTextView.setLayoutParams(assigneeTextViewLayoutParams);

        LinearLayout.LayoutParams responsibleDropDownImageViewLayoutParams = (LinearLayout.LayoutParams) responsibleDropDownImageView.getLayoutParams();
        responsibleDropDownImageViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0,0);
        responsibleDropDownImageViewLayoutParams.height = DropDownImageViewHeight;
        responsibleDropDownImageViewLayoutParams.width = DropDownImageViewWidth;
        responsibleDropDownImageView.setLayoutParams(responsibleDropDownImageViewLayoutParams);


        LinearLayout.LayoutParams responsibleTextViewLayoutParams = (LinearLayout.LayoutParams) responsibleTextView.getLayoutParams();
        responsibleTextViewLayoutParams.width = DropDownTextViewWidth;
        responsibleTextViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0, 0);
        responsibleTextView.setLayoutParams(responsibleTextViewLayoutParams);

        RelativeLayout.LayoutParams doneLayoutParams = (RelativeLayout.LayoutParams) doneLayout.getLayoutParams();
        doneLayoutParams.height = rowLayoutHeight;
        doneLayout.setLayoutParams(doneLayoutParams);


        LinearLayout.LayoutParams doneDropDownImageViewLayoutParams = (LinearLayout.LayoutParams) doneDropDownImageView.getLayoutParams();
        doneDropDownImageViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0,0);
        doneDropDownImageViewLayoutParams.height = DropDownImageViewHeight;
        doneDropDownImageViewLayoutParams.width = DropDownImageViewWidth;
        doneDropDownImageView.setLayoutParams(doneDropDownImageViewLayoutParams);


        LinearLayout.LayoutParams doneTextViewLayoutParams = (LinearLayout.LayoutParams) doneTextView.getLayoutParams();
        doneTextViewLayoutParams.width = DropDownTextViewWidth;
        doneTextViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0, 0);
        doneTextView.setLayoutParams(doneTextViewLayoutParams);

        RelativeLayout.LayoutParams spenttimeLayoutParams = (RelativeLayout.LayoutParams) spentTimeLayout.getLayoutParams();
        spenttimeLayoutParams.height = rowLayoutHeight;
        spentTimeLayout.setLayoutParams(spenttimeLayoutParams);


        LinearLayout.LayoutParams spentTimeImageViewLayoutParams = (LinearLayout.LayoutParams) spentTimeImageView.getLayoutParams();
        spentTimeImageViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0,0);
        spentTimeImageViewLayoutParams.height = DropDownImageViewHeight;
        spentTimeImageViewLayoutParams.width = DropDownImageViewWidth;
        spentTimeImageView.setLayoutParams(spentTimeImageViewLayoutParams);


        LinearLayout.LayoutParams spentTimeTextViewLayoutParams = (LinearLayout.LayoutParams) spentTimeTextView.getLayoutParams();
        spentTimeTextViewLayoutParams.width = DropDownTextViewWidth;
        spentTimeTextViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0, 0);
        spentTimeTextView.setLayoutParams(spentTimeTextViewLayoutParams);

        // The from and to reschedule arrows are square, (int)(width × 0.0667) on each side, which
        // is 72 pixels on a 1080 wide screen.
        RelativeLayout.LayoutParams fromDateImageViewParams = (RelativeLayout.LayoutParams) fromDateImageView.getLayoutParams();
        fromDateImageViewParams.height = dateReschedule;
        fromDateImageViewParams.width = dateReschedule;
        fromDateImageView.setLayoutParams(fromDateImageViewParams);

        RelativeLayout.LayoutParams fromDateLayoutParams = (RelativeLayout.LayoutParams) fromDateLayout.getLayoutParams();
        fromDateLayoutParams.setMargins(0,fromDateMargin,0,0);
        fromDateLayout.setLayoutParams(fromDateLayoutParams);


        RelativeLayout.LayoutParams fromDateTextViewLayoutParams = (RelativeLayout.LayoutParams) fromDateTextView.getLayoutParams();
        fromDateTextViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0,0);
        fromDateTextView.setLayoutParams(fromDateTextViewLayoutParams);

        RelativeLayout.LayoutParams toDateImageViewParams = (RelativeLayout.LayoutParams) toDateImageView.getLayoutParams();
        toDateImageViewParams.height = dateReschedule;
        toDateImageViewParams.width = dateReschedule;
        toDateImageView.setLayoutParams(toDateImageViewParams);



        RelativeLayout.LayoutParams toDateLayoutParams = (RelativeLayout.LayoutParams) toDateLayout.getLayoutParams();
        toDateLayoutParams.setMargins(0,toDateMargin,0,0);
        toDateLayout.setLayoutParams(toDateLayoutParams);

        RelativeLayout.LayoutParams toDateTextViewLayoutParams = (RelativeLayout.LayoutParams) toDateTextView.getLayoutParams();
        toDateTextViewLayoutParams.setMargins(DropDownImageViewMarginLeft,0,0,0);
        toDateTextView.setLayoutParams(toDateTextViewLayoutParams);


        RelativeLayout.LayoutParams toLayoutParams = (RelativeLayout.LayoutParams) toLayout.getLayoutParams();
        toLayoutParams.setMargins(0,toDateMargin,0,0);
        toLayout.setLayoutParams(toLayoutParams);

        RelativeLayout.LayoutParams TextViewLayoutParams = (RelativeLayout.LayoutParams) TextViewLayout.getLayoutParams();
        TextViewLayoutParams.height = commentsRelativeLayoutHeight;
        TextViewLayout.setLayoutParams(TextViewLayoutParams);

        RelativeLayout.LayoutParams commentslayoutparams = (RelativeLayout.LayoutParams) commentsLayout.getLayoutParams();
        commentslayoutparams.height = commentsRelativeLayoutHeight;
        commentsLayout.setLayoutParams(commentslayoutparams);




        RelativeLayout.LayoutParams commentsEditTextViewparams = (RelativeLayout.LayoutParams) commentsEditText.getLayoutParams();
        commentsEditTextViewparams.setMargins(commentsSideMargin,commentsTopMargin,commentsSideMargin,0);
        commentsEditText.setLayoutParams(commentsEditTextViewparams);

        // The submit view lives in a LinearLayout; its bottom margin equals its own height, 92
        // pixels on a 1920 high screen, leaving that much space below it, and its width is 536
        // pixels at 1080 wide.
        LinearLayout.LayoutParams submitTextViewParams = (LinearLayout.LayoutParams) submitTextView.getLayoutParams();
        submitTextViewParams.setMargins(0,0,0,submitTextViewHeight);
        submitTextViewParams.height = submitTextViewHeight;
        submitTextViewParams.width = submitTextViewWidth;
        submitTextView.setLayoutParams(submitTextViewParams);

        RelativeLayout.LayoutParams assigneeMainLayoutParams = (RelativeLayout.LayoutParams) assigneeMainLayout.getLayoutParams();
        assigneeMainLayoutParams.height = commentsRelativeLayoutHeight;
        assigneeMainLayoutParams.setMargins(0,assigneeCCMarginTop,0,0);
        assigneeMainLayout.setLayoutParams(assigneeMainLayoutParams);


        RelativeLayout.LayoutParams assigneeForEditableLayoutTextViewparams = (RelativeLayout.LayoutParams) assigneeForEditableLayout.getLayoutParams();
        assigneeForEditableLayoutTextViewparams.setMargins(marginFromSide,topMargin,marginFromSide,0);
        assigneeForEditableLayout.setLayoutParams(assigneeForEditableLayoutTextViewparams);

        // The editable rows share marginFromSide on both sides and topMargin above, 67 and 59
        // pixels on 1080 by 1920, so they line up in one column.
        RelativeLayout.LayoutParams taskcompletionLayoutTextViewparams = (RelativeLayout.LayoutParams) taskcompletionLayout.getLayoutParams();
        taskcompletionLayoutTextViewparams.height = rowLayoutHeight;
        taskcompletionLayoutTextViewparams.setMargins(marginFromSide,topMargin,marginFromSide,0);
        taskcompletionLayout.setLayoutParams(taskcompletionLayoutTextViewparams);

        RelativeLayout.LayoutParams taskSpenttimeLayoutTextViewparams = (RelativeLayout.LayoutParams) taskSpenttimeLayout.getLayoutParams();
        taskSpenttimeLayoutTextViewparams.height = rowLayoutHeight;
        taskSpenttimeLayoutTextViewparams.setMargins(marginFromSide,topMargin,marginFromSide,0);
        taskSpenttimeLayout.setLayoutParams(taskSpenttimeLayoutTextViewparams);

        RelativeLayout.LayoutParams attachMainLayoutParams = (RelativeLayout.LayoutParams) attachMainLayout.getLayoutParams();
        attachMainLayoutParams.height = rowLayoutHeight;
        attachMainLayoutParams.setMargins(commentsSideMargin,0,commentsSideMargin,attachMarginBottom);
        attachMainLayout.setLayoutParams(attachMainLayoutParams);


        // The three label columns of the edit form share one width, (int)(width × 0.2277), which
        // is 245 pixels at 1080 wide, so their values start at the same x.
        RelativeLayout.LayoutParams taskPrioritytextViewparams = (RelativeLayout.LayoutParams) taskPrioritytextView.getLayoutParams();
        taskPrioritytextViewparams.width = taskPrioritytextViewWidth;
        taskPrioritytextViewparams.setMargins(marginFromSide,0,0,0);
        taskPrioritytextView.setLayoutParams(taskPrioritytextViewparams);


        RelativeLayout.LayoutParams taskStatusForEditableTextViewparams = (RelativeLayout.LayoutParams) taskStatusForEditableTextView.getLayoutParams();
        taskStatusForEditableTextViewparams.width = taskPrioritytextViewWidth;
        taskStatusForEditableTextViewparams.setMargins(marginFromSide,0,0,0);
        taskStatusForEditableTextView.setLayoutParams(taskStatusForEditableTextViewparams);


        RelativeLayout.LayoutParams taskTypeTextViewtparams = (RelativeLayout.LayoutParams) taskTypeTextView.getLayoutParams();
        taskTypeTextViewtparams.width = taskPrioritytextViewWidth;
        taskTypeTextViewtparams.setMargins(marginFromSide,0,0,0);
        taskTypeTextView.setLayoutParams(taskTypeTextViewtparams);


    }


    /**
     * Routes taps on the edit toggles, the assignee and CC rows, the attachment header, browse,
     * submit, restart, target-date and logo views to onClick; the icons area gets its own listener
     * in Functionality.
     */
    private void ClickEvents() {

        SelectImage.setOnClickListener(this);
        SelectLayout.setOnClickListener(this);
        assigneeForEditableLayout.setOnClickListener(this);
        assigneeSubCCLayout.setOnClickListener(this);

        TextViewLayout.setOnClickListener(this);
        commentsLayout.setOnClickListener(this);


        galleryImageView.setOnClickListener(this);
        browseTextView.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
        EditTextView.setOnClickListener(this);//edit

        toImageView.setOnClickListener(this);//(for target calender)
        logoImageView.setOnClickListener(this);


    }
    /**
     * Starts the loads, reads the logged-in user from the UserInfo preferences and colours part of
     * the two header labels.
     */
    private void Functionality() {


        // The loads start before USerName, Email, User_id and Password are read; this still works
        // because each task's onPostExecute runs on the main thread only after onCreate returns,
        // and task_details compares Owner_name with Email there. Code that reads these fields
        // inside a doInBackground started here would see them unset.
        GetTaskInfo();
        pref =  getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName         = pref.getString("RegisteredUserName", "");
        Email            = pref.getString("RegisteredUserEmail", "");
        User_id          = pref.getString("RegisteredUserID", "");
        System.out.println("User_id"+User_id);
        Password         = pref.getString("RegisteredUserPassword", "");

        // Colours the first 8 characters of the title text and the first 6 of the address text
        // black; setSpan needs the layout's text to be at least that long. task_details later
        // replaces both texts with plain strings.
        SpannableString spanStrings = new SpannableString(taskTittleTextView.getText().toString());
        SpannableString address = new SpannableString(addressTextView.getText().toString());

        spanStrings.setSpan(new ForegroundColorSpan( Color.BLACK ), 0, 8, 0 );
        address.setSpan(new ForegroundColorSpan( Color.BLACK ), 0, 6, 0 );
        addressTextView.setText(address);
        taskTittleTextView.setText(spanStrings);

        // Tapping the icon area behaves like Back and goes through ExitApp.
        iconsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Reads Task_Id and TAG from the launching intent and starts task_details and comments_details
     * with the id. TAG is compared later in ExitApp and in every notification branch.
     */
    private void GetTaskInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            TaskId   = intent.getStringExtra("Task_Id");
            System.out.println("TaskId "+TaskId);
            TAG  = intent.getStringExtra("TAG");
            System.out.println("TAG "+TAG);


        }
        // Without a Task_Id no request is made, so task_owner_name and the selection lists stay
        // unfilled and the screen keeps its layout defaults.
        if (TaskId != null) {
            new task_details().execute(TaskId);
            new comments_details().execute(TaskId);
        }

    }

    /**
     * Dispatches by view id: three ids toggle edit mode through Select, the two assignee rows open
     * the Assigned To or CC picker, and submit starts the update chain.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.EditTextView:
                Select();
                break;
            case R.id.SelectImage:
                Select();
                break;
            case R.id.SelectLayout:
                Select();
                break;
            // attach_Files is true while the attachment list is hidden; a tap shows the list and
            // flips the flag, the next tap hides it and restores the header text and down arrow.
            case R.id.TextViewLayout:
                if(attach_Files){
                    attach_Files=false;
                    filesTextView.setText("To Hide Attach Files - Click Here");
                    AttachDownImage.setImageResource(R.drawable.up);
                    fileItemTextView.setVisibility(View.VISIBLE);
                }else{
                    attach_Files = true;
                    filesTextView.setText(resources.getString(R.string.attachfiles));
                    fileItemTextView.setVisibility(View.GONE);
                    AttachDownImage.setImageResource(R.drawable.down);
                }
                break;
            // Assigneelist gets "0" as its extra parameter; the second value selects the picker,
            // "1" for Assigned To and "2" for CC.
            case R.id.assigneeForEditableLayout:
                new Assigneelist().execute("0","1");
                break;
            case R.id.assigneeSubCCLayout:
                new Assigneelist().execute("0","2");
                break;
            case R.id.browseTextView:
                browseFiles();
                break;
            // Starts a new copy of this screen with the same Task_Id and TAG, which reloads task
            // and comments from the server; the current copy is not finished here.
            case R.id.galleryImageView:
                Intent intent = new Intent(this, TaskDetailsActivity.class);
                intent.putExtra("Task_Id", TaskId);
                intent.putExtra("TAG", TAG);
                startActivity(intent);
                break;
            // Goes to the dashboard and finishes this screen directly, without the TAG routing of
            // ExitApp.
            case R.id.logoImageView:
                startActivity(new Intent(this, DashBoardActivity.class));
                finish();


                break;


            case R.id.submitTextView:
                TaskDetails_Update();
                break;

            case R.id.toImageView://(for target calender)
                toDatePicker();//(for target calender)
                break;

        }
    }
    /**
     * Shows the target-date picker; its result is handled in toDatePickerFragment.onDateSet.
     */
    private void toDatePicker() {
        DialogFragment newFragment = new toDatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }
    /**
     * Static nested fragment, so it reaches the activity only through the static fields context,
     * toDatetextView, TaskFromDate, tdate and date.
     */
    public static class toDatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            tdate = Calendar.getInstance();
            // The picker opens on today's date, not on the task's current target date.
            int year = tdate.get(Calendar.YEAR);
            int month = tdate.get(Calendar.MONTH);
            int day = tdate.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }
        /**
         * Formats the picked date as dd-MM-yyyy, compares it with TaskFromDate and writes it to
         * toDatetextView only when it is on or after that date; otherwise a Toast is shown and the
         * label keeps its old value.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String Smonth = null;
            String Sday = null;
            // DatePicker months run 0 to 11; after adding 1, months 1 to 9 get a leading zero and
            // 10 to 12 are used as they are, so month index 2 becomes "03".
            month = month +1;
            if(month == 10 || month == 11 || month == 12){
                Smonth = String.valueOf(month);
            }else{
                Smonth = "0" + month;
            }

            // Days 1 to 9 get a leading zero, so day 5 becomes "05" while day 15 stays "15",
            // matching the dd part that isDateAfter parses.
            if(day == 1){
                Sday = "0" + day;
            }else if (day == 2){
                Sday = "0" + day;
            }else if (day == 3){
                Sday = "0" + day;
            }else if (day == 4){
                Sday = "0" + day;
            }else if (day == 5){
                Sday = "0" + day;
            }else if (day == 6){
                Sday = "0" + day;
            }else if (day == 7){
                Sday = "0" + day;
            }else if (day == 8){
                Sday = "0" + day;
            }else if (day == 9){
                Sday = "0" + day;
            }else{
                Sday = String.valueOf(day);
            }

            // For day 5 of month index 2 this gives "05-03-" followed by the four-digit year, the
            // same shape the server sends in to_date and task_from_date.
            final String datetime = Sday+"-"+Smonth+"-"+String.valueOf(year);

            // isDateAfter stores its result in the static date, which is read right after; the
            // picked date is accepted when TaskFromDate is the same day or earlier.
            isDateAfter(TaskFromDate,datetime);
            if (date == false){
                Toast.makeText(context, "Target Date Cannot Be Greater Than Task From Date", Toast.LENGTH_LONG).show();
            }else{
                toDatetextView.setText(datetime);
            }
        }
    }

    /**
     * Shared with the static fragment: tdate is the calendar used for the picker's initial date,
     * date holds the last isDateAfter result.
     */
    static Calendar tdate;
    static Boolean date;
    /**
     * Parses both strings as dd-MM-yyyy and sets the static date to true when startDate is before
     * or equal to endDate and false when it is later; the same value is returned. On a
     * ParseException the static keeps whatever value it held before the call.
     */
    public static Boolean isDateAfter(String startDate,String endDate)
    {
        try {
            String  myFormatString = "dd-MM-yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);
            Date  startingDate = df.parse(startDate);
            Date  endingDate = df.parse(endDate);

            // Both strings parse to midnight of their day, so two strings naming the same calendar
            // day compare equal and count as accepted.
            if (startingDate.before(endingDate))
            {
                date = true;

            }
            else if(startingDate.equals(endingDate))
                date = true;
            else
                date = false;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }
    /**
     * Reads the checked button in each radio group, converts the labels into the numeric codes the
     * server expects and starts Task_Update. Each group needs a checked button, which task_details
     * provides after a successful load; with none, findViewById gets -1 and reading the label
     * fails.
     */
    private void TaskDetails_Update() {

        int selectedStatusId = radioStatusGroup.getCheckedRadioButtonId();
        int selectedsubStatusId = radioPriorityGroup.getCheckedRadioButtonId();
        int selectedtypeStatusId = radioSex.getCheckedRadioButtonId();
        radioStatusButton = (RadioButton) findViewById(selectedStatusId);
        radioPriority = (RadioButton) findViewById(selectedsubStatusId);
        radioType = (RadioButton) findViewById(selectedtypeStatusId);

       // TaskStatus, Priority and Type are overwritten with codes below, while TaskStatus1,
       // Priority1 and Type1 keep the labels for the mail subject and table.
       TaskStatus = radioStatusButton.getText().toString();
        TaskStatus1 = radioStatusButton.getText().toString();
        Comments = commentsEditText.getText().toString();
        AttachFiles=  attachPhotoTextView.getText().toString();
        Priority=  radioPriority.getText().toString();
        Priority1=  radioPriority.getText().toString();
        Type=  radioType.getText().toString();
        Type1=  radioType.getText().toString();
        System.out.println("TaskStatus"+ TaskStatus);
        // The target date currently shown, either the loaded to_date or one accepted by the
        // picker; Task_Update compares it with To_Date to choose the endpoint.
        TargetDate = toDatetextView.getText().toString();

        // Label to status code: In-Progress gives 2, Closed 3, Cancelled 4, On-Hold 5 and any
        // other label 1. Matching is exact, so a label differing in case or spacing is sent as 1.
        if (TaskStatus.equals("In-Progress")) {
            TaskStatus = "2";
        }else if (TaskStatus.equals("Cancelled")) {
            TaskStatus = "4";
        }else if (TaskStatus.equals("On-Hold")) {
            TaskStatus = "5";
        }else if (TaskStatus.equals("Closed")) {
            TaskStatus = "3";
        }else {
            TaskStatus = "1";
        }

        // The 80/20 label gives type 1; any other type label gives 2.
        if (Type.equals("80/20")) {
            Type = "1";
        }else {
            Type = "2";
        }


        // High gives 1, Low gives 2 and anything else, Medium included, gives 3.
        if (Priority.equals("High")) {
            Priority = "1";
        }
        else if (Priority.equals("Low")) {
            Priority = "2";
        }else {
            Priority = "3";
        }
        // Argument order is fixed by Task_Update.doInBackground: task id, user id (sent as
        // task_owner_id), type, priority, status, comments and target date.
        new Task_Update().execute(TaskId,User_id,Type,Priority,TaskStatus,Comments,TargetDate);
    }





    /**
     * Opens the system chooser for any MIME type; the result returns to onActivityResult with
     * MY_INTENT_CLICK.
     */
    private void browseFiles() {

        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"),MY_INTENT_CLICK);
    }

    /**
     * Saves and restores fileUri so it survives activity recreation; selectedImageUri and the
     * attachment label are not part of this saved state.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
    }
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * Only a successful return from the file chooser is handled; a cancelled pick or a null intent
     * leaves the previous selection in place.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int RESULT, final Intent intent) {
        super.onActivityResult(requestCode, RESULT, intent);
        if (RESULT == RESULT_OK && requestCode == MY_INTENT_CLICK) {
            if (null == intent) {
                return;
            }
            selectedImageUri = intent.getData();

            BrowseFiles();

        }

    }

    /**
     * true while the attachment list is collapsed; toggled by the TextViewLayout branch of
     * onClick.
     */
    Boolean attach_Files = true;
    String galleryFileName = "";
    /**
     * Turns the picked URI into a file path, shows it in attachPhotoTextView and previews the file
     * in fileImageView. That label is the attachment flag of the update chain: while it equals
     * R.string.files nothing is attached, otherwise its text is uploaded by Attachment_Update and
     * attached to the mail as a local path.
     */
    private void BrowseFiles() {
        Bitmap bitmap = null;

        galleryFileName = ImageFilePath.getPath(getApplicationContext(), selectedImageUri);
        System.out.println("ImageFilePath" + galleryFileName);

        attachPhotoTextView.setText(galleryFileName);


        // decodeStream returns null for content that is not an image, such as a PDF, and a
        // FileNotFoundException leaves bitmap null as well; setImageBitmap(null) then clears the
        // preview.
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        fileImageView.setImageBitmap(bitmap);

    }

    private void TaskAssignee() {

        new Assigneelist().execute("0");


    }


    /**
     * Toggles between read-only and edit layouts. Entering edit mode hides the work date row, the
     * restart icon and the Edit link and shows the status, type, priority, completion, assignee
     * and CC editors; leaving reverses this. The submit and add-comment areas stay visible in both
     * states.
     */
    private void Select() {

        if (!isSearchIconClicked) {
            isSearchIconClicked = true;
            workdateLayout.setVisibility(View.GONE);
            SelectImage.setVisibility(View.VISIBLE);
            SelectImage.setImageResource(R.drawable.up);

            SubmitLayout.setVisibility(View.VISIBLE);
            galleryImageView.setVisibility(View.GONE);
            addCommentsLayout.setVisibility(View.VISIBLE);
            EditTextView.setVisibility(View.GONE);
            taskStatusForEditableLayout.setVisibility(View.VISIBLE);
            taskTypeLayout.setVisibility(View.VISIBLE);

            taskPriorityForEditableLayout.setVisibility(View.VISIBLE);

            taskcompletionLayout.setVisibility(View.VISIBLE);
            assigneeForEditableLayout.setVisibility(View.VISIBLE);
            assigneeCCLayout.setVisibility(View.VISIBLE);
            assigneeSubCCLayout.setVisibility(View.VISIBLE);
            assigneeMainLayout.setVisibility(View.VISIBLE);

        } else {
            // Returning to read-only mode resets the Edit link text and hides SelectImage; choices
            // made in the radio groups and pickers remain and are still sent by a later submit.
            isSearchIconClicked = false;
            isSearchIconClicked = false;
            workdateLayout.setVisibility(View.VISIBLE);
            SelectImage.setVisibility(View.GONE);
            SelectImage.setImageResource(R.drawable.down);

            SubmitLayout.setVisibility(View.VISIBLE);
            galleryImageView.setVisibility(View.VISIBLE);
            addCommentsLayout.setVisibility(View.VISIBLE);
            EditTextView.setVisibility(View.VISIBLE);
            EditTextView.setText("Edit");
            taskStatusForEditableLayout.setVisibility(View.GONE);
            taskTypeLayout.setVisibility(View.GONE);

            taskPriorityForEditableLayout.setVisibility(View.GONE);

            taskcompletionLayout.setVisibility(View.GONE);
            assigneeForEditableLayout.setVisibility(View.GONE);
            assigneeCCLayout.setVisibility(View.GONE);
            assigneeSubCCLayout.setVisibility(View.GONE);
            assigneeMainLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Back and the icon area both end in ExitApp, so this screen is not just popped off the stack.
     */
    @Override
    public void onBackPressed() {
        ExitApp();
    }

    // Closes the open task screens and returns to the list the task was opened from.
    private void ExitApp() {
        // Each of the ten TAG branches finishes the same set of known screens, this one included,
        // through their static act handles, and then starts the screen for that TAG. A TAG
        // matching none of them finishes and starts nothing, so Back leaves this screen open.
        if (TAG.equals("AllTaskByMyTask")) {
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
            if (act != null) {
                act.finish();
            }
            if (DueTodayActivity.act != null) {
                DueTodayActivity.act.finish();
            }
            if (DueWeekActivity.act != null) {
                DueWeekActivity.act.finish();
            }
            if (NewTaskActivity.act != null) {
                NewTaskActivity.act.finish();
            }
            // TAB selects the tab the list opens on: "0" for the MyTask variants of TAG and "1"
            // for the Assignments variants.
            Intent intent = new Intent(this, AllTaskActivity.class);
            intent.putExtra("TAB", "0");
            startActivity(intent);
            finish();
        } else if (TAG.equals("AllTaskByAssignments")) {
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
            if (act != null) {
                act.finish();
            }
            if (DueTodayActivity.act != null) {
                DueTodayActivity.act.finish();
            }
            if (DueWeekActivity.act != null) {
                DueWeekActivity.act.finish();
            }
            if (NewTaskActivity.act != null) {
                NewTaskActivity.act.finish();
            }
            Intent intent = new Intent(this, AllTaskActivity.class);
            intent.putExtra("TAB", "1");
            startActivity(intent);
            finish();
        } else if (TAG.equals("MyTask")) {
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
            if (act != null) {
                act.finish();
            }
            if (DueTodayActivity.act != null) {
                DueTodayActivity.act.finish();
            }
            if (DueWeekActivity.act != null) {
                DueWeekActivity.act.finish();
            }
            if (NewTaskActivity.act != null) {
                NewTaskActivity.act.finish();
            }
            // The MyTask and Assignment screens are started without a TAB extra.
            startActivity(new Intent(this, MyTaskActivity.class));
            finish();
        } else if (TAG.equals("Assignment")) {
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
            if (act != null) {
                act.finish();
            }
            if (DueTodayActivity.act != null) {
                DueTodayActivity.act.finish();
            }
            if (DueWeekActivity.act != null) {
                DueWeekActivity.act.finish();
            }
            if (NewTaskActivity.act != null) {
                NewTaskActivity.act.finish();
            }
            startActivity(new Intent(this, AssignmentsActivity.class));
            finish();
        } else if (TAG.equals("DueWeekByAssignments")) {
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
            if (act != null) {
                act.finish();
            }
            if (DueTodayActivity.act != null) {
                DueTodayActivity.act.finish();
            }
            if (DueWeekActivity.act != null) {
                DueWeekActivity.act.finish();
            }
            if (NewTaskActivity.act != null) {
                NewTaskActivity.act.finish();
            }
            Intent intent = new Intent(this, DueWeekActivity.class);
            intent.putExtra("TAB", "1");
            startActivity(intent);
            finish();
        } else if (TAG.equals("DueWeekByMyTask")) {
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
            if (act != null) {
                act.finish();
            }
            if (DueTodayActivity.act != null) {
                DueTodayActivity.act.finish();
            }
            if (DueWeekActivity.act != null) {
                DueWeekActivity.act.finish();
            }
            if (NewTaskActivity.act != null) {
                NewTaskActivity.act.finish();
            }
            Intent intent = new Intent(this, DueWeekActivity.class);
            intent.putExtra("TAB", "0");
            startActivity(intent);
            finish();
        } else if (TAG.equals("DueTodayByAssignments")) {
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
            if (act != null) {
                act.finish();
            }
            if (DueTodayActivity.act != null) {
                DueTodayActivity.act.finish();
            }
            if (DueWeekActivity.act != null) {
                DueWeekActivity.act.finish();
            }
            if (NewTaskActivity.act != null) {
                NewTaskActivity.act.finish();
            }
            Intent intent = new Intent(this, DueTodayActivity.class);
            intent.putExtra("TAB", "1");
            startActivity(intent);
            finish();
        } else if (TAG.equals("DueTodayByMyTask")) {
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
            if (act != null) {
                act.finish();
            }
            if (DueTodayActivity.act != null) {
                DueTodayActivity.act.finish();
            }
            if (DueWeekActivity.act != null) {
                DueWeekActivity.act.finish();
            }
            if (NewTaskActivity.act != null) {
                NewTaskActivity.act.finish();
            }
            Intent intent = new Intent(this, DueTodayActivity.class);
            intent.putExtra("TAB", "0");
            startActivity(intent);
            finish();
        } else if (TAG.equals("OverDueByAssignments")) {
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
            if (act != null) {
                act.finish();
            }
            if (DueTodayActivity.act != null) {
                DueTodayActivity.act.finish();
            }
            if (DueWeekActivity.act != null) {
                DueWeekActivity.act.finish();
            }
            if (NewTaskActivity.act != null) {
                NewTaskActivity.act.finish();
            }
            // The two OverDue variants return to OverDueActivity with the same TAB convention as
            // the other lists.
            Intent intent = new Intent(this, OverDueActivity.class);
            intent.putExtra("TAB", "1");
            startActivity(intent);
            finish();
        } else if (TAG.equals("OverDueByMyTask")) {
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
            if (act != null) {
                act.finish();
            }
            if (DueTodayActivity.act != null) {
                DueTodayActivity.act.finish();
            }
            if (DueWeekActivity.act != null) {
                DueWeekActivity.act.finish();
            }
            if (NewTaskActivity.act != null) {
                NewTaskActivity.act.finish();
            }
            Intent intent = new Intent(this, OverDueActivity.class);
            intent.putExtra("TAB", "0");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Posts the new CC list of the task and, on success, continues the chain just as Task_Update
     * does when no CC change was made: an attachment upload when a file is picked, otherwise a
     * push request, then Updatenotification and the mail.
     */
    private class CC_Update extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog = new ProgressDialog(TaskDetailsActivity.this);
        int check;
        String status;
        String name,Validation;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * args are the task id and the comma-joined CC ids; check stays 0 when the status is not
         * success or when any exception occurs, including a reply without a status key.
         */
        @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("task_id", args[0]));
                params.add(new BasicNameValuePair("cc_id", args[1]));

                JSONObject json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask/cc_task_update.php?", "POST", params);

                System.out.println("cc_task_updateResponse: " + json.toString());

                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        /**
         * Runs on the main thread; check decides between continuing the chain and showing the
         * server status in a Toast.
         */
        protected void onPostExecute(String s) {
            progressDialog.dismiss();

            if(check == 1){
                AttachFiles = attachPhotoTextView.getText().toString();
                // The label still holding R.string.files means no file was picked; AttachFiles
                // then becomes the marker Sample, which TaskUpdateMail treats as a mail without
                // attachment.
                if(AttachFiles.equals(resources.getString(R.string.files))){
                    AttachFiles = "Sample";

                    String myinput = " ";
                    // Drops null entries so the joined token list never contains the text "null".
                    token_list.removeAll(Collections.singleton(null));


                    // For screens opened from the assignment lists, entries equal to the owner in
                    // task_owner_name[0] are dropped and Updatenotification is later started with
                    // "2"; the five MyTask variants use the else branch, which drops the current
                    // user's Email, may add the owner and passes "1".
                    if (!TAG.equals("MyTask") && !TAG.equals("AllTaskByMyTask")
                            && !TAG.equals("OverDueByMyTask") && !TAG.equals("DueTodayByMyTask") && !TAG.equals("DueWeekByMyTask")){
                            if (token_list.contains(task_owner_name[0])){
                                token_list.removeAll(Collections.singleton(task_owner_name[0]));

                            }
                        // Joins the tokens, each followed by a comma, into myinput and into the
                        // Update_Assignee field; for tokens t1 and t2 myinput becomes " t1,t2,"
                        // and Update_Assignee gains "t1,t2," after its leading space.
                        for (int a=0;a<token_list.size();a++){
                            myinput =  myinput  + token_list.get(a) + ",";
                            Update_Assignee =  Update_Assignee + token_list.get(a) + ",";
                        }

                        // Cutting the last character and trimming turns " t1,t2," into "t1,t2";
                        // with no tokens, " " becomes the empty string.
                        String TokenList = myinput.substring(0, myinput.length() - 1).trim();
                        System.out.println("token_list"+TokenList);



                        // Only a non-blank Update_Assignee has a trailing comma to cut; a blank
                        // one is left for Updatenotification to replace with Sample.
                        if (Update_Assignee.trim().length() != 0) {
                            Update_Assignee =
                                    Update_Assignee.substring(0, Update_Assignee.length() - 1).trim();

                        }
                        // Title and message use the task id and the ProjectName and TaskName
                        // labels prepared by task_details, so they read "Project: …" and "Task:
                        // name(id)".
                        String TitleString=  USerName + " Updated Your Task(" + TaskId + ")";
                        String MessageString=  ProjectName + " , " + TaskName ;
                        String BaseUrl =EndPoints.Host_IpAddress + "MTask";
                        String Url =EndPoints.Host_IpAddress + "MTask";
                        String ImageString = Url + "/uploads/ss.jpg";
                        String api = BaseUrl + "/sendSinglePush.php";
                        String imageUrl = ImageString;
                        // A fresh dialog replaces the field because the first one was dismissed
                        // above; the Volley callbacks dismiss whichever dialog the field holds
                        // when they run.
                        progressDialog = new ProgressDialog(TaskDetailsActivity.this);
                        progressDialog.setMessage("Sending Push Notification");
                        progressDialog.show();

                        // Volley delivers both callbacks on the main thread; success and failure
                        // both go on to Updatenotification, so a failed push still leads to the
                        // server update and the mail, differing only by a Toast.
                        StringRequest request = new StringRequest(Request.Method.POST, api,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        progressDialog.dismiss();
                                        new Updatenotification().execute("2");

                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        progressDialog.dismiss();
                                        Toast.makeText(context, "Push Notification Not Sent", Toast.LENGTH_LONG).show();
                                        new Updatenotification().execute("2");
                                    }
                                }
                        ) {
                            // getParams supplies the form body; the image key is added only for a
                            // non-empty imageUrl, which here is always the host URL plus the
                            // uploads path.
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                params.put("title", TitleString);
                                params.put("message", MessageString);
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    params.put("image", imageUrl);
                                }
                                params.put("email", TokenList);
                                return params;
                            }
                        };

                        // Adding to the queue returns at once; the chain continues only in the
                        // callbacks above.
                        MyVolley.getInstance(TaskDetailsActivity.this).addToRequestQueue(request);

                    }
                    else {

                        // MyTask variants: entries equal to the current user's Email are dropped
                        // from token_list before joining.
                        if (token_list.contains(Email)){
                            token_list.removeAll(Collections.singleton(Email));

                        }

                        for (int a=0;a<token_list.size();a++){
                            myinput =  myinput  + token_list.get(a) + ",";
                            Update_Assignee =  Update_Assignee + token_list.get(a) + ",";
                        }
                        String TokenList;
                        // When the current user owns the task the joined list is sent as it is;
                        // otherwise the owner from task_owner_name[0] is appended to both
                        // TokenList and Update_Assignee so the owner is notified as well.
                        if(Email.equals(task_owner_name[0])){
                            TokenList = myinput.substring(0, myinput.length() - 1).trim();
                            System.out.println("token_list"+TokenList);



                            if (Update_Assignee.trim().length() !=0) {
                                Update_Assignee =
                                        Update_Assignee.substring(0, Update_Assignee.length() -1).trim();

                            }
                        }else {
                            // With token t1 and task_owner_name[0] equal to o this gives "t1,o";
                            // with no tokens the empty join keeps the separator and gives ",o".
                            TokenList = myinput.substring(0, myinput.length() - 1).trim()+","+task_owner_name[0];
                            System.out.println("token_list"+TokenList);
                            // Update_Assignee still ends in the loop's comma here, so appending
                            // the owner completes the list; a blank one becomes just the owner.
                            if (Update_Assignee.trim().length() !=0) {
                                Update_Assignee =
                                        Update_Assignee +task_owner_name[0];

                            }else {
                                Update_Assignee =
                                        task_owner_name[0];
                            }
                        }


                        String TitleString=  USerName + " Updated Your Task(" + TaskId + ")";
                        String MessageString=  ProjectName + " , " + TaskName ;
                        String BaseUrl =EndPoints.Host_IpAddress + "MTask";
                        String Url =EndPoints.Host_IpAddress + "MTask";
                        String ImageString = Url + "/uploads/ss.jpg";
                        String api = BaseUrl + "/sendSinglePush.php";
                        String imageUrl = ImageString;
                        progressDialog = new ProgressDialog(TaskDetailsActivity.this);
                        progressDialog.setMessage("Sending Push Notification");
                        progressDialog.show();

                        StringRequest request = new StringRequest(Request.Method.POST, api,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        progressDialog.dismiss();
                                        new Updatenotification().execute("1");

                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        progressDialog.dismiss();
                                        Toast.makeText(context, "Push Notification Not Sent", Toast.LENGTH_LONG).show();
                                        new Updatenotification().execute("1");
                                    }
                                }
                        ) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                params.put("title", TitleString);
                                params.put("message", MessageString);
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    params.put("image", imageUrl);
                                }
                                params.put("email", TokenList);
                                return params;
                            }
                        };

                        MyVolley.getInstance(TaskDetailsActivity.this).addToRequestQueue(request);





                    }


                }else {
                    // A picked file is uploaded first; Attachment_Update then runs the push and
                    // mail steps itself, with the file path left in AttachFiles.
                    new Attachment_Update().execute(AttachFiles);

                }
            }else {
                // On failure the chain stops here and the server's status text is shown.
                Toast.makeText(context, status, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Registers a person typed into the Add New Assignee prompt and, on success, reloads the
     * directory and reopens the same picker so the new entry can be ticked.
     */
    private class AssigneeCreation extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog = new ProgressDialog(TaskDetailsActivity.this);
        int check;
        String status;
        String name,Validation;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {

                // args are the typed name, the typed email and Validation; the first two are
                // posted under the email and name keys, and Validation is kept to reopen the right
                // picker.
                name = args[0];
                Validation = args[2];



                List<NameValuePair> params = new ArrayList<>();

                params.add(new BasicNameValuePair("name", args[1]));
                params.add(new BasicNameValuePair("email", args[0]));

                JSONObject json = jParser.makeHttpRequest(
                        EndPoints.Host_IpAddress + "MTask/MTasknewassignee.php?", "POST", params);

                System.out.println("NewAssigneeResponse: " + json.toString());

                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        protected void onPostExecute(String s) {
            progressDialog.dismiss();

            // Validation "1" reopens the Assigned To picker, anything else the CC picker; on
            // failure nothing is shown.
            if (check == 1) {

                if (Validation.equals("1")){
                    new Assigneelist().execute("0","1");
                }
                else {
                    new Assigneelist().execute("0","2");
                }
            }
        }
    }

    /**
     * Loads the assignee directory and shows a multi-choice picker, Assigned To when Validation is
     * "1" and CC otherwise. Ticks start from the selected lists, people in the Already lists
     * cannot be unticked, and closing the dialog fetches device tokens for everyone selected.
     */
    private class Assigneelist extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(TaskDetailsActivity.this);
        int check;
        String status,Validation;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Validation comes from the second argument and is read in onPostExecute to pick
                // the dialog and passed on to AssigneeCreation.
                Validation = args[1];


                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("extra", args[0]));
                JSONObject json = jParser.makeHttpRequest(Assignee_List, "POST", params);

                System.out.println("AssigneeResponse: "+json.toString());

                status = json.getString("status");
                if(status.equals("success")){
                    check = 1;
                    // The arrays are replaced with fresh ones sized to the result, so a row
                    // removed on the server is gone from the next picker.
                    JSONArray str_user = json.getJSONArray("result");
                    assignee_id   = new String[str_user.length()];
                    assignee_name     = new String[str_user.length()];
                    assignee_email     = new String[str_user.length()];
                    for (int i = 0; i < str_user.length(); i++) {
                        JSONObject c = str_user.getJSONObject(i);
                        // assignee_email holds "name - email" and assignee_name the plain email;
                        // the pickers list assignee_name, so ticks, selections and Already entries
                        // are all compared as emails.
                        assignee_email[i]    = c.optString("assignee_name") + " - " + c.optString("assignee_emailId");
                        assignee_id[i]    = c.optString("assignee_id");
                        assignee_name[i]    = c.optString("assignee_emailId");
                    }
                }else {
                    check = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();

            // check stays 0 on a non-success status and on any exception, so both cases end in a
            // Toast instead of a dialog.
            if (check == 0) {
                Toast.makeText(context, "Assignee List Not Loaded, Please Try Again", Toast.LENGTH_LONG).show();
            } else if (Validation.equals("1")){
                // An entry is pre-ticked when its email equals some entry of selectedAssigneeName;
                // with selected [a, c] and a directory of [a, b, c] the flags are true, false,
                // true.
                checkedAssignee = new boolean[assignee_name.length];

                for (int i = 0; i < assignee_name.length; i++) {
                    String checkedAssigneeLabel = assignee_name[i];
                    if (selectedAssigneeName != null && selectedAssigneeName.size() > 0) {
                        for (int a = 0; a < selectedAssigneeName.size(); a++) {

                            if (checkedAssigneeLabel.equals(selectedAssigneeName.get(a)))
                                checkedAssignee[i] = true;
                        }
                    }

                }
                // Ticking adds the email to selectedAssigneeName and selectedAssigneeId, unticking
                // removes one matching copy from each. selectedAssigneeId is what Task_Update
                // sends, so only people ticked in this dialog reach the server's assignee list.
                DialogInterface.OnMultiChoiceClickListener assigneepaylistener = new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            selectedAssigneeName.add(assignee_name[which]);
                            String checkedAssigneeId=assignee_name[which];
                            System.out.println("checkedAssigneeId" +checkedAssigneeId);
                            selectedAssigneeId.add(checkedAssigneeId);

                        } else {
                            selectedAssigneeName.remove(assignee_name[which]);
                            String uncheckedAssigneeId=assignee_name[which];
                            System.out.println("uncheckedAssigneeId" +uncheckedAssigneeId);
                            selectedAssigneeId.remove(uncheckedAssigneeId);

                        }
                        // If the item belongs to an assignee the task already had, the tick is
                        // forced back on in checkedAssignee and in the dialog's ListView, the
                        // email is added again and a Toast is shown; this runs after the untick
                        // above, so an existing assignee cannot be removed. Duplicates it creates
                        // are folded by the HashSet step when the dialog closes.
                        for (int j=0;j<AlreadyAssigneeName.size();j++){
                            if (AlreadyAssigneeName.get(j).equals(assignee_name[which])){
                                checkedAssignee[which] = true;
                                ((AlertDialog) dialog).getListView().setItemChecked(which, true);
                                selectedAssigneeName.add(assignee_name[which]);
                                String checkedAssigneeId=assignee_name[which];
                                System.out.println("checkedAssigneeId" +checkedAssigneeId);




                                Toast.makeText(getApplicationContext(),resources.getString(R.string.remove), Toast.LENGTH_LONG).show();

                            }

                        }



                        // Refreshes the Assigned To label after every change.
                        onChangeSelectedAssignee();
                    }
                };
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TaskDetailsActivity.this);
                alertDialog.setTitle("Assigned To");
                alertDialog.setMultiChoiceItems(assignee_name, checkedAssignee, assigneepaylistener);
                // Done and Cancel do the same thing: fold selectedAssigneeName to unique values
                // through a HashSet, which loses the original order, and start one
                // GetAssigneeToken per entry, so ticks are kept even on Cancel.
                alertDialog.setPositiveButton("Done!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Set<String> set = new HashSet<>();
                        set.addAll(selectedAssigneeName);
                        selectedAssigneeName.clear();
                        selectedAssigneeName.addAll(set);
                        for (int a=0;a<selectedAssigneeName.size();a++){
                            System.out.println("selectedAssigneeName= "+selectedAssigneeName.get(a));
                            new GetAssigneeToken().execute(selectedAssigneeName.get(a));
                        }


                    }
                });
                // Cancel does not roll back the selected lists; changes made in the dialog stay in
                // effect.
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Set<String> set = new HashSet<>();
                        set.addAll(selectedAssigneeName);
                        selectedAssigneeName.clear();
                        selectedAssigneeName.addAll(set);
                        for (int a=0;a<selectedAssigneeName.size();a++){
                            new GetAssigneeToken().execute(selectedAssigneeName.get(a));
                        }
                    }
                });
                // Opens a second dialog from R.layout.sample with a name field and an email field;
                // setCancelable(false) keeps it from closing on an outside tap.
                alertDialog.setNeutralButton("Add New Assignee", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.sample, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);

                        final EditText userInputDialogEditText = (EditText) promptsView.findViewById(R.id.userInputDialog);
                        final EditText userInputDialogEditText1 = (EditText) promptsView.findViewById(R.id.userInputDialog1);


                        alertDialogBuilder.setCancelable(false)
                                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface addDialog, int id) {
                                        String Emailid = userInputDialogEditText1.getText().toString().trim();
                                        String NewAssignee = userInputDialogEditText.getText().toString().trim();

                                        // Both fields are trimmed and must be non-empty; otherwise
                                        // only a Toast is shown and the prompt closes without a
                                        // request.
                                        if (Emailid.length() == 0 || NewAssignee.length() == 0) {
                                            Toast.makeText(context, resources.getString(R.string.field_empty), Toast.LENGTH_LONG).show();

                                        } else {
                                            // AssigneeCreation gets Validation so it reopens this
                                            // same picker after the directory reloads; cancelling
                                            // the outer picker does not run its Cancel button
                                            // handler.
                                            new AssigneeCreation().execute(NewAssignee,Emailid,Validation);
                                            dialog.cancel();

                                        }
                                    }
                                })
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();

                                            }
                                        });
                        // create alert dialog
                        AlertDialog add_new_task_Dialog = alertDialogBuilder.create();
                        // show it
                        add_new_task_Dialog.show();


                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }else {
                // CC branch: the same flow as Assigned To, on checkedAssignee1,
                // selectedAssigneeName1, selectedAssigneeId1 and AlreadyAssigneeName1, with the
                // label in assigneeCCTextView1.
                checkedAssignee1 = new boolean[assignee_name.length];

                for (int i = 0; i < assignee_name.length; i++) {
                    String checkedAssigneeLabel = assignee_name[i];
                    if (selectedAssigneeName1 != null && selectedAssigneeName1.size() > 0) {
                        for (int a = 0; a < selectedAssigneeName1.size(); a++) {

                            if (checkedAssigneeLabel.equals(selectedAssigneeName1.get(a)))
                                checkedAssignee1[i] = true;
                        }
                    }

                }
                DialogInterface.OnMultiChoiceClickListener assigneepaylistene = new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            selectedAssigneeName1.add(assignee_name[which]);
                            String checkedAssigneeId=assignee_name[which];
                            System.out.println("checkedAssigneeId" +checkedAssigneeId);
                            selectedAssigneeId1.add(checkedAssigneeId);

                        } else {
                            selectedAssigneeName1.remove(assignee_name[which]);
                            String uncheckedAssigneeId=assignee_name[which];
                            System.out.println("uncheckedAssigneeId" +uncheckedAssigneeId);
                            selectedAssigneeId1.remove(uncheckedAssigneeId);

                        }
                        // CC people from the loaded task are locked on the same way as existing
                        // assignees.
                        for (int j=0;j<AlreadyAssigneeName1.size();j++){
                            if (AlreadyAssigneeName1.get(j).equals(assignee_name[which])){
                                checkedAssignee1[which]=true;
                                ((AlertDialog) dialog).getListView().setItemChecked(which, true);
                                selectedAssigneeName1.add(assignee_name[which]);
                                String checkedAssigneeId=assignee_name[which];
                                System.out.println("checkedAssigneeId" +checkedAssigneeId);

                                Toast.makeText(getApplicationContext(),resources.getString(R.string.remove), Toast.LENGTH_LONG).show();

                            }

                        }


                        onChangeSelectedAssignee1();
                    }
                };
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TaskDetailsActivity.this);
                alertDialog.setTitle("CC To");
                alertDialog.setMultiChoiceItems(assignee_name, checkedAssignee1, assigneepaylistene);
                alertDialog.setPositiveButton("Done!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Set<String> set = new HashSet<>();
                        set.addAll(selectedAssigneeName1);
                        selectedAssigneeName1.clear();
                        selectedAssigneeName1.addAll(set);
                        for (int a=0;a<selectedAssigneeName1.size();a++){
                            System.out.println("selectedAssigneeName= "+selectedAssigneeName1.get(a));
                            new GetAssigneeToken().execute(selectedAssigneeName1.get(a));
                        }


                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Set<String> set = new HashSet<>();
                        set.addAll(selectedAssigneeName1);
                        selectedAssigneeName1.clear();
                        selectedAssigneeName1.addAll(set);
                        for (int a=0;a<selectedAssigneeName1.size();a++){
                            new GetAssigneeToken().execute(selectedAssigneeName1.get(a));
                        }
                    }
                });
                alertDialog.setNeutralButton("Add New Assignee", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.sample, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);

                        final EditText userInputDialogEditText = (EditText) promptsView.findViewById(R.id.userInputDialog);
                        final EditText userInputDialogEditText1 = (EditText) promptsView.findViewById(R.id.userInputDialog1);


                        alertDialogBuilder.setCancelable(false)
                                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface addDialog, int id) {
                                        String Emailid = userInputDialogEditText1.getText().toString().trim();
                                        String NewAssignee = userInputDialogEditText.getText().toString().trim();

                                        if (Emailid.length() == 0 || NewAssignee.length() == 0) {
                                            Toast.makeText(context, resources.getString(R.string.field_empty), Toast.LENGTH_LONG).show();

                                        } else {
                                            new AssigneeCreation().execute(NewAssignee,Emailid,Validation);
                                            dialog.cancel();

                                        }
                                    }
                                })
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();

                                            }
                                        });
                        // create alert dialog
                        AlertDialog add_new_task_Dialog = alertDialogBuilder.create();
                        // show it
                        add_new_task_Dialog.show();


                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        }
    }

    /**
     * Rebuilds the Assigned To label from selectedAssigneeName joined with commas in list order;
     * an empty selection shows the assignee text loaded from the server instead.
     */
    private void onChangeSelectedAssignee() {
        StringBuilder builder = new StringBuilder();
        if (!selectedAssigneeName.isEmpty()) {
            for (String s : selectedAssigneeName) {
                builder.append(s + ",");

            }
            String assignee_list = builder.toString();
            if (assignee_list != null && !assignee_list.equals("")) {
                // Drops the last comma, so [a, b] becomes "a,b," and then "a,b". The builder is
                // non-empty here, so the null and empty checks never skip this step.
                assignee_list = assignee_list.substring(0, assignee_list.length() - 1);
                System.out.println("assigneeTextView" + assignee_list);
                assigneeForEditableTextView.setText(assignee_list);
            }
        }else {
            assigneeForEditableTextView.setText(Task_Assignee);

        }

    }

    /**
     * CC counterpart: joins selectedAssigneeName1 the same way and shows None when it is empty;
     * Updatenotification turns None back into a blank CC field.
     */
    private void onChangeSelectedAssignee1() {
        StringBuilder builder = new StringBuilder();
        if (!selectedAssigneeName1.isEmpty()) {
            for (String s : selectedAssigneeName1) {
                builder.append(s + ",");

            }
            String assignee_list = builder.toString();
            if (assignee_list != null && !assignee_list.equals("")) {
                assignee_list = assignee_list.substring(0, assignee_list.length() - 1);
                System.out.println("assigneeTextView" + assignee_list);
                assigneeCCTextView1.setText(assignee_list);
            }
        }else {
            assigneeCCTextView1.setText("None");

        }

    }

    /**
     * Returns null for null input and otherwise escapes <, >, &, ' and " with TextUtils.htmlEncode
     * so values can sit in the HTML mail body as text.
     */
    private String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Sends the update mail over SMTP in the background and then shows a Toast and calls
     * onBackPressed, which leaves this screen through ExitApp. Recipients come from the Assigned
     * To and CC labels; Filename is either Sample for no attachment or a local file path.
     */
    private class TaskUpdateMail extends AsyncTask<Void, Void, Void> {

        //Declaring Variables
        private Context context;
        private Session session;


        //Information to send email
        private String subject;
        private String message,Filename;

        //Progressdialog to show while sending email
        private ProgressDialog progressDialog;

        /**
         * Values placed in the HTML table are escaped once in the constructor; the recipient
         * strings are kept as given because InternetAddress.parse needs them unescaped.
         */
        private String Mail_Assignee,Mail_TaskName,Mail_TaskPriority,Mail_TaskType,Mail_FromDate,Mail_ToDate,Mail_Comments,Mail_Assignee1,Email,Status;


        //Class Constructor
        public TaskUpdateMail(TaskDetailsActivity context, String Mail_Assignee, String subject, String message,String Filename, String Mail_TaskName, String Mail_TaskPriority, String Mail_TaskType, String Mail_FromDate, String Mail_ToDate, String Mail_Comments,String Email,String Status,String Mail_Assignee1) {
            //Initializing variables
            this.context = context;
            this.subject = subject;
            this.message = message;
            this.Filename = Filename;
            this.Mail_Assignee = Mail_Assignee;
            this.Mail_TaskName = escapeHtml(Mail_TaskName);
            this.Mail_TaskPriority = escapeHtml(Mail_TaskPriority);
            this.Mail_TaskType = escapeHtml(Mail_TaskType);
            this.Mail_FromDate = escapeHtml(Mail_FromDate);
            this.Mail_ToDate = escapeHtml(Mail_ToDate);
            this.Mail_Comments = escapeHtml(Mail_Comments);
            this.Mail_Assignee1 = Mail_Assignee1;

            this.Email = Email;
            this.Status = escapeHtml(Status);
        }

        /**
         * The dialog is not cancelable, its last two arguments being false, so the user waits
         * until sending finishes or fails.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Showing progress dialog while sending email
            progressDialog = ProgressDialog.show(context, "Sending Task Via Email", "Please wait...", false, false);
        }

        /**
         * Runs whether or not sending succeeded, since failures inside doInBackground's try are
         * only printed; the success Toast and the return to the list follow in both cases.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //Dismissing the progress dialog
            progressDialog.dismiss();
            //Displaying a success toast
            Toast.makeText(context, "Task Updated Successfully", Toast.LENGTH_LONG).show();
            onBackPressed();
        }

        /**
         * Builds an authenticated SMTP session using an SSL socket on port 465, assembles the
         * message for the attachment case and sends it with Transport.send; everything after the
         * session is inside one try, so any failure only prints a stack trace.
         */
        @Override
        protected Void doInBackground(Void... params) {
            //Creating properties
            Properties props = new Properties();
            // Local, HTML-escaped copy of the user name that shadows the activity field inside
            // this method.
            String USerName = escapeHtml(TaskDetailsActivity.this.USerName);

            // Host and password come from EndPoints; the socket factory property makes JavaMail
            // open the connection over SSL from the start instead of upgrading a plain one.
            props.put("mail.smtp.host", EndPoints.Mail_Host);
            props.put("mail.smtp.socketFactory.port", "465");

            props.put("mail.smtp.socketFactory.class",
                    "javax.net.ssl.SSLSocketFactory");
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtp.port", "465");


            //Creating a new session
            session = Session.getDefaultInstance(props,
                    new Authenticator() {
                        //Authenticating the password
                        @Override
                        protected PasswordAuthentication getPasswordAuthentication() {
                            return new PasswordAuthentication("tasks@company.example", EndPoints.Mail_Password);
                        }
                    });

            try {
                MimeMessage mm = new MimeMessage(session);
                BodyPart messageBodyPart = new MimeBodyPart();
                // InternetAddress.parse splits the comma-separated label text into addresses, so
                // the Assigned To label must hold a comma-separated email list; a malformed entry
                // throws AddressException and the mail is not sent.
                InternetAddress[] addresses = InternetAddress.parse(Mail_Assignee);
                InternetAddress[] addresses1 = InternetAddress.parse(Mail_Assignee1);


                // Sample means no attachment: the body is just the HTML table, with both To and CC
                // set.
                if (Filename.equals("Sample")) {

                    mm.setFrom(new InternetAddress("tasks@company.example"));
                    mm.setRecipients(Message.RecipientType.TO, addresses);
                    mm.setRecipients(Message.RecipientType.CC, addresses1);


                    mm.setSubject(subject);
                    mm.setSentDate(new Date());
                    Multipart multipart = new MimeMultipart();

                    BodyPart messageBodyPart3 = new MimeBodyPart();
                    // The HTML table has one header row and one value row; values come from the
                    // escaped fields and the greeting uses the escaped user name.
                    messageBodyPart3.setContent("<html>\n" +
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
                            "    <p>" + USerName + " updated your task</p>\n" +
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
                            "    <td>"+Mail_TaskName+"</td>\n" +
                            "    <td>"+Mail_TaskPriority+"</td>\n" +
                            "    <td>"+Mail_TaskType+"</td>\n" +
                            "    <td>"+Mail_FromDate+"</td>\n" +
                            "    <td>"+Mail_ToDate+"</td>\n" +
                            "    <td>"+Mail_Comments+"</td>\n" +
                            "    <td>"+Status+"</td>\n" +
                            "</table>\n" +
                            "<p>Auto Generated By,</p><p>M-Task.</p></body></html>", "text/html");

                    multipart.addBodyPart(messageBodyPart3);

                    mm.setContent(multipart);
                } else {


                    // PDF, PNG and other files share one shape: an HTML table part followed by a
                    // part that holds the file through attachFile; an IOException while attaching
                    // is printed and the part is still added.
                    if (Filename.endsWith(".pdf")) {
                        mm.setFrom(new InternetAddress("tasks@company.example"));
                        mm.setRecipients(Message.RecipientType.TO, addresses);
                        mm.setSubject(subject);
                        mm.setSentDate(new Date());

                        Multipart multipart = new MimeMultipart();

                        BodyPart messageBodyPart3 = new MimeBodyPart();
                        messageBodyPart3.setContent("<html>\n" +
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
                                "    <p>" + USerName + " updated your task</p>\n" +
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
                                "    <td>"+Mail_TaskName+"</td>\n" +
                                "    <td>"+Mail_TaskPriority+"</td>\n" +
                                "    <td>"+Mail_TaskType+"</td>\n" +
                                "    <td>"+Mail_FromDate+"</td>\n" +
                                "    <td>"+Mail_ToDate+"</td>\n" +
                                "    <td>"+Mail_Comments+"</td>\n" +
                                "    <td>"+Status+"</td>\n" +
                                "</table>\n" +
                                "<p>Auto Generated By,</p><p>M-Task.</p></body>\n" +
                                "</html>", "text/html");

                        multipart.addBodyPart(messageBodyPart3);

                        // attachFile reads from the local path in Filename, the same path
                        // BrowseFiles showed in attachPhotoTextView.
                        MimeBodyPart messageBodyPart1 = new MimeBodyPart();
                        messageBodyPart1.setText(message);
                        // Location of file to be attached
                        String filename = Filename;
                        try {
                            messageBodyPart1.attachFile(new File(filename));
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        multipart.addBodyPart(messageBodyPart1);

                        mm.setContent(multipart);
                    } else if (Filename.endsWith(".txt")) {
                        mm.setFrom(new InternetAddress("tasks@company.example"));
                        mm.setRecipients(Message.RecipientType.TO, addresses);
                        mm.setSubject(subject);
                        mm.setSentDate(new Date());

                        messageBodyPart.setText(message);

                        Multipart multipart = new MimeMultipart();
                        multipart.addBodyPart(messageBodyPart);

                        // A fresh part is needed because the first one already carries the text
                        // body.
                        messageBodyPart = new MimeBodyPart();
                        FileDataSource source = new FileDataSource(Filename);
                        messageBodyPart.setDataHandler(new DataHandler(source));
                        messageBodyPart.setFileName(Filename);
                        multipart.addBodyPart(messageBodyPart);

                        mm.setContent(multipart);
                    } else if (Filename.endsWith(".png")) {

                        mm.setFrom(new InternetAddress("tasks@company.example"));
                        mm.setRecipients(Message.RecipientType.TO, addresses);
                        mm.setSubject(subject);
                        mm.setSentDate(new Date());

                        Multipart multipart = new MimeMultipart();

                        BodyPart messageBodyPart3 = new MimeBodyPart();
                        messageBodyPart3.setContent("<html>\n" +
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
                                "    <p>" + USerName + " updated your task</p>\n" +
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
                                "    <td>"+Mail_TaskName+"</td>\n" +
                                "    <td>"+Mail_TaskPriority+"</td>\n" +
                                "    <td>"+Mail_TaskType+"</td>\n" +
                                "    <td>"+Mail_FromDate+"</td>\n" +
                                "    <td>"+Mail_ToDate+"</td>\n" +
                                "    <td>"+Mail_Comments+"</td>\n" +
                                "    <td>"+Status+"</td>\n" +
                                "</table>\n" +
                                "<p>Auto Generated By,</p><p>M-Task.</p></body></html>", "text/html");

                        multipart.addBodyPart(messageBodyPart3);

                        MimeBodyPart messageBodyPart1 = new MimeBodyPart();
                        messageBodyPart1.setText(message);
                        // Location of file to be attached
                        String filename = Filename;
                        try {
                            messageBodyPart1.attachFile(new File(filename));
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        multipart.addBodyPart(messageBodyPart1);

                        mm.setContent(multipart);
                    } else {
                        mm.setFrom(new InternetAddress("tasks@company.example"));
                        mm.setRecipients(Message.RecipientType.TO, addresses);
                        mm.setSubject(subject);
                        mm.setSentDate(new Date());

                        Multipart multipart = new MimeMultipart();

                        BodyPart messageBodyPart3 = new MimeBodyPart();
                        messageBodyPart3.setContent("<html>\n" +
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
                                "    <p>" + USerName + " updated your task</p>\n" +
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
                                "    <td>"+Mail_TaskName+"</td>\n" +
                                "    <td>"+Mail_TaskPriority+"</td>\n" +
                                "    <td>"+Mail_TaskType+"</td>\n" +
                                "    <td>"+Mail_FromDate+"</td>\n" +
                                "    <td>"+Mail_ToDate+"</td>\n" +
                                "    <td>"+Mail_Comments+"</td>\n" +
                                "    <td>"+Status+"</td>\n" +
                                "</table>\n" +
                                "<p>Auto Generated By,</p><p>M-Task.</p></body></html>", "text/html");

                        multipart.addBodyPart(messageBodyPart3);

                        MimeBodyPart messageBodyPart1 = new MimeBodyPart();
                        messageBodyPart1.setText(message);
                        // Location of file to be attached
                        String filename = Filename;
                        try {
                            messageBodyPart1.attachFile(new File(filename));
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        multipart.addBodyPart(messageBodyPart1);

                        mm.setContent(multipart);
                    }

                }
                // CC is set here for every branch; for the Sample branch this repeats the earlier
                // call with the same addresses.
                mm.setRecipients(Message.RecipientType.CC, addresses1);
                // Transport.send connects with the session's properties and authenticator and
                // throws MessagingException on failure, which the catch below only prints.
                Transport.send(mm);
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Uploads the picked file as a multipart POST with the user id and task id, then runs the same
     * push-notification branches as the other steps, whatever the upload result.
     */
    private class Attachment_Update extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog = new ProgressDialog(TaskDetailsActivity.this);

        int check;
        String status;



        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {


                // args[0] is the path from attachPhotoTextView; FileBody reads the file from disk
                // when the entity is written.
                File sourceFile = new File(args[0]);
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);


                entity.addPart("image", new FileBody(sourceFile));
                // User_id is sent under the email key and TaskId under task_id; both were set
                // before the chain started.
                entity.addPart("email", new StringBody(User_id));
                entity.addPart("task_id", new StringBody(TaskId));


                // multipost sends the entity and returns the parsed JSON reply; a reply without a
                // status key throws here and is only printed.
                JSONObject jsonObject = jParser.multipost(attachment_update_url, entity);
                System.out.println("UpdateAttachmentResponse: " + jsonObject.toString());

                status = jsonObject.getString("status");
                if (status.equals("success")) {
                    check = 1;
                }else {
                    check = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Dismisses the upload dialog and goes on to the push request regardless of check, with
         * the same two TAG-dependent branches as CC_Update.
         */
        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            token_list.removeAll(Collections.singleton(null));
            String myinput = " ";
            // For assignment-side TAGs the owner is dropped from token_list and Updatenotification
            // later gets "2"; the MyTask variants below drop Email, may add the owner and pass
            // "1".
            if (!TAG.equals("MyTask") && !TAG.equals("AllTaskByMyTask")
                    && !TAG.equals("OverDueByMyTask") && !TAG.equals("DueTodayByMyTask") && !TAG.equals("DueWeekByMyTask")){

                    if (token_list.contains(task_owner_name[0])){
                        token_list.removeAll(Collections.singleton(task_owner_name[0]));

                    }
                for (int a=0;a<token_list.size();a++){
                    myinput =  myinput  + token_list.get(a) + ",";
                    Update_Assignee =  Update_Assignee + token_list.get(a) + ",";
                }

                String TokenList = myinput.substring(0, myinput.length() - 1).trim();
                System.out.println("token_list"+TokenList);



                if (Update_Assignee.trim().length() != 0) {
                    Update_Assignee =
                            Update_Assignee.substring(0, Update_Assignee.length() - 1).trim();

                }
                String TitleString=  USerName + " Updated Your Task(" + TaskId + ")";
                String MessageString=  ProjectName + " , " + TaskName ;
                String BaseUrl =EndPoints.Host_IpAddress + "MTask";
                String Url =EndPoints.Host_IpAddress + "MTask";
                String ImageString = Url + "/uploads/ss.jpg";
                String api = BaseUrl + "/sendSinglePush.php";
                String imageUrl = ImageString;
                progressDialog = new ProgressDialog(TaskDetailsActivity.this);
                progressDialog.setMessage("Sending Push Notification");
                progressDialog.show();

                StringRequest request = new StringRequest(Request.Method.POST, api,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                progressDialog.dismiss();
                                new Updatenotification().execute("2");

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Push Notification Not Sent", Toast.LENGTH_LONG).show();
                                new Updatenotification().execute("2");
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("title", TitleString);
                        params.put("message", MessageString);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            params.put("image", imageUrl);
                        }
                        params.put("email", TokenList);
                        return params;
                    }
                };

                MyVolley.getInstance(TaskDetailsActivity.this).addToRequestQueue(request);

            }
            else {

                if (token_list.contains(Email)){
                    token_list.removeAll(Collections.singleton(Email));

                }

                for (int a=0;a<token_list.size();a++){
                    myinput =  myinput  + token_list.get(a) + ",";
                    Update_Assignee =  Update_Assignee + token_list.get(a) + ",";
                }
                String TokenList;
                if(Email.equals(task_owner_name[0])){
                    TokenList = myinput.substring(0, myinput.length() - 1).trim();
                    System.out.println("token_list"+TokenList);



                    if (Update_Assignee.trim().length() != 0) {
                        Update_Assignee =
                                Update_Assignee.substring(0, Update_Assignee.length() -1).trim();

                    }
                }else {
                    TokenList = myinput.substring(0, myinput.length() - 1).trim()+","+task_owner_name[0];
                    System.out.println("token_list"+TokenList);
                    if (Update_Assignee.trim().length() != 0) {
                        Update_Assignee =
                                Update_Assignee + task_owner_name[0];

                    } else {
                        Update_Assignee =
                                task_owner_name[0];
                    }
                }


                String TitleString=  USerName + " Updated Your Task(" + TaskId + ")";
                String MessageString=  ProjectName + " , " + TaskName ;
                String BaseUrl =EndPoints.Host_IpAddress + "MTask";
                String Url =EndPoints.Host_IpAddress + "MTask";
                String ImageString = Url + "/uploads/ss.jpg";
                String api = BaseUrl + "/sendSinglePush.php";
                String imageUrl = ImageString;
                progressDialog = new ProgressDialog(TaskDetailsActivity.this);
                progressDialog.setMessage("Sending Push Notification");
                progressDialog.show();

                StringRequest request = new StringRequest(Request.Method.POST, api,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                progressDialog.dismiss();
                                new Updatenotification().execute("1");

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Push Notification Not Sent", Toast.LENGTH_LONG).show();
                                new Updatenotification().execute("1");
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("title", TitleString);
                        params.put("message", MessageString);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            params.put("image", imageUrl);
                        }
                        params.put("email", TokenList);
                        return params;
                    }
                };

                MyVolley.getInstance(TaskDetailsActivity.this).addToRequestQueue(request);





            }



        }
    }

    /**
     * Loads one task by id and fills the read-only labels, the three radio groups, the target
     * date, the assignee and CC selection lists and the owner-only edit controls; it also starts
     * one GetAssigneeToken per current assignee so token_list is filled before a submit.
     */
    private class task_details extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(TaskDetailsActivity.this);
        int check;
        String status,cc_assignee;
        /**
         * Per-row arrays local to this task except task_owner_name, which is the activity field
         * the notification code reads; this assignee_id shadows the activity array of the same
         * name.
         */
        String[] task_id,task_name,todate,project_name,assignee_id,task_type,task_priority,task_status,cdate,cc_assigned_id;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {

                List<NameValuePair> params = new ArrayList<>();

                params.add(new BasicNameValuePair("task_id", args[0]));

                // A non-success status sets check to 0, and onPostExecute then leaves the screen
                // as laid out.
                JSONObject json = jParser.makeHttpRequest(task_details_url, "POST", params);

                System.out.println("TaskDetailsResponse: "+json.toString());

                status = json.getString("status");
                if(status.equals("success")){
                    check = 1;
                    JSONArray str_user = json.getJSONArray("result");
                    task_id   = new String[str_user.length()];
                    task_name  = new String[str_user.length()];
                    cdate = new String[str_user.length()];
                    task_owner_name = new String[str_user.length()];
                    project_name = new String[str_user.length()];
                    assignee_id = new String[str_user.length()];
                    task_type = new String[str_user.length()];
                    task_priority = new String[str_user.length()];
                    task_status = new String[str_user.length()];
                    todate = new String[str_user.length()];
                    cc_assigned_id = new String[str_user.length()];

                    // Scalar fields such as FromDate, Todate, TaskFromDate, Owner_name and
                    // cc_assignee are overwritten per row, so with several rows the last wins;
                    // getString is used for to_date, task_from_date and assignee_id, so a row
                    // without them throws, while optString yields an empty string.
                    for (int i = 0; i < str_user.length(); i++) {
                        JSONObject c = str_user.getJSONObject(i);
                        task_id[i]    = c.optString("task_id");
                        task_name[i]  = c.optString("task_name");
                        todate[i] = c.optString("to_date");
                        // cdate shows the from date followed by " To" and, on a new line, the to
                        // date.
                        cdate[i] = c.optString("from_date")+" To\n"+c.getString("to_date");
                        task_owner_name[i] = c.optString("task_owner_name");
                        project_name[i] = c.optString("project_name");
                        assignee_id[i] = c.getString("assignee_id");
                        task_type[i] = c.optString("task_type");
                        task_priority[i] = c.optString("task_priority");
                        task_status[i] = c.optString("task_status");
                        FromDate = c.optString("from_date");
                        Todate = c.getString("to_date");
                        // TaskFromDate is the static the target-date picker uses to reject earlier
                        // dates.
                        TaskFromDate = c.getString("task_from_date");//(for toDate)
                        Owner_name = c.optString("task_owner_name");
                        task_updation_date = c.optString("task_updation_date");
                        task_creation_date = c.optString("task_creation_date");
                        cc_assignee = c.optString("cc_assignee");
                        cc_assigned_id[i] = c.optString("cc_assignee");
                    }
                }else {
                    check = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();

            // All view updates happen here on the main thread; with check 0 nothing on the screen
            // changes.
            if(check == 1){
                System.out.println("task_owner_name"+task_owner_name[0]);
                // Iterates the rows as doInBackground did, so the labels end up showing the last
                // row. ProjectName and TaskName get "Project: " and "Task: name(id)" forms used in
                // push messages, while projectname and taskname keep the raw values for the mail.
                for (int i = 0; i < assignee_id.length; i++) {
                    ProjectName = "Project: " + project_name[i];
                    TaskName = "Task: " + task_name[i] + "(" + task_id[i] + ")";
                    String Creation_Date = "Task Created: " + task_creation_date;
                    String Updation_Date = "Last Updated: " + task_updation_date;
                    percentageTextView1.setText(Creation_Date);
                    percentageTextView.setText(Updation_Date);
                    taskname = task_name[i];
                    projectname = project_name[i];
                    addressTextView.setText(TaskName);
                    taskTittleTextView.setText(ProjectName);
                    dateTextView.setText(cdate[i]);

                    priorityTextView1.setText(task_priority[i]);
                    assigneeCCTextView1.setText(cc_assignee);
                    responsibleTextView1.setText(cc_assignee);
                    // Normalises the assignee list: trims it and removes one trailing comma, so
                    // "a,b, " becomes "a,b," after trim and then "a,b"; an empty string is left as
                    // it is.
                    if (assignee_id[i] == null) {
                        assignee_id[i] = "";
                    }
                    assignee_id[i] = assignee_id[i].trim();
                    String aSubString="";
                    if (assignee_id[i].length()>0)
                        aSubString = assignee_id[i].substring(assignee_id[i].length() - 1);
                    if (aSubString.equals(",")){
                        assignee_id[i] = assignee_id[i].substring(0,assignee_id[i].length()-1);
                    }

                    assigneeTextView1.setText(assignee_id[i]);
                    assigneeForEditableTextView.setText(assignee_id[i]);
                    // Task_Assignee is the fallback text for the Assigned To label when every
                    // selection is removed.
                    Task_Assignee = assignee_id[i];
                    statusTextView.setText(task_status[i]);
                    yetToStartTextView1.setText(task_status[i]);
                    doneTextView1.setText(task_type[i]);

                    //Target date
                    toDatetextView.setText(todate[i]);//(for target calneder)
                    To_Date = todate[i];//(for target calneder)

                    // Status text to radio button, matched with contains in this order:
                    // In-Progress, Open and any unrecognised status check radioMale; On-Hold,
                    // Closed and Cancelled check their own buttons.
                    if (task_status[i].contains("In-Progress")){
                        radioStatusGroup.check(R.id.radioMale);
                    }
                    else if (task_status[i].contains("Open")){
                        radioStatusGroup.check(R.id.radioMale);
                    }
                    else if (task_status[i].contains("On-Hold")){
                        radioStatusGroup.check(R.id.radioHold);
                    }
                    else if (task_status[i].contains("Closed")){
                        radioStatusGroup.check(R.id.radioCompleted);
                    }
                    else if (task_status[i].contains("Cancelled")){
                        radioStatusGroup.check(R.id.radioFemale);
                    }
                    else {
                        radioStatusGroup.check(R.id.radioMale);
                    }
                    // A task_type containing 80/20 checks radioET; every other type checks
                    // radioTE.
                    if (task_type[i].contains("80/20")){
                        radioSex.check(R.id.radioET);
                    }
                    else {
                        radioSex.check(R.id.radioTE);
                    }


                    // A priority containing High, or none of the three words, checks radioHigh;
                    // Low and Medium check their own buttons.
                    if (task_priority[i].contains("High")){
                        radioPriorityGroup.check(R.id.radioHigh);
                    }
                    else if (task_priority[i].contains("Low")){
                        radioPriorityGroup.check(R.id.radioLow);
                    }
                    else if (task_priority[i].contains("Medium")){
                        radioPriorityGroup.check(R.id.radioMedium);
                    }
                    else{
                        radioPriorityGroup.check(R.id.radioHigh);
                    }

                }

                // Splits the shown assignee text on commas and fetches device tokens for each
                // email; an empty text still yields one empty entry from split, and a
                // GetAssigneeToken is started for it.
                String myinput = assigneeTextView1.getText().toString();
                String[] myinputarray= myinput.split(",");
                for (int a=0;a<myinputarray.length;a++){
                    new GetAssigneeToken().execute(myinputarray[a]);
                }


                // Only the owner, whose logged-in Email equals Owner_name, sees the Edit link and
                // the SelectLayout toggle; for anyone else both are hidden.
                if (Owner_name.equals(Email)){
                    SelectLayout.setVisibility(View.VISIBLE);

                    EditTextView.setVisibility(View.VISIBLE);
                    infoTextView.setText("Change Task Details");
                }else {
                    SelectLayout.setVisibility(View.GONE);
                    EditTextView.setVisibility(View.GONE);
                }

                // The selection is reset and rebuilt from the loaded assignee ids split on commas;
                // each entry is also recorded in AlreadyAssigneeName, which the picker uses to
                // lock existing assignees.
                selectedAssigneeName.clear();
                selectedAssigneeName.removeAll(Collections.singleton(null));

                for (int i=0;i<assignee_id.length;i++) {

                    // With "a,b" both a and b are added; with "a" the single value is added; an
                    // empty string adds one empty entry.
                    if (assignee_id[i].contains(",")) {
                        String myinputarray1[] = assignee_id[i].split(",");
                        for (int a = 0; a < myinputarray1.length; a++) {
                            selectedAssigneeName.add(myinputarray1[a]);
                            AlreadyAssigneeName.add(myinputarray1[a]);

                        }
                    }else {
                        selectedAssigneeName.add(assignee_id[i]);
                        AlreadyAssigneeName.add(assignee_id[i]);

                    }

                }




                selectedAssigneeName1.clear();
                selectedAssigneeName1.removeAll(Collections.singleton(null));
                // The CC field is split the same way into selectedAssigneeName1 and
                // AlreadyAssigneeName1.
                if (cc_assigned_id != null &&
                        cc_assigned_id.length > 0) {
                for (int j=0;j<cc_assigned_id.length;j++) {

                    if (cc_assigned_id[j].contains(",")) {
                        String myinputarray1[] = cc_assigned_id[j].split(",");
                        for (int a = 0; a < myinputarray1.length; a++) {
                            selectedAssigneeName1.add(myinputarray1[a]);
                            AlreadyAssigneeName1.add(myinputarray1[a]);

                        }
                    }else {
                        selectedAssigneeName1.add(cc_assigned_id[j]);
                        AlreadyAssigneeName1.add(cc_assigned_id[j]);

                    }



                }
                }


                // A None CC value is removed from the selection so the CC picker starts without
                // it; AlreadyAssigneeName1 still holds it.
                selectedAssigneeName1.removeAll(Collections.singleton("None"));

            }
        }
    }
    /**
     * Loads the comments of the task, hands comment text, dates, user names and file paths to
     * UserCommentsAdapter and then scrolls the page to its bottom.
     */
    private class comments_details extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(TaskDetailsActivity.this);
        int check;
        String status;
        String[] comments_id,comments,comments_date,user_name,file_path,user_id,Cdate;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {

                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("task_id", args[0]));
                JSONObject json = jParser.makeHttpRequest(comments_details_url, "POST", params);
                System.out.println("CommentsDetailsResponse: "+json.toString());

                // A non-success status or an exception leaves check 0; onPostExecute then still
                // scrolls but sets no adapter.
                status = json.getString("status");
                if(status.equals("success")){
                    check = 1;
                    JSONArray str_user = json.getJSONArray("result");
                    comments_id   = new String[str_user.length()];
                    comments  = new String[str_user.length()];
                    comments_date = new String[str_user.length()];
                    user_name = new String[str_user.length()];
                    file_path = new String[str_user.length()];
                    user_id = new String[str_user.length()];
                    Cdate = new String[str_user.length()];

                    // optString returns an empty string for a missing key, so every slot is filled
                    // and the arrays keep one length.
                    for (int i = 0; i < str_user.length(); i++) {
                        JSONObject c = str_user.getJSONObject(i);
                        comments_id[i]    = c.optString("comments_id");
                        comments[i]  = c.optString("comments");
                        comments_date[i] = c.optString("comments_date");
                        user_name[i] = c.optString("user_name");
                        file_path[i] = c.optString("attach_file");
                        user_id[i] = c.optString("user_id");
                        Cdate[i] = c.optString("date");
                    }
                }else {
                    check = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if(check == 1){
                ArrayList<String> Comments =new ArrayList<>();
                ArrayList<String> Date =new ArrayList<>();
                ArrayList<String> User =new ArrayList<>();
                ArrayList<String> File =new ArrayList<>();
                ArrayList<String> User_id =new ArrayList<>();
                ArrayList<String> CDate =new ArrayList<>();

                // Later comments with an already seen date are marked "sample"
                for (int m = 0; m < Cdate.length; m++) {

                    // Only the first occurrence of each date keeps it; dates [x, x, y, x] become
                    // [x, sample, y, sample].
                    for (int n = m+1; n < Cdate.length; n++) {

                        if (Cdate[m].equals(Cdate[n])){
                            Cdate[n] = "sample";
                        }
                    }
                }


                // Copies the arrays into parallel lists in server order; only comments, dates,
                // user names and file paths go to the adapter.
                for(int l=0;l< comments_id.length;l++){
                    Comments.add(comments[l]);
                    Date.add(comments_date[l]);
                    User.add(user_name[l]);
                    File.add(file_path[l]);
                    User_id.add(user_id[l]);
                    CDate.add(Cdate[l]);
                }

                // A new adapter replaces any earlier one each time comments load.
                userCommentsAdapter = new UserCommentsAdapter(TaskDetailsActivity.this, Comments, Date, User, File);
                commentsListView.setAdapter(userCommentsAdapter);
            }
            // post runs fullScroll after the pending layout pass, when the list's new height is
            // known, so the page ends at the newest comments; it runs even when loading failed.
            scrollView2.post(new Runnable() {
                             @Override
                             public void run() {
                                 scrollView2.fullScroll(View.FOCUS_DOWN);
                             }
            });
        }

    }


    /**
     * First step of the submit chain. It sends status, type, priority, comments, the assignee list
     * and, when changed, the target date; onPostExecute then chooses between updating the CC list,
     * uploading an attachment and going straight to the push request.
     */
    private class Task_Update extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(TaskDetailsActivity.this);

        int check;
        String status, Updated_Assignee, Updated_CC_Assignee;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Removes duplicate ids from selectedAssigneeId through a HashSet; afterwards the
                // list follows the set's iteration order.
                Set<String> set = new HashSet<>();
                set.addAll(selectedAssigneeId);
                selectedAssigneeId.clear();
                selectedAssigneeId.addAll(set);



                // Joins the ids with commas and cuts the final one; since Updated_Assignee starts
                // null, ids a and b give "nulla,b," then "nulla,b", and the step below strips the
                // first four characters to "a,b".
                if (selectedAssigneeId != null &&
                        selectedAssigneeId.size() > 0){
                    for(int p = 0; p< selectedAssigneeId.size(); p++){
                        Updated_Assignee = Updated_Assignee + selectedAssigneeId.get(p) + ",";

                    }

                    Updated_Assignee = Updated_Assignee.substring(0,Updated_Assignee.length() -1).trim();

                    // The list starts out as null, so the joined string begins with "null"
                    if (Updated_Assignee.contains("null")){
                        Updated_Assignee = Updated_Assignee.substring(4);
                        System.out.println("selectedAssigneeId "+ Updated_Assignee );
                    }

                } else{
                    // With no picker changes a single space is sent as assignee_id.
                    Updated_Assignee = " ";
                    //empty
                }

                // To_Date is the to_date loaded from the server; if the label still shows it,
                // task_update_url is called without target_date, otherwise task_update_url1 also
                // receives the new dd-MM-yyyy date.
                if (To_Date.equals(args[6])){
                    List<NameValuePair> params = new ArrayList<>();

                    params.add(new BasicNameValuePair("task_id", args[0]));
                    System.out.println("task_id"+args[0]);
                    params.add(new BasicNameValuePair("task_owner_id", args[1]));
                    System.out.println("task_owner_id"+args[1]);
                    params.add(new BasicNameValuePair("task_type_id", args[2]));
                    System.out.println("task_type_id"+args[2]);
                    params.add(new BasicNameValuePair("task_priority_id", args[3]));
                    System.out.println("task_priority_id"+args[3]);
                    params.add(new BasicNameValuePair("task_status_id", args[4]));
                    System.out.println("task_status_id"+args[4]);
                    params.add(new BasicNameValuePair("task_comments", args[5]));
                    System.out.println("task_comments"+args[5]);
                    params.add(new BasicNameValuePair("assignee_id", Updated_Assignee));
                    System.out.println("Updated_Assignee"+Updated_Assignee);


                    JSONObject json = jParser.makeHttpRequest(task_update_url, "POST", params);
                    System.out.println("TaskUpdateResponse: "+json.toString());



                    status = json.getString("status");
                }
                else {
                    List<NameValuePair> params = new ArrayList<>();

                    params.add(new BasicNameValuePair("task_id", args[0]));
                    System.out.println("task_id"+args[0]);
                    params.add(new BasicNameValuePair("task_owner_id", args[1]));
                    System.out.println("task_owner_id"+args[1]);
                    params.add(new BasicNameValuePair("task_type_id", args[2]));
                    System.out.println("task_type_id"+args[2]);
                    params.add(new BasicNameValuePair("task_priority_id", args[3]));
                    System.out.println("task_priority_id"+args[3]);
                    params.add(new BasicNameValuePair("task_status_id", args[4]));
                    System.out.println("task_status_id"+args[4]);
                    params.add(new BasicNameValuePair("task_comments", args[5]));
                    System.out.println("task_comments"+args[5]);
                    params.add(new BasicNameValuePair("target_date", args[6]));
                    System.out.println("target_date"+args[6]);
                    params.add(new BasicNameValuePair("assignee_id", Updated_Assignee));
                    System.out.println("Updated_Assignee"+Updated_Assignee);
                    JSONObject json = jParser.makeHttpRequest(task_update_url1, "POST", params);
                    System.out.println("TaskUpdateResponse: " + json.toString());
                    status = json.getString("status");
                }
                // A reply without a status key throws before this point, leaving check at 0.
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
        /**
         * Runs on the main thread after the task update; the CC ids are joined here rather than in
         * doInBackground.
         */
        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();

            // Same fold and join as for the assignee ids: Updated_CC_Assignee starts null, so ids
            // c and d give "nullc,d" and then "c,d".
            Set<String> set = new HashSet<>();
            set.addAll(selectedAssigneeId1);
            selectedAssigneeId1.clear();
            selectedAssigneeId1.addAll(set);


            if (selectedAssigneeId1 != null &&
                    selectedAssigneeId1.size() > 0){
                for(int p = 0; p< selectedAssigneeId1.size(); p++){
                    Updated_CC_Assignee = Updated_CC_Assignee + selectedAssigneeId1.get(p) + ",";

                }

               Updated_CC_Assignee = Updated_CC_Assignee.substring(0,Updated_CC_Assignee.length() -1).trim();

                if (Updated_CC_Assignee.contains("null")){
                    Updated_CC_Assignee = Updated_CC_Assignee.substring(4);
                    System.out.println("selectedAssigneeId "+ Updated_Assignee );
                }

            } else{
                // Sample marks "no CC change", which skips CC_Update entirely.
                Updated_CC_Assignee = "sample";
                //empty
            }

            // Without a CC change the task update result decides the next step here; with one,
            // CC_Update is started even if the task update failed and checks its own result.
            if (Updated_CC_Assignee.equals("sample")) {
                if (check == 1) {
                    AttachFiles = attachPhotoTextView.getText().toString();
                    // No file picked: the push request goes out at once, with AttachFiles set to
                    // the Sample marker for the mail.
                    if (AttachFiles.equals(resources.getString(R.string.files))) {
                        AttachFiles = "Sample";

                        String myinput = " ";
                        token_list.removeAll(Collections.singleton(null));


                        // Same two TAG branches as in CC_Update and Attachment_Update.
                        if (!TAG.equals("MyTask") && !TAG.equals("AllTaskByMyTask")
                                && !TAG.equals("OverDueByMyTask") && !TAG.equals("DueTodayByMyTask") && !TAG.equals("DueWeekByMyTask")) {

                            if (token_list.contains(task_owner_name[0])) {
                                token_list.removeAll(Collections.singleton(task_owner_name[0]));

                            }
                            // Joins the tokens as in the other branches: " t1,t2," is later cut to
                            // "t1,t2".
                            for (int a = 0; a < token_list.size(); a++) {
                                myinput = myinput + token_list.get(a) + ",";
                                Update_Assignee = Update_Assignee + token_list.get(a) + ",";
                            }

                            String TokenList = myinput.substring(0, myinput.length() - 1).trim();
                            System.out.println("token_list" + TokenList);


                            if (Update_Assignee.trim().length() != 0) {
                                Update_Assignee =
                                        Update_Assignee.substring(0, Update_Assignee.length() - 1).trim();

                            }
                            String TitleString = USerName + " Updated Your Task(" + TaskId + ")";
                            String MessageString = ProjectName + " , " + TaskName;
                            String BaseUrl = EndPoints.Host_IpAddress + "MTask";
                            String Url = EndPoints.Host_IpAddress + "MTask";
                            String ImageString = Url + "/uploads/ss.jpg";
                            String api = BaseUrl + "/sendSinglePush.php";
                            String imageUrl = ImageString;
                            progressDialog = new ProgressDialog(TaskDetailsActivity.this);
                            progressDialog.setMessage("Sending Push Notification");
                            progressDialog.show();

                            StringRequest request = new StringRequest(Request.Method.POST, api,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String s) {
                                            progressDialog.dismiss();
                                            new Updatenotification().execute("2");

                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            progressDialog.dismiss();
                                            Toast.makeText(context, "Push Notification Not Sent", Toast.LENGTH_LONG).show();
                                            new Updatenotification().execute("2");
                                        }
                                    }
                            ) {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("title", TitleString);
                                    params.put("message", MessageString);
                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        params.put("image", imageUrl);
                                    }
                                    params.put("email", TokenList);
                                    return params;
                                }
                            };

                            MyVolley.getInstance(TaskDetailsActivity.this).addToRequestQueue(request);

                        } else {

                            if (token_list.contains(Email)) {
                                token_list.removeAll(Collections.singleton(Email));

                            }

                            for (int a = 0; a < token_list.size(); a++) {
                                myinput = myinput + token_list.get(a) + ",";
                                Update_Assignee = Update_Assignee + token_list.get(a) + ",";
                            }
                            String TokenList;
                            // Same owner rule as elsewhere: the owner is appended unless the
                            // current user owns the task.
                            if (Email.equals(task_owner_name[0])) {
                                TokenList = myinput.substring(0, myinput.length() - 1).trim();
                                System.out.println("token_list" + TokenList);


                                if (Update_Assignee.trim().length() != 0) {
                                    Update_Assignee =
                                            Update_Assignee.substring(0, Update_Assignee.length() - 1).trim();

                                }
                            } else {
                                TokenList = myinput.substring(0, myinput.length() - 1).trim() + "," + task_owner_name[0];
                                System.out.println("token_list" + TokenList);
                                if (Update_Assignee.trim().length() != 0) {
                                    Update_Assignee =
                                            Update_Assignee + task_owner_name[0];

                                } else {
                                    Update_Assignee =
                                            task_owner_name[0];
                                }
                            }


                            String TitleString = USerName + " Updated Your Task(" + TaskId + ")";
                            String MessageString = ProjectName + " , " + TaskName;
                            String BaseUrl = EndPoints.Host_IpAddress + "MTask";
                            String Url = EndPoints.Host_IpAddress + "MTask";
                            String ImageString = Url + "/uploads/ss.jpg";
                            String api = BaseUrl + "/sendSinglePush.php";
                            String imageUrl = ImageString;
                            progressDialog = new ProgressDialog(TaskDetailsActivity.this);
                            progressDialog.setMessage("Sending Push Notification");
                            progressDialog.show();

                            StringRequest request = new StringRequest(Request.Method.POST, api,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String s) {
                                            progressDialog.dismiss();
                                            new Updatenotification().execute("1");

                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            progressDialog.dismiss();
                                            Toast.makeText(context, "Push Notification Not Sent", Toast.LENGTH_LONG).show();
                                            new Updatenotification().execute("1");
                                        }
                                    }
                            ) {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("title", TitleString);
                                    params.put("message", MessageString);
                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        params.put("image", imageUrl);
                                    }
                                    params.put("email", TokenList);
                                    return params;
                                }
                            };

                            MyVolley.getInstance(TaskDetailsActivity.this).addToRequestQueue(request);


                        }

                    } else {
                        // A picked file goes through Attachment_Update, which sends the push
                        // request afterwards.
                        new Attachment_Update().execute(AttachFiles);

                    }
                } else {
                    Toast.makeText(context, status, Toast.LENGTH_LONG).show();
                }
            }else {
                // CC changes go to CC_Update with the joined CC ids; the attachment and push steps
                // then run from there.
                new CC_Update().execute(TaskId,Updated_CC_Assignee);
            }
        }

    }

    /**
     * Posts the final assignee or token list to one of two notification endpoints chosen by TAG,
     * then builds the mail subject and body and starts TaskUpdateMail.
     */
    private class Updatenotification extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog = new ProgressDialog(TaskDetailsActivity.this);

        int check;
        String status;
        JSONObject json;
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // A blank list is replaced by the literal Sample so the server receives a
                // non-empty assignee_id.
                if (Update_Assignee.trim().length() == 0) {
                    Update_Assignee =
                            "Sample";

                }
                System.out.println("Update_Assignee "+Update_Assignee);

                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("task_id", TaskId));
                params.add(new BasicNameValuePair("assignee_id", Update_Assignee	));

                // The five MyTask variants of TAG use URL_NOTIFICATION_MY_TASK_LIST_UPDATE; every
                // other TAG uses URL_NOTIFICATION_LIST_UPDATE.
                if(TAG.equals("MyTask") ||  TAG.equals("AllTaskByMyTask")
                        ||TAG.equals("OverDueByMyTask")||TAG.equals("DueTodayByMyTask")||TAG.equals("DueWeekByMyTask") ) {
                    json = jParser.makeHttpRequest(EndPoints.URL_NOTIFICATION_MY_TASK_LIST_UPDATE, "POST", params);
                    System.out.println("MytaskTokenResponse: " + json.toString());
                    status = json.getString("status");

                }else {
                    json = jParser.makeHttpRequest(EndPoints.URL_NOTIFICATION_LIST_UPDATE, "POST", params);
                    System.out.println("AssignedTokenResponse: " + json.toString());
                    status = json.getString("status");
                }


                if(status.equals("success")){
                    check = 1;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * The mail is started whatever the notification result was.
         */
        protected void onPostExecute(String s) {
            progressDialog.dismiss();


            // The subject combines the task id, the raw project and task names and the status
            // label; for status In-Progress it ends with "!In-Progress!".
            String subject ="Updated Task("+TaskId+"): "+ projectname+"(" + taskname +") Via M-Task !"+ TaskStatus1+"!";
            // Plain-text version of the update, used as the text part in the attachment branches
            // of TaskUpdateMail.
            String message1 = "Task Name: "+ taskname  +"\n"+"Task Priority: "+ Priority1  +"\n"+"Task Type: "+ Type1  +"\n"+"Task FromDate: "+ FromDate  +"\n"+"Task ToDate: "+ Todate +"\n"
                    +"Task Notes: "+ Comments;
            String Mail_TaskName = taskname;
            String Mail_TaskPriority = Priority1;
            String Mail_TaskType = Type1;
            String Mail_FromDate = FromDate;
            // The mail table's To Date uses the submitted target date, while the plain-text
            // message above uses the to date loaded with the task.
            String Mail_ToDate = TargetDate;
            String Mail_Comments = Comments;
            // Recipients are the current Assigned To label, a comma-separated email list, and the
            // CC label.
            Assignee = assigneeForEditableTextView.getText().toString().trim();
            CC_Assignee = assigneeCCTextView1.getText().toString();
            // The None placeholder becomes a single space so the word itself is not passed on as a
            // CC address.
            if(CC_Assignee.equals("None")){
                CC_Assignee = " ";
            }
            // Argument order follows the TaskUpdateMail constructor: recipients, subject, message,
            // attachment path or Sample, the table values, the user's Email, the status label and
            // the CC list.
            new TaskUpdateMail(TaskDetailsActivity.this,Assignee,subject,message1,AttachFiles,Mail_TaskName,Mail_TaskPriority,Mail_TaskType,Mail_FromDate,Mail_ToDate,Mail_Comments,Email,TaskStatus1,CC_Assignee).execute();



        }
    }

    /**
     * Looks up the device tokens registered for one email and appends each to token_list; it shows
     * and dismisses its own progress dialog and does nothing else on completion.
     */
    private class GetAssigneeToken extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(TaskDetailsActivity.this);

        int check;

        String status;



        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("email", args[0]));
                JSONObject json = jParser.makeHttpRequest(EndPoints.URL_TOKEN_DEVICE, "POST", params);
                System.out.println("TokenResponse: "+json.toString());

                // Tokens are appended without a duplicate check, so fetching the same email twice
                // adds its tokens twice; the notification branches remove entries only by the
                // owner or Email value.
                status = json.getString("status");
                if(status.equals("success")){
                    check = 1;
                    JSONArray str_user = json.getJSONArray("result");
                    String[] token   = new String[str_user.length()];

                    for (int i = 0; i < str_user.length(); i++) {
                        JSONObject c = str_user.getJSONObject(i);
                        token[i]    = c.optString("token");
                        token_list.add(token[i]);

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        protected void onPostExecute(String s) {
            progressDialog.dismiss();


        }
    }


}
