/*
 * Shows counts of tasks assigned by the signed-in user in three pie charts, with a date range that
 * can narrow the counts. onCreate reads the user identity from shared preferences, sets a default
 * range from three months back to today, and starts a TaskCount load with "0" (no range). The tick
 * button later starts one with "1", which posts the range. TaskCount copies the last result row
 * into the int count fields and then redraws the charts. The two static picker fragments write the
 * range into static fields and text views. isDateAfter reports its verdict through the static date
 * flag, which callers read after the call.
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
import android.view.WindowManager;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the three info icons, which onClick routes to
 * CommonDialog; every other view gets its own anonymous listener.
 */
public class AssignmentsDashboard extends Fragment implements View.OnClickListener {
    CardView TaskPriorityLayout, TaskStatusLayout, TaskOverdueLayout, dateLayout;
    PreferencesManager myPref;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Activity activity;
    /**
     * User_id and Email are posted as owner_id and assignee_id on every load; currentdate and
     * fromDate hold the default range in display form "d MMM yyyy".
     */
    String User_id, USerName, Email, Password, currentdate, fromDate;
    private ProgressDialog progressDialog;
    TextView DnameTextView, fromTextView, toTextView;
    /**
     * Static so the static picker fragments can set their text; they point at the views from the
     * latest onCreateView of any instance.
     */
    static TextView fromDatetextView, toDatetextView;
    int width, height;
    SharedPreferences pref;
    ImageView TaskCountImageView, AllTaskImageView, OverDueImageView, fromImageView, toImageView;
    static ImageView okImageView;
    PieChart mChart, mChart2, mChart3;
    /**
     * Index-aligned with {IP, Open} in setDataForPieChart and CommonDialog: index 0 pairs with IP
     * and index 1 with Open.
     */
    private String[] task_status = new String[]{"In-Progress",
            "Open"
    };
    /**
     * Index-aligned with {Et, TE} in setDataForPieChart2 and CommonDialog.
     */
    private String[] task_type = new String[]{
            "80/20 Task",
            "20/80 Task"
    };
    /**
     * A single label paired with Over; its length of one bounds the overdue loop in CommonDialog.
     */
    private String[] over_due = new String[]{
            "Over Due"
    };
    LinearLayout FromDateLayout, TodateLayout;

    /**
     * Et, TE, IP, Open and Over are overwritten from the server in TaskCount.onPostExecute; until
     * then every chart and dialog is built from zeros.
     */
    int Total = 0, Et = 0, TE = 0, IP = 0, Open = 0, Over = 0;
    /**
     * Selects the dialog variant in CommonDialog: 1 for status, 2 for task types, 3 for overdue.
     */
    int click;
    /**
     * Range in "yyyy-MM-dd", the form isDateAfter parses and the form posted as f_d and t_d;
     * static so the picker fragments can replace them.
     */
    static String TaskFromDate, TaskToDate;
    /**
     * Result of the latest isDateAfter call, read after that call instead of its return value; a
     * Boolean object that stays null until the first successful parse.
     */
    static Boolean date;
    DashBoardTaskDetailsAdapter dashBoardTaskDetailsAdapter;
    Dialog dialog;

    JSONParser jParser = new JSONParser();

    /**
     * Two endpoints: the first takes only the user identity, the second also takes the date range,
     * chosen by the TaskCount argument.
     */
    String mytask_url = EndPoints.Host_IpAddress + "MTask/assignment_count.php?";
    String mytask_url1 = EndPoints.Host_IpAddress + "MTask/assignment_count1.php?";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size comes from stored preferences rather than the display; onCreateView scales
        // the cards from these two numbers.
        myPref = new PreferencesManager(getActivity());
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        activity = getActivity();

        // Each missing key falls back to an empty string, so an unregistered user still reaches
        // the request with empty ids.
        pref = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName = pref.getString("RegisteredUserName", "");
        Password = pref.getString("RegisteredUserPassword", "");
        User_id = pref.getString("RegisteredUserID", "");
        Email = pref.getString("RegisteredUserEmail", "");

        System.out.println("Email" + Email);

        // Today is formatted twice: the display form for the text view and the request form for
        // TaskToDate.
        Calendar c1 = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        currentdate = df1.format(c1.getTime());
        TaskToDate = df2.format(c1.getTime());

