/*
 * Shows the signed-in user's task counts as three pie charts (status, task type, overdue) and lets
 * the user limit the counts to a date range. onCreate reads the user's details from the "UserInfo"
 * preferences, starts an unfiltered TaskCount fetch, and sets the default range from three months
 * back to today. onCreateView binds the views, sizes the cards from the stored screen size and
 * wires the date pickers and tap handlers. The static picker fragments write into static fields
 * shared with this fragment, and the OK icon refetches with that range. onPostExecute stores the
 * counts in fields and redraws all three charts; taps open detail screens or a count dialog.
 */
package com.renvetec.rnd_u22.mtaskapp.Tabs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.api.EndPoints;
import com.renvetec.rnd_u22.mtaskapp.activity.AllTaskActivity;
import com.renvetec.rnd_u22.mtaskapp.activity.DashBoardActivity;
import com.renvetec.rnd_u22.mtaskapp.activity.OverDueActivity;
import com.renvetec.rnd_u22.mtaskapp.adapter.DashBoardTaskDetailsAdapter;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;
import com.renvetec.rnd_u22.mtaskapp.utils.AppUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles taps for the three info icons, the three cards and the task image through one switch in
 * onClick.
 */
public class MyTaskDashboard extends Fragment implements View.OnClickListener {
    CardView TaskPriorityLayout, TaskStatusLayout, TaskOverdueLayout;
    Activity activity;
    SharedPreferences pref;
    String USerName, Password, User_id, Email;
    ImageView OverDueImageView, TaskCountImageView, AllTaskImageView;

    int height, width;
    PreferencesManager myPref;
    Dialog dialog;
    DashBoardTaskDetailsAdapter dashBoardTaskDetailsAdapter;
    RelativeLayout taskImageView;
    /**
     * Selects what CommonDialog lists: 1 is status counts, 2 is task-type counts, 3 is overdue
     * counts; set just before each CommonDialog call.
     */
    int click;


    //////For Getting Dashboard Counts//////

    String mytask_url = EndPoints.Host_IpAddress + "MTask/mytask_count.php?";
    /**
     * Used when a date range is sent; the plain mytask_url is used for the first, unfiltered load.
     */
    String mytask_url1 = EndPoints.Host_IpAddress + "MTask/mytask_count1.php?";
    JSONParser jParser = new JSONParser();
    /**
     * Created in onPreExecute and dismissed in onPostExecute of each TaskCount run.
     */
    private ProgressDialog progressDialog;

    /**
     * mChart shows status, mChart3 the task type and mChart2 the overdue count, as filled by
     * Chart1, Chart2 and Chart3 respectively.
     */
    PieChart mChart, mChart2, mChart3;
    //////Dates/////
    LinearLayout FromDateLayout, TodateLayout;
    /**
     * Static so the static nested date picker fragments, which have no reference to the fragment
     * instance, can read and update them.
     */
    static ImageView okImageView;
    CardView dateLayout;
    String currentdate;
    /**
     * Both held as yyyy-MM-dd strings, the form sent to the server as f_d and t_d and parsed by
     * isDateAfter.
     */
    static String TaskToDate, TaskFromDate;
    String fromDate;
    /**
     * Result slot written by isDateAfter and read directly by callers; it stays null until the
     * first successful comparison.
     */
    static Boolean date;
    ImageView fromImageView, toImageView;
    static TextView fromDatetextView, toDatetextView;
    TextView fromTextView, toTextView;
    /**
     * Label arrays are parallel to the count arrays built in the chart setters and CommonDialog:
     * index 0 of task_status pairs with IP, index 1 with Open, and task_type pairs with Et then
     * TE.
     */
    private String[] task_status = {"In-Progress", "Open"};
    private String[] task_type = {"80/20 Task", "20/80 Task"};
    private String[] over_due = {"Over Due"};
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Filled from the last server response in onPostExecute and read when the charts and count
     * dialog are built; all start at zero.
     */
    int Total = 0, Et = 0, TE = 0, IP = 0, Open = 0, Over = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen width and height come from values stored in PreferencesManager and drive the
        // proportional sizing in onCreateView.
        myPref = new PreferencesManager(getActivity());
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        activity = getActivity();
        // Email is what gets sent as assignee_id to the count endpoints, so it must be stored
        // under RegisteredUserEmail before this fragment opens.
        pref = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName = pref.getString("RegisteredUserName", "");
        Password = pref.getString("RegisteredUserPassword", "");
        User_id = pref.getString("RegisteredUserID", "");
        Email = pref.getString("RegisteredUserEmail", "");
        System.out.println("User_id" + User_id);

        // The fetch starts before the view exists; its onPostExecute draws into chart fields that
        // onCreateView assigns.
        GetMyTaskInfo();
        Calendar c = Calendar.getInstance();
        // Two formats are kept for each date: d MMM yyyy for display in the text views and
        // yyyy-MM-dd for requests and comparison.
        SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        currentdate = df.format(c.getTime());
        TaskToDate = mdformat.format(c.getTime());


        Calendar calendar = Calendar.getInstance();
        // Calendar.add moves back three months and clamps the day to the last day of a shorter
        // target month, so a 31st becomes that month's final day.
        calendar.add(Calendar.MONTH, -3);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        SimpleDateFormat mdformat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        fromDate = simpleDateFormat.format(calendar.getTime());
        TaskFromDate = mdformat1.format(calendar.getTime());
        System.out.println("TaskFromDate" + TaskFromDate);
        System.out.println("TaskToDate" + TaskToDate);
    }

    private void GetMyTaskInfo() {
        TaskCount taskCount = new TaskCount();
        taskCount.execute("0");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.mytaskdashboard, container, false);


        TaskPriorityLayout = (CardView) convertView.findViewById(R.id.TaskPriorityLayout);
        TaskStatusLayout = (CardView) convertView.findViewById(R.id.TaskStatusLayout);
        TaskOverdueLayout = (CardView) convertView.findViewById(R.id.TaskOverdueLayout);
        OverDueImageView = (ImageView) convertView.findViewById(R.id.OverDueImageView);
        TaskCountImageView = (ImageView) convertView.findViewById(R.id.TaskCountImageView);
        AllTaskImageView = (ImageView) convertView.findViewById(R.id.AllTaskImageView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) convertView.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A pull-to-refresh restarts DashBoardActivity with TAB set to "My" and finishes the
        // current one, so the whole dashboard reloads rather than only this fragment.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AppUtils.isConnectingToInternet(activity)) {
                    Intent intent = new Intent(activity, DashBoardActivity.class);
                    intent.putExtra("TAB", "My");
                    startActivity(intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches so the refresh spinner always stops, including when there
                // is no connection.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        taskImageView = (RelativeLayout) convertView.findViewById(R.id.taskImageView);
        mChart = (PieChart) convertView.findViewById(R.id.chart1);
        mChart2 = (PieChart) convertView.findViewById(R.id.chart3);
        mChart3 = (PieChart) convertView.findViewById(R.id.chart2);
        dateLayout = (CardView) convertView.findViewById(R.id.dateLayout);

        fromImageView = (ImageView) convertView.findViewById(R.id.fromImageView);
        toImageView = (ImageView) convertView.findViewById(R.id.toImageView);
        okImageView = (ImageView) convertView.findViewById(R.id.okImageView);
        fromDatetextView = (TextView) convertView.findViewById(R.id.fromDatetextView);
        toDatetextView = (TextView) convertView.findViewById(R.id.toDatetextView);
        fromTextView = (TextView) convertView.findViewById(R.id.fromTextView);
        toTextView = (TextView) convertView.findViewById(R.id.toTextView);
        FromDateLayout = (LinearLayout) convertView.findViewById(R.id.FromDateLayout);
        TodateLayout = (LinearLayout) convertView.findViewById(R.id.TodateLayout);


        fromDatetextView.setText(fromDate);
        toDatetextView.setText(currentdate);
        // The whole from-date layout is the tap target, while the to-date picker is bound
        // separately to its label, icon and date text.
        FromDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDatePicker();
            }
        });

        toTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDatePicker();
            }
        });

        toImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDatePicker();
            }
        });
        toDatetextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDatePicker();

            }
        });

        okImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isDateAfter stores its verdict in the static date field, which is read on the
                // next line instead of the return value.
                isDateAfter(TaskFromDate, TaskToDate);
                if (date == false) {
                    Toast.makeText(getActivity(), "To Date Cannot Be Greater Than From Date", Toast.LENGTH_LONG).show();
                } else {
                    TaskCount taskCount = new TaskCount();
                    // Argument "1" makes TaskCount call the range endpoint with the current
                    // TaskFromDate and TaskToDate.
                    taskCount.execute("1");
                }
            }
        });


        mChart.setDescription("");
        mChart.setRotationEnabled(true);


        mChart2.setDescription("");
        mChart2.setRotationEnabled(true);

        mChart3.setDescription("");
        mChart3.setRotationEnabled(true);

        OverDueImageView.setOnClickListener(this);
        TaskCountImageView.setOnClickListener(this);
        AllTaskImageView.setOnClickListener(this);

        // Sizes are fractions of the stored screen size, truncated to int; for a 1080 by 1920
        // screen the card height is 635, side margin 46, card spacing 30, date bar height 165,
        // date margin 20 and top margin 19 pixels.
        int priority_height = (int) (height * 0.3312);
        int side_margin = (int) (width * 0.0426);
        int Status_height = (int) (height * 0.3312);
        int over_margin = (int) (height * 0.0159);
        int Date_height = (int) (height * 0.0861);
        int date_margin = (int) (width * 0.0188);
        int up_margin = (int) (height * 0.0099);


        // The casts assume these views sit directly inside a RelativeLayout or LinearLayout in
        // mytaskdashboard; another parent type would throw ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) TaskPriorityLayout.getLayoutParams();
        params.height = priority_height;
        params.setMargins(side_margin, over_margin, side_margin, 0);
        TaskPriorityLayout.setLayoutParams(params);


        RelativeLayout.LayoutParams statusparams = (RelativeLayout.LayoutParams) TaskStatusLayout.getLayoutParams();
        statusparams.height = Status_height;
        statusparams.setMargins(side_margin, over_margin, side_margin, 0);
        TaskStatusLayout.setLayoutParams(statusparams);

        RelativeLayout.LayoutParams overdueparams = (RelativeLayout.LayoutParams) TaskOverdueLayout.getLayoutParams();
        overdueparams.height = Status_height;
        overdueparams.setMargins(side_margin, over_margin, side_margin, over_margin);
        TaskOverdueLayout.setLayoutParams(overdueparams);

        RelativeLayout.LayoutParams dateparams = (RelativeLayout.LayoutParams) dateLayout.getLayoutParams();
        dateparams.setMargins(side_margin, up_margin, side_margin, 0);
        dateparams.height = Date_height;
        dateLayout.setLayoutParams(dateparams);

        LinearLayout.LayoutParams fromTextViewlayoutParams = (LinearLayout.LayoutParams) fromTextView.getLayoutParams();
        fromTextViewlayoutParams.setMargins(date_margin, 0, date_margin, 0);
        fromTextView.setLayoutParams(fromTextViewlayoutParams);

        LinearLayout.LayoutParams toTextViewlayoutParams = (LinearLayout.LayoutParams) toTextView.getLayoutParams();
        toTextViewlayoutParams.setMargins(0, 0, date_margin, 0);
        toTextView.setLayoutParams(toTextViewlayoutParams);

        LinearLayout.LayoutParams fromImagelayoutParams = (LinearLayout.LayoutParams) fromImageView.getLayoutParams();
        fromImagelayoutParams.setMargins(0, 0, date_margin, 0);
        fromImageView.setLayoutParams(fromImagelayoutParams);

        LinearLayout.LayoutParams toImagelayoutParams = (LinearLayout.LayoutParams) toImageView.getLayoutParams();
        toImagelayoutParams.setMargins(0, 0, date_margin, 0);
        toImageView.setLayoutParams(toImagelayoutParams);


        LinearLayout.LayoutParams toDatetextviewlayoutParams = (LinearLayout.LayoutParams) toDatetextView.getLayoutParams();
        toDatetextviewlayoutParams.setMargins(0, 0, date_margin, 0);
        toDatetextView.setLayoutParams(toDatetextviewlayoutParams);


        TaskPriorityLayout.setOnClickListener(this);
        TaskStatusLayout.setOnClickListener(this);
        TaskOverdueLayout.setOnClickListener(this);
        taskImageView.setOnClickListener(this);
        return convertView;
    }

    /**
     * Both pickers reuse the tag "datePicker" on the fragment manager.
     */
    private void toDatePicker() {
        DialogFragment fragment = new toDatePickerFragment();
        fragment.show(getFragmentManager(), "datePicker");
    }


    private void fromDatePicker() {
        DialogFragment fragment = new fromDatePickerFragment();
        fragment.show(getFragmentManager(), "datePicker");
    }


    /**
     * Picks the start of the range; it does not check against the end date, which is left to the
     * OK button.
     */
    public static class fromDatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * The dialog always opens on today's date, not on the currently chosen start date.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // DatePicker months run from 0, so one is added; months below 10 and days below 10 get
            // a leading zero, e.g. month 2 becomes "03" and day 5 becomes "05".
            int months = month + 1;

            String dayString = "";
            String monthString = "";
            if (months == 10 || months == 11 || months == 12) {
                monthString = String.valueOf(months);
            } else {
                monthString = "0" + months;
            }
            if (day == 1) {
                dayString = "0" + day;
            } else if (day == 2) {
                dayString = "0" + day;
            } else if (day == 3) {
                dayString = "0" + day;
            } else if (day == 4) {
                dayString = "0" + day;
            } else if (day == 5) {
                dayString = "0" + day;
            } else if (day == 6) {
                dayString = "0" + day;
            } else if (day == 7) {
                dayString = "0" + day;
            } else if (day == 8) {
                dayString = "0" + day;
            } else if (day == 9) {
                dayString = "0" + day;
            } else {
                dayString = String.valueOf(day);
            }
            // The padded string must match yyyy-MM-dd because isDateAfter and the server both
            // parse it that way.
            TaskFromDate = String.valueOf(year) + "-" + monthString + "-" + dayString;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf1 = new SimpleDateFormat("d MMM yyyy");
            String reformattedStrStart = null;
            try {
                // Round-trips through a Date to display the picked day as d MMM yyyy, e.g. a fifth
                // day in the third month shows as "5 Mar" plus the year; if parsing failed the
                // text would be set to null.
                reformattedStrStart = sdf1.format(sdf.parse(TaskFromDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            fromDatetextView.setText(reformattedStrStart);

        }
    }

    /**
     * Picks the end of the range and commits it only when it is not before the current start date.
     */
    public static class toDatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            int months = month + 1;

            String dayString = "";
            String monthString = "";
            if (months == 10 || months == 11 || months == 12) {
                monthString = String.valueOf(months);
            } else {
                monthString = "0" + months;
            }
            if (day == 1) {
                dayString = "0" + day;
            } else if (day == 2) {
                dayString = "0" + day;
            } else if (day == 3) {
                dayString = "0" + day;
            } else if (day == 4) {
                dayString = "0" + day;
            } else if (day == 5) {
                dayString = "0" + day;
            } else if (day == 6) {
                dayString = "0" + day;
            } else if (day == 7) {
                dayString = "0" + day;
            } else if (day == 8) {
                dayString = "0" + day;
            } else if (day == 9) {
                dayString = "0" + day;
            } else {
                dayString = String.valueOf(day);
            }
            String toDate = String.valueOf(year) + "-" + monthString + "-" + dayString;

            // Compares against the stored start date; when the check fails, TaskToDate and the
            // shown text keep their previous values.
            isDateAfter(TaskFromDate, toDate);
            if (date == false) {
                Toast.makeText(getActivity(), "To Date Cannot Be Greater Than From Date", Toast.LENGTH_LONG).show();
            } else {
                TaskToDate = toDate;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf1 = new SimpleDateFormat("d MMM yyyy");
                String reformattedStrStart = null;
                try {
                    reformattedStrStart = sdf1.format(sdf.parse(TaskToDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                toDatetextView.setText(reformattedStrStart);

            }

        }
    }

    /**
     * Returns true when the start date is before or equal to the end date, comparing whole days in
     * yyyy-MM-dd form; a start of the 10th against an end of the 5th of one month gives false. On
     * a ParseException the static date field keeps its previous value and that value is returned.
     */
    public static Boolean isDateAfter(String startDate, String endDate) {
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (sdf.parse(startDate).before(sdf.parse(endDate))) {
                date = true;//If start date is before end date
            } else if (sdf.parse(startDate).equals(sdf.parse(endDate))) {
                date = true;//If two dates are equal
            } else {
                date = false; //If start date is after the end date
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Fetches the task counts off the main thread; results pass from doInBackground to
     * onPostExecute through the fields below, and check reports whether parsing succeeded.
     */
    private class TaskCount extends AsyncTask<String, String, String> {
        JSONObject json;
        int check;
        String status;
        String[] ET, Te, Open_Task, Inprogress_Task, Closed_Task, Cancelled_Task, Onhold_Task, OverDue;

        @Override
        protected void onPreExecute() {
            // The dialog is not indeterminate and cannot be cancelled, so it blocks input until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait...", false, false);

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                ////For Show All Task  ///
                if (params[0].equals("0")) {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("assignee_id", Email));
                    json = jParser.makeHttpRequest(mytask_url, "POST", nameValuePairs);
                    System.out.println("MyTaskResponse: " + json.toString());
                } else {
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("assignee_id", Email));
                    nameValuePairs.add(new BasicNameValuePair("f_d", TaskFromDate));
                    nameValuePairs.add(new BasicNameValuePair("t_d", TaskToDate));
                    json = jParser.makeHttpRequest(mytask_url1, "POST", nameValuePairs);
                    System.out.println("MyTaskResponse1: " + json.toString());
                }
                // Only a status of "success" sets check to 1; any other status, or any exception
                // while requesting or parsing, leaves check at 0.
                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray result = json.getJSONArray("result");
                    // One slot per row of "result"; optString yields an empty string for a missing
                    // key instead of throwing.
                    ET = new String[result.length()];
                    Te = new String[result.length()];
                    Open_Task = new String[result.length()];
                    Inprogress_Task = new String[result.length()];
                    Closed_Task = new String[result.length()];
                    Cancelled_Task = new String[result.length()];
                    Onhold_Task = new String[result.length()];
                    OverDue = new String[result.length()];
                    for (int i  = 0; i < result.length(); i++) {
                        JSONObject c = result.getJSONObject(i);
                        ET[i] = c.optString("ET");
                        Te[i] = c.optString("TE");
                        Open_Task[i] = c.optString("Open_Task");
                        Inprogress_Task[i] = c.optString("Inprogress_Task");
                        Closed_Task[i] = c.optString("Closed_Task");
                        Cancelled_Task[i] = c.optString("Cancelled_Task");
                        Onhold_Task[i] = c.optString("Onhold_Task");
                        OverDue[i] = c.optString("Overdue_Task");
                    }
                } else {
                    check = 0;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                check = 0;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread, so the fields and charts can be updated here directly.
            progressDialog.dismiss();
            if (check == 1) {
                // Each row overwrites the same fields, so with several rows the counts from the
                // last row are the ones kept.
                for (int i = 0; i < ET.length; i++) {
                    Et = Integer.parseInt(ET[i]);
                    TE = Integer.parseInt(Te[i]);
                    Open = Integer.parseInt(Open_Task[i]);
                    IP = Integer.parseInt(Inprogress_Task[i]);
                    Over = Integer.parseInt(OverDue[i]);
                }
                Chart1();
                Chart2();
                Chart3();
            } else {
                // On failure the charts are still rebuilt from whatever counts the fields hold,
                // zeros before any successful load, and a toast reports the failure.
                Chart1();
                Chart2();
                Chart3();
                Toast.makeText(activity, "Task Counts Could Not Be Loaded", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Wires the overdue chart, bound to mChart2, so tapping a slice opens OverDueActivity and
     * closes the host activity, then fills its data.
     */
    private void Chart3() {
        mChart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // A null entry means no slice was hit, so no navigation happens.
                if (e == null) {
                    return;
                }
                Intent intent = new Intent(activity, OverDueActivity.class);
                startActivity(intent);
                activity.finish();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        setDataForHalfPieChart();
    }


    /**
     * Builds a single-slice chart from Over; a zero count adds no entry, so the chart is drawn
     * with an empty data set.
     */
    private void setDataForHalfPieChart() {
        int cnt = 1;
        int[] val = {Over};
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < cnt; i++) {
            if (val[i] != 0) {
                yVals1.add(new Entry(val[i], i));
                xVals.add(over_due[i]);
            }
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setValueTextColor(Color.DKGRAY);
        dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
        dataSet.setColors(ColorTemplate.JOYFUL_COLORS);

        PieData data = new PieData(xVals, dataSet);
        // MyValueFormatter prints every value including zero, unlike the status chart's formatter.
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);


        mChart2.setData(data);
        // Clearing highlights drops any slice left selected from an earlier load before the chart
        // is redrawn and animated.
        mChart2.highlightValues(null);
        mChart2.invalidate();
        mChart2.animateXY(1400, 1400);


        Legend l = mChart2.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(5f);
        l.setYEntrySpace(5f);

    }

    /**
     * Wires the task-type chart, bound to mChart3, so any slice tap opens AllTaskActivity and
     * finishes the host activity.
     */
    private void Chart2() {
        mChart3.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null) {
                    return;
                }
                Intent intent = new Intent(activity, AllTaskActivity.class);
                startActivity(intent);
                activity.finish();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        setDataForPieChart2();
    }

    /**
     * Slices are added only for non-zero counts and indexed by the list size, so indexes stay
     * consecutive; with Et at 0 and TE at 7, the single slice is (7, index 0) labelled "20/80
     * Task".
     */
    private void setDataForPieChart2() {
        int cnt = 2;
        int[] val = {Et, TE};
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < cnt; i++) {
            if (val[i] != 0) {
                yVals1.add(new Entry(val[i], yVals1.size()));
                xVals.add(task_type[i]);
            }
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setValueTextColor(Color.DKGRAY);
        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        mChart3.setData(data);
        mChart3.highlightValues(null);
        mChart3.invalidate();
        mChart3.animateXY(1400, 1400);


        Legend l = mChart3.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(5f);
        l.setYEntrySpace(5f);

    }

    /**
     * Wires the status chart so any slice tap opens AllTaskActivity and finishes the host
     * activity.
     */
    private void Chart1() {
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null) {
                    return;
                }
                Intent intent = new Intent(activity, AllTaskActivity.class);
                startActivity(intent);
                activity.finish();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        setDataForPieChart();
    }

    /**
     * Same skip-zero rule as the task-type chart: with IP at 3 and Open at 5 the slices are (3, 0)
     * "In-Progress" and (5, 1) "Open".
     */
    private void setDataForPieChart() {
        int cnt = 2;
        int[] val = {IP, Open};
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < cnt; i++) {
            if (val[i] != 0) {
                yVals1.add(new Entry(val[i], yVals1.size()));
                xVals.add(task_status[i]);
            }
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setValueTextColor(Color.DKGRAY);
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        PieData data = new PieData(xVals, dataSet);
        // The status chart uses CustomPercentFormatter, which blanks zero values instead of
        // printing 0.
        data.setValueFormatter(new CustomPercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);


        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();
        mChart.animateXY(1400, 1400);


        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(5f);
        l.setYEntrySpace(5f);

    }

    /**
     * Despite the name it prints whole numbers with grouping, not percentages; 1234 shows as
     * "1,234" under a locale that uses commas, and 0 shows as an empty string.
     */
    public class CustomPercentFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public CustomPercentFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (value == 0) {
                return "";
            } else {
                return mFormat.format(value);
            }
        }
    }

    /**
     * Prints the value as a whole number with thousands grouping, e.g. 4.0 becomes "4"; zero is
     * printed as "0".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return "" + mFormat.format(value);
        }
    }

    @Override
    public void onClick(View view) {

        // The icons open the count dialog with a mode in click, while the cards and task image
        // navigate away and finish the host activity.
        switch (view.getId()) {
            case R.id.AllTaskImageView:
                click = 1;
                CommonDialog();
                break;
            case R.id.TaskCountImageView:
                click = 2;
                CommonDialog();
                break;
            case R.id.OverDueImageView:
                click = 3;
                CommonDialog();
                break;
            case R.id.TaskPriorityLayout:
            case R.id.TaskStatusLayout:
                Intent intent = new Intent(activity, AllTaskActivity.class);
                startActivity(intent);
                activity.finish();
                break;
            case R.id.TaskOverdueLayout:
                Intent overDue = new Intent(activity, OverDueActivity.class);
                startActivity(overDue);
                activity.finish();
                break;
            case R.id.taskImageView:
                Intent taskIMageView = new Intent(activity, AllTaskActivity.class);
                startActivity(taskIMageView);
                activity.finish();
                break;
        }
    }

    /**
     * Builds name and count rows for the mode in click and shows them in a dialog, reading the
     * count fields from the last load.
     */
    private void CommonDialog() {
        ArrayList<String> taskName = new ArrayList<>();
        ArrayList<String> taskCount = new ArrayList<>();
        // Count arrays are indexed in step with the label arrays, and each loop runs only up to
        // the length of its label array, so trailing entries of type_count and over_count are not
        // listed.
        int[] status_count = {IP, Open}, type_count = {Et, TE, Total}, over_count = {Over, Total};
        int Sum = 0;
        if (click == 1) {
            for (int i = 0; i < task_status.length; i++) {
                String name = task_status[i];
                int value = status_count[i];
                System.out.println("Val" + value);
                String cnt = String.valueOf(value);
                Sum = Sum + value; // Adding task value
                taskName.add(name);
                taskCount.add(cnt);

            }
        } else if (click == 2) {
            for (int i = 0; i < task_type.length; i++) {
                String name = task_type[i];
                String cnt = String.valueOf(type_count[i]);
                Sum = Sum + type_count[i];
                taskName.add(name);
                taskCount.add(cnt);

            }
        } else if (click == 3) {
            for (int i = 0; i < over_due.length; i++) {
                String name = over_due[i];
                String cnt = String.valueOf(over_count[i]);
                Sum = Sum + over_count[i];
                taskName.add(name);
                taskCount.add(cnt);

            }
        }
        // For modes 1 and 2 the total is the sum of the listed counts, e.g. IP 3 and Open 5 give
        // Total 8; mode 3 instead adds a "Total Active Tasks" row equal to Open plus IP, which is
        // 8 again for those counts.
        if (click == 1 || click == 2) {
            taskName.add("Total");
            taskCount.add(String.valueOf(Sum));
        } else if (click == 3) {
            taskName.add("Total Active Tasks");
            taskCount.add(String.valueOf((Open + IP)));
        }

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Mode 1 uses the status layout and the other modes share commonlayout; both layouts need
        // views with ids Head and responsibleListView, or the calls below get null.
        if (click == 1) {
            dialog.setContentView(R.layout.status);
        } else {
            dialog.setContentView(R.layout.commonlayout);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        // Width is a fixed 500 pixels regardless of screen size; height wraps the list.
        dialog.getWindow().setLayout(500, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView Head = (TextView) dialog.findViewById(R.id.Head);
        ListView responsible_list = (ListView) dialog.findViewById(R.id.responsibleListView);

        dashBoardTaskDetailsAdapter = new DashBoardTaskDetailsAdapter(activity, taskName, taskCount);  //Adding Data In List
        responsible_list.setAdapter(dashBoardTaskDetailsAdapter);

        if (click == 1) {
            Head.setText(R.string.at);
        } else if (click == 2) {
            Head.setText("Task Count");
        } else {
            Head.setText("Over Due Tasks");
        }
        dialog.show();

    }

}