        // default range starts three months back
        Calendar c = Calendar.getInstance();
        // Calendar.add clamps the day when the target month is shorter, so a 31st stepped back
        // into a 30-day month lands on the 30th.
        c.add(Calendar.MONTH, -3);

        SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        fromDate = df.format(c.getTime());
        TaskFromDate = dateFormat.format(c.getTime());

        System.out.println("TaskFromDate" + TaskFromDate);
        System.out.println("TaskToDate" + TaskToDate);
        // The first load starts here, before any view exists; only the progress dialog, which
        // needs the activity, is touched before onPostExecute.
        GetMyTaskInfo();

    }

    private void GetMyTaskInfo() {

        // The "0" argument selects the branch in doInBackground that posts no date range.
        new TaskCount().execute("0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mytaskdashboard, container, false);

        TaskPriorityLayout = (CardView) rootView.findViewById(R.id.TaskPriorityLayout);
        TaskStatusLayout = (CardView) rootView.findViewById(R.id.TaskStatusLayout);
        TaskOverdueLayout = (CardView) rootView.findViewById(R.id.TaskOverdueLayout);
        //Views
        OverDueImageView = (ImageView) rootView.findViewById(R.id.OverDueImageView);
        TaskCountImageView = (ImageView) rootView.findViewById(R.id.TaskCountImageView);
        AllTaskImageView = (ImageView) rootView.findViewById(R.id.AllTaskImageView);
        DnameTextView = (TextView) rootView.findViewById(R.id.DnameTextView);
        // The embedded newline splits the heading over two lines.
        DnameTextView.setText("Assigned To \nActive Tasks");
        //Views
        mChart = (PieChart) rootView.findViewById(R.id.chart1);
        // The ids and fields do not match in order: chart3 is held in mChart2 (filled with overdue
        // data by Chart3) and chart2 in mChart3 (filled with task types by Chart2).
        mChart2 = (PieChart) rootView.findViewById(R.id.chart3);
        mChart3 = (PieChart) rootView.findViewById(R.id.chart2);
        mChart.setDescription("");
        mChart.setRotationEnabled(true);
        mChart2.setDescription("");
        mChart2.setRotationEnabled(true);
        mChart3.setDescription("");
        mChart3.setRotationEnabled(true);

        dateLayout = (CardView) rootView.findViewById(R.id.dateLayout);
        fromImageView = (ImageView) rootView.findViewById(R.id.fromImageView);
        toImageView = (ImageView) rootView.findViewById(R.id.toImageView);
        okImageView = (ImageView) rootView.findViewById(R.id.okImageView);
        fromDatetextView = (TextView) rootView.findViewById(R.id.fromDatetextView);
        toDatetextView = (TextView) rootView.findViewById(R.id.toDatetextView);
        fromTextView = (TextView) rootView.findViewById(R.id.fromTextView);
        toTextView = (TextView) rootView.findViewById(R.id.toTextView);

        FromDateLayout = (LinearLayout) rootView.findViewById(R.id.FromDateLayout);
        TodateLayout = (LinearLayout) rootView.findViewById(R.id.TodateLayout);


        // The picker labels start with the default range that onCreate computed, so they match
        // TaskFromDate and TaskToDate.
        fromDatetextView.setText(fromDate);
        toDatetextView.setText(currentdate);

        // The from picker opens only from FromDateLayout, while the to picker is wired to three
        // separate views below.
        FromDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDatePicker();

            }
        });

        toTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDatePicker();
            }
        });
        toImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDatePicker();
            }
        });
        toDatetextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDatePicker();
            }
        });


        okImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the side effect on the static date flag is used; the flag is true when the
                // from date is on or before the to date, and only then does a ranged load start.
                isDateAfter(TaskFromDate, TaskToDate);
                if (date == false) {
                    Toast.makeText(getActivity(), "To Date Cannot Be Greater Than From Date", Toast.LENGTH_LONG).show();
                } else {

                    // A fresh TaskCount is needed each time because an AsyncTask instance can run
                    // only once.
                    new TaskCount().execute("1");
                }

            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Set the on Refresh Listener on this layout
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When online, the refresh replaces the current activity with a new
                // DashBoardActivity opened on the "Assignments" tab; offline it only shows a
                // toast, and the spinner is cleared in both cases.
                if (AppUtils.isConnectingToInternet(activity)) {
                    Intent intent = new Intent(activity, DashBoardActivity.class);
                    intent.putExtra("TAB", "Assignments");
                    startActivity(intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
                // Stopping the refreshing indicator
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Draws with whatever counts are held now, zeros until a response has been parsed;
        // onPostExecute calls these three again with the new numbers.
        Chart1();
        Chart2();
        Chart3();
        OverDueImageView.setOnClickListener(this);
        TaskCountImageView.setOnClickListener(this);
        AllTaskImageView.setOnClickListener(this);


        // Sizes are fractions of the stored screen size, truncated by the int cast; for a 1080 x
        // 1920 screen the side margin is 46 px and each card is 635 px tall.
        int PriMarginHorizontal = (int) (width * 0.0426);
        int priorityHeight = (int) (height * 0.3312);

        int statusMargin = (int) (height * 0.0159);
        int TodateheadingHeight = (int) (height * 0.0861);
        int TodateheadingTextMarginHorizontal = (int) (width * 0.0188);
        int statusHeight = (int) (height * 0.3312);
        int fromTop = (int) (height * 0.0099);

        // The casts require each card's parent to be a RelativeLayout; a different parent in the
        // layout would throw ClassCastException here.
        RelativeLayout.LayoutParams M1 = (RelativeLayout.LayoutParams) TaskPriorityLayout.getLayoutParams();
        M1.height = priorityHeight;
        M1.setMargins(PriMarginHorizontal, statusMargin, PriMarginHorizontal, 0);
        TaskPriorityLayout.setLayoutParams(M1);

        RelativeLayout.LayoutParams M2 = (RelativeLayout.LayoutParams) TaskStatusLayout.getLayoutParams();
        M2.height = statusHeight;
        M2.setMargins(PriMarginHorizontal, statusMargin, PriMarginHorizontal, 0);
        TaskStatusLayout.setLayoutParams(M2);

        RelativeLayout.LayoutParams MOD = (RelativeLayout.LayoutParams) TaskOverdueLayout.getLayoutParams();
        MOD.height = statusHeight;
        MOD.setMargins(PriMarginHorizontal, statusMargin, PriMarginHorizontal, statusMargin);
        TaskOverdueLayout.setLayoutParams(MOD);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) dateLayout.getLayoutParams();
        lp2.setMargins(PriMarginHorizontal, fromTop, PriMarginHorizontal, 0);
        lp2.height = TodateheadingHeight;
        dateLayout.setLayoutParams(lp2);

        // The header text and image views sit in a LinearLayout, so their params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams TodateheadingTextMarging = (LinearLayout.LayoutParams) fromTextView.getLayoutParams();
        TodateheadingTextMarging.setMargins(TodateheadingTextMarginHorizontal, 0, TodateheadingTextMarginHorizontal, 0);
        //set resized layout for textview
        fromTextView.setLayoutParams(TodateheadingTextMarging);

        LinearLayout.LayoutParams TotoTextMarging = (LinearLayout.LayoutParams) toTextView.getLayoutParams();
        TotoTextMarging.setMargins(0, 0, TodateheadingTextMarginHorizontal, 0);
        //set resized layout for textview
        toTextView.setLayoutParams(TotoTextMarging);

        LinearLayout.LayoutParams IVP = (LinearLayout.LayoutParams) fromImageView.getLayoutParams();
        IVP.setMargins(0, 0, TodateheadingTextMarginHorizontal, 0);
        fromImageView.setLayoutParams(IVP);

        LinearLayout.LayoutParams IVP1 = (LinearLayout.LayoutParams) toImageView.getLayoutParams();
        IVP1.setMargins(0, 0, TodateheadingTextMarginHorizontal, 0);
        toImageView.setLayoutParams(IVP1);

        LinearLayout.LayoutParams TodatePerMarging2= (LinearLayout.LayoutParams) toDatetextView.getLayoutParams();
        TodatePerMarging2.setMargins(0, 0, TodateheadingTextMarginHorizontal, 0);
        //set resized layout for textview
        toDatetextView.setLayoutParams(TodatePerMarging2);

        // Each card opens its list screen with TAB "1" and finishes the host activity, so Back
        // does not return to this dashboard.
        TaskPriorityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AllTaskActivity.class);
                intent.putExtra("TAB", "1");
                startActivity(intent);
                activity.finish();
            }
        });

        TaskStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AllTaskActivity.class);
                intent.putExtra("TAB", "1");
                startActivity(intent);
                activity.finish();
            }
        });

        TaskOverdueLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OverDueActivity.class);
                intent.putExtra("TAB", "1");
                startActivity(intent);
                activity.finish();
            }
        });
        return rootView;
    }

    /**
     * The to picker validates its pick against TaskFromDate itself and sets TaskToDate only when
     * the range stays in order.
     */
    private void toDatePicker() {
        DialogFragment newFragment = new toDatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Parses both strings as "yyyy-MM-dd" and yields true when the start is before or equal to the
     * end, false otherwise, storing the verdict in the static date field. On a ParseException the
     * field keeps its previous value, which is then returned.
     */
    public static Boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormatString = new SimpleDateFormat("yyyy-MM-dd");
            Date startingDate = myFormatString.parse(startDate);
            Date endingDate = myFormatString.parse(endDate);
            if (startingDate.before(endingDate)) {
                date = true;
            } else //if same time
                if (startingDate.equals(endingDate)) {
                    date = true;
                } else // if ending date is before starting date
                {
                    date = false;
                }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The from picker stores any picked date without a range check; the order is checked only when
     * the tick button is pressed.
     */
    private void fromDatePicker() {
        DialogFragment newFragment = new fromDatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Fills mChart2 with overdue data; tapping a slice opens OverDueActivity but, unlike Chart1,
     * leaves the host activity running.
     */
    private void Chart3() {
        mChart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null)
                    return;
                Intent intent = new Intent(activity, OverDueActivity.class);
                intent.putExtra("TAB", "1");
                startActivity(intent);

            }

            @Override
            public void onNothingSelected() {
            }
        });
        setDataForHalfPieChart();
    }

    /**
     * Builds a one-slice chart from Over. When Over is 0 no entry is added and the chart is given
     * an empty data set.
     */
    private void setDataForHalfPieChart() {


        int[] y_data = new int[]{Over};
        ArrayList<Entry> pieEntries = new ArrayList<Entry>();
        ArrayList<String> pieValues = new ArrayList<String>();

        for (int i = 0; i < y_data.length; i++) {
            if (y_data[i] != 0) {
                // The x index is the loop index, which is always 0 here because y_data has a
                // single element.
                pieEntries.add(new Entry(y_data[i], i));
                pieValues.add(over_due[i]);
            }
        }
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setValueTextColor(Color.DKGRAY);
        dataSet.setColors(ColorTemplate.JOYFUL_COLORS);

        dataSet.setColors(ColorTemplate.JOYFUL_COLORS);

        PieData data = new PieData(pieValues, dataSet);
        // Slices show whole counts through MyValueFormatter, not percentages.
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        mChart2.setData(data);
        // Clears any highlighted slice from the previous data before the redraw.
        mChart2.highlightValues(null);

        mChart2.invalidate();
        mChart2.animateXY(1400, 1400);
        Legend l = mChart2.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(5f);
        l.setYEntrySpace(5f);
    }

    /**
     * Fills mChart3 with the two task-type counts; tapping a slice opens AllTaskActivity without
     * finishing the host.
     */
    private void Chart2() {

        mChart3.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null)
                    return;
                Intent intent = new Intent(activity, AllTaskActivity.class);
                intent.putExtra("TAB", "1");
                startActivity(intent);
            }


            @Override
            public void onNothingSelected() {
            }
        });
        setDataForPieChart2();
    }

    private void setDataForPieChart2() {


        // Zero counts are skipped, and each kept entry takes pieEntries.size() as its x index so
        // indices stay consecutive and match positions in pieValues. With Et = 0 and TE = 7 there
        // is one entry of value 7 at index 0, labelled "20/80 Task".
        int[] y_data = new int[]{Et, TE};
        ArrayList<Entry> pieEntries = new ArrayList<Entry>();
        ArrayList<String> pieValues = new ArrayList<String>();

        for (int i = 0; i < y_data.length; i++) {
            if (y_data[i] != 0) {
                pieEntries.add(new Entry(y_data[i], pieEntries.size()));
                pieValues.add(task_type[i]);
            }
        }
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setValueTextColor(Color.DKGRAY);
        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);


        PieData data = new PieData(pieValues, dataSet);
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
     * Fills mChart with the status counts; tapping a slice opens AllTaskActivity and finishes the
     * host activity.
     */
    private void Chart1() {


        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null)
                    return;
                Intent intent = new Intent(activity, AllTaskActivity.class);
                intent.putExtra("TAB", "1");
                startActivity(intent);
                activity.finish();
            }


            @Override
            public void onNothingSelected() {
            }
        });
        setDataForPieChart();
    }

    private void setDataForPieChart() {

        // Same filtering as setDataForPieChart2: with IP = 3 and Open = 0 the chart has one slice
        // of 3 labelled "In-Progress".
        int[] y_data = new int[]{IP, Open};
        ArrayList<Entry> pieEntries = new ArrayList<Entry>();
        ArrayList<String> pieValues = new ArrayList<String>();

        for (int i = 0; i < y_data.length; i++) {
            if (y_data[i] != 0) {
                pieEntries.add(new Entry(y_data[i], pieEntries.size()));
                pieValues.add(task_status[i]);
            }
        }
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setValueTextColor(Color.DKGRAY);
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);


        PieData data = new PieData(pieValues, dataSet);
        // CustomPercentFormatter blanks any zero value, so a zero slice shows no number.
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


    @Override
    public void onClick(View v) {
        // Each info icon sets click before calling CommonDialog, which reads the field to pick
        // labels, counts, layout and heading; other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.TaskCountImageView:
                click = 2;
                CommonDialog();
                break;
            case R.id.AllTaskImageView:
                click = 1;
                CommonDialog();
                break;
            case R.id.OverDueImageView:
                click = 3;
                CommonDialog();
                break;
        }


    }

    /**
     * Builds two parallel lists, labels in Q and values as strings in V, that
     * DashBoardTaskDetailsAdapter shows row by row, then shows them in a new untitled Dialog kept
     * in the dialog field.
     */
    private void CommonDialog() {

        // Each loop runs for the length of its label array and reads the count array at the same
        // index, so the label arrays and these arrays must stay in the same order.
        int Status_Count[] = new int[]{IP, Open};
        ArrayList<String> Q = new ArrayList<String>();
        ArrayList<String> V = new ArrayList<String>();
        int tot_value = 0;
        int Type_Count[] = new int[]{Et, TE, Total};
        int Over_Count[] = new int[]{Over, Total};

        // For status with IP = 3 and Open = 4 the rows are "In-Progress" 3, "Open" 4, and a
        // "Total" row of 7 added below.
        if (click == 1) {

            for (int j = 0; j < task_status.length; j++) {
                String question = task_status[j];
                int Value = Status_Count[j];
                System.out.println("Val" + Value);
                String Values = String.valueOf(Value);
                tot_value = tot_value + Value;
                Q.add(question);
                V.add(Values);
            }
        } else if (click == 2) {
            tot_value = 0;
            for (int j = 0; j < task_type.length; j++) {
                String question = task_type[j];
                String Values = String.valueOf(Type_Count[j]);
                int Value = Type_Count[j];
                tot_value = tot_value + Value;
                Q.add(question);
                V.add(Values);
            }
        } else if (click == 3) {
            tot_value = 0;
            for (int j = 0; j < over_due.length; j++) {
                String question = over_due[j];
                String Values = String.valueOf(Over_Count[j]);
                int Value = Over_Count[j];
                tot_value = tot_value + Value;
                Q.add(question);
                V.add(Values);

            }
        }

        if (click == 1 || click == 2) {
            Q.add("Total");
            V.add(String.valueOf(tot_value));
        } else if (click == 3) {
            Q.add("Total Active Tasks");
            V.add(String.valueOf(IP + Open));
        }
        dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, or Android throws. Both layouts
        // must contain the Head and responsibleListView ids, since the code below uses them
        // without a null check.
        if (click == 1) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.status);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.commonlayout);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.WHITE));
        // The width is a fixed 500 pixels, not scaled from the stored screen size like the cards.
        dialog.getWindow().setLayout(500, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView Head = (TextView) dialog.findViewById(R.id.Head);
        ListView listview = (ListView) dialog.findViewById(R.id.responsibleListView);
        dashBoardTaskDetailsAdapter = new DashBoardTaskDetailsAdapter(activity, Q, V);
        listview.setAdapter(dashBoardTaskDetailsAdapter);
        if (click == 1) {
            Head.setText(R.string.at);
        } else if (click == 2) {
            Head.setText("Task Count");
        } else {
            Head.setText("Over Due Tasks");
        }

        dialog.show();

    }

    /**
     * Runs one count request. Its argument is "0" for no range or anything else for the ranged
     * endpoint. The check flag and the per-row string arrays carry the outcome from doInBackground
     * to onPostExecute.
     */
    private class TaskCount extends AsyncTask<String, String, String> {
        int check;
        String status;
        String[] ET, Te, Open_Task, Inprogress_Task, Closed_Task, Cancelled_Task, Onhold_Task, Overdue;

        JSONObject json;

        @Override
        protected void onPreExecute() {
            // The last argument makes the dialog non-cancelable, so it blocks the screen until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(getActivity(),
                    "Loading", "Please wait...", false, false);
        }


        @Override
        protected String doInBackground(String... params) {


            try {


                // Only the first parameter is read; "0" posts the identity alone, while any other
                // value also posts the current static range.
                if (params[0].equals("0")) {
                    List<NameValuePair> Params = new ArrayList<NameValuePair>();
                    Params.add(new BasicNameValuePair("assignee_id", Email));
                    Params.add(new BasicNameValuePair("owner_id", User_id));

                    json = jParser.makeHttpRequest(mytask_url,
                            "POST", Params);
                    System.out.println("MyTaskResponse: " + json.toString());

                } else {
                    List<NameValuePair> Params = new ArrayList<NameValuePair>();
                    Params.add(new BasicNameValuePair("assignee_id", Email));
                    Params.add(new BasicNameValuePair("owner_id", User_id));
                    Params.add(new BasicNameValuePair("f_d", TaskFromDate));
                    Params.add(new BasicNameValuePair("t_d", TaskToDate));

                    json = jParser.makeHttpRequest(mytask_url1,
                            "POST", Params);
                    System.out.println("MyTaskResponse: " + json.toString());
                }
                // Any exception in this block, including a null response or a missing status or
                // result key, lands in the catch and sets check to 0, which leads to the failure
                // toast.
                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray result = json.getJSONArray("result");
                    // The arrays are sized to the result array; optString stores an empty string
                    // for a missing key instead of throwing, so parsing to int is left to
                    // onPostExecute.
                    ET = new String[result.length()];
                    Te = new String[result.length()];
                    Open_Task = new String[result.length()];
                    Inprogress_Task = new String[result.length()];
                    Closed_Task = new String[result.length()];
                    Cancelled_Task = new String[result.length()];
                    Onhold_Task = new String[result.length()];
                    Overdue = new String[result.length()];
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject c = result.getJSONObject(i);

                        ET[i] = c.optString("ET");
                        Te[i] = c.optString("TE");
                        Open_Task[i] = c.optString("Open_Task");
                        Inprogress_Task[i] = c.optString("Inprogress_Task");
                        Closed_Task[i] = c.optString("Closed_Task");
                        Cancelled_Task[i] = c.optString("Cancelled_Task");
                        Onhold_Task[i] = c.optString("Onhold_Task");
                        Overdue[i] = c.optString("Overdue_Task");
                    }
                } else {
                    check = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
                check = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed before the branch so the dialog closes on failure as well as success.
            progressDialog.dismiss();
            if (check == 1) {
                // Only the last row of each array is used; with two rows whose ET values are "5"
                // and "8", Et becomes 8.
                Et = Integer.parseInt(ET[ET.length - 1]);
                TE = Integer.parseInt(Te[Te.length - 1]);
                Open = Integer.parseInt(Open_Task[Open_Task.length - 1]);
                IP = Integer.parseInt(Inprogress_Task[Inprogress_Task.length - 1]);
                Over = Integer.parseInt(Overdue[Overdue.length - 1]);

                System.out.println("Et" + Et);
                System.out.println("TE" + TE);
                System.out.println("Open" + Open);
                System.out.println("IP" + IP);
                System.out.println("Over" + Over);
                // Redraws all three charts from the new counts, replacing the data drawn in
                // onCreateView.
                Chart1();
                Chart2();
                Chart3();
            } else {
                Toast.makeText(activity, "Task Counts Could Not Be Loaded", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Static so the framework can re-create it without an outer instance; it therefore reaches the
     * dashboard only through the static fields. The picker always opens on today, not on the
     * current TaskFromDate.
     */
    public static class fromDatePickerFragment extends DialogFragment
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

        public void onDateSet(DatePicker view, int year, int month, int day) {
            String mon = null;
            // DatePicker months are zero-based, so 1 is added before padding: month index 2
            // becomes "03", and 10 and up stay two digits.
            month = month + 1;
            if (month == 10 || month == 11 || month == 12) {

                mon = String.valueOf(month);
            } else {
                mon = "0" + month;
            }
            String date = null;
            // Days 1 to 9 get a leading zero, e.g. 7 becomes "07" and 24 stays "24", which yields
            // the fixed "yyyy-MM-dd" shape.
            if (day == 1) {
                date = "0" + day;
            } else if (day == 2) {
                date = "0" + day;
            } else if (day == 3) {
                date = "0" + day;
            } else if (day == 4) {
                date = "0" + day;
            } else if (day == 5) {
                date = "0" + day;
            } else if (day == 6) {
                date = "0" + day;
            } else if (day == 7) {
                date = "0" + day;
            } else if (day == 8) {
                date = "0" + day;
            } else if (day == 9) {
                date = "0" + day;
            } else {
                date = String.valueOf(day);
            }

            // Stored without a range check against TaskToDate; the order is checked when the tick
            // button is pressed.
            TaskFromDate = String.valueOf(year) + "-" + mon + "-" + date;
            SimpleDateFormat poifmt = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
            String formattedDate = null;
            try {
                // The stored request form is parsed back and re-printed as "d MMM yyyy" for the
                // label.
                formattedDate = sdf.format(poifmt.parse(TaskFromDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            fromDatetextView.setText(formattedDate);

        }
    }


    /**
     * Validates the picked date at once against TaskFromDate; a rejected pick leaves TaskToDate
     * and its label unchanged.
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

        public void onDateSet(DatePicker view, int year, int month, int day) {
            String mon = null;
            month = month + 1;
            if (month == 10 || month == 11 || month == 12) {

                mon = String.valueOf(month);
            } else {
                mon = "0" + month;
            }
            String date = null;
            if (day == 1) {
                date = "0" + day;
            } else if (day == 2) {
                date = "0" + day;
            } else if (day == 3) {
                date = "0" + day;
            } else if (day == 4) {
                date = "0" + day;
            } else if (day == 5) {
                date = "0" + day;
            } else if (day == 6) {
                date = "0" + day;
            } else if (day == 7) {
                date = "0" + day;
            } else if (day == 8) {
                date = "0" + day;
            } else if (day == 9) {
                date = "0" + day;
            } else {
                date = String.valueOf(day);
            }

            // Built into a local first so that TaskToDate changes only after the range check
            // passes.
            String toDate = String.valueOf(year) + "-" + mon + "-" + date;

            String date1 = "yyyy-MM-dd";
            // The verdict is read from the static flag after the call; true when TaskFromDate is
            // on or before the picked date.
            isDateAfter(TaskFromDate, toDate);
            if(AssignmentsDashboard.date == false){
                Toast.makeText(getActivity(), "To Date Cannot Be Greater Than From Date", Toast.LENGTH_LONG).show();
            }else{
                TaskToDate = toDate;
                SimpleDateFormat poifmt = new SimpleDateFormat(date1);
                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
                String formattedDate = null;
                try {
                    formattedDate = sdf.format(poifmt.parse(TaskToDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                toDatetextView.setText(formattedDate);
            }


        }
    }

    /**
     * Formats slice values as whole numbers with grouping, e.g. 1234.0 becomes "1,234" in an
     * English locale; DecimalFormat rounds fractions half-even.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "" + mFormat.format(value);
        }
    }

    /**
     * Prints the plain count with the same pattern, not a percentage, but returns an empty string
     * for zero so empty slices carry no label.
     */
    public class CustomPercentFormatter implements ValueFormatter {


        private DecimalFormat mFormat;

        public CustomPercentFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero slices get no label
            if (value == 0) {
                return "";
            } else
                return mFormat.format(value);
        }
    }
}
