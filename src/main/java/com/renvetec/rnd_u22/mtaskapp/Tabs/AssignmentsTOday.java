/*
 * Lists the stored user's assignments that the server reports as due today, refreshed by swiping.
 * onCreate loads the user's e-mail and id from the "UserInfo" preferences and launches
 * AssignmentInfo. AssignmentInfo posts them to the due-today endpoint off the UI thread and fills
 * one array per task field, with all arrays sharing the same index. onPostExecute hands a
 * successful result to SetAdapter and otherwise shows the empty state. SetAdapter folds repeated
 * assignee labels into "sample" and saves their repeat counts in the "AssignmentDuplicate"
 * preferences before binding an AssignmentsAdapter. Offline swipes redraw from the last stored
 * arrays rather than fetching.
 */
package com.renvetec.rnd_u22.mtaskapp.Tabs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.api.EndPoints;
import com.renvetec.rnd_u22.mtaskapp.adapter.AssignmentsAdapter;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;
import com.renvetec.rnd_u22.mtaskapp.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AssignmentsTOday extends Fragment

{
    String Email;
    /**
     * Width and height come from PreferencesManager and are only passed through to the adapter.
     */
    int height, width;
    String USerName, Password,User_id;
    /**
     * Each array has one slot per task in the last successful response, aligned by index. They are
     * null until that first success.
     */
    String[] task_id, task_name, from_date, to_date, project_name, task_type, task_priority, task_status ,notification,read;
    ListView listView;
    PreferencesManager myPref;
    TextView NoTextview,totalCount;
    Activity activity;
    String currentdate;
    String mytask_url = EndPoints.Host_IpAddress + "MTask2/Due_Today_ByAssignments.php?";
    SharedPreferences pref;
    JSONParser jParser = new JSONParser();
    AssignmentsAdapter assignmentsAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressDialog progressDialog;
    /**
     * Writes assignee repeat counts into the "AssignmentDuplicate" preferences from SetAdapter.
     */
    SharedPreferences.Editor editor1;
    /**
     * Tasks parsed in the last successful fetch; it matches task_id.length and is shown in
     * totalCount.
     */
    int count = 0;
    /**
     * Holds "id (count)" labels, of which later repeats are overwritten with "sample" by
     * SetAdapter.
     */
    String[] assignee_id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        myPref = new PreferencesManager(getActivity());
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        activity = getActivity();
        // Missing "UserInfo" keys come back as empty strings and are sent to the server unchanged.
        pref = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName = pref.getString("RegisteredUserName", "");
        Password = pref.getString("RegisteredUserPassword", "");
        User_id = pref.getString("RegisteredUserID", "");
        Email = pref.getString("RegisteredUserEmail", "");
        System.out.println("Email"+Email);
        Context context = getActivity().getApplicationContext();

        SharedPreferences myPreferences1;
        myPreferences1 = context.getSharedPreferences("AssignmentDuplicate", Context.MODE_PRIVATE);

        editor1 = myPreferences1.edit();
        // apply has nothing queued here; the editor object is kept for SetAdapter's later writes.
        editor1.apply();
        GetCurrentDate();
        // The request starts in onCreate, ahead of onCreateView, while onPostExecute needs
        // listView, NoTextview and totalCount to be bound already.
        GetAssignmentInfo();
    }

    private void GetCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("EEEE", Locale.getDefault());
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy ", Locale.getDefault());
        // Unlike the overdue tab, trim removes the trailing space the pattern adds.
        currentdate = df1.format(c.getTime()).trim();
        System.out.println("currentdate "+currentdate);

    }

    private void GetAssignmentInfo() {
        // Every call builds a new task object because each AsyncTask instance can execute only
        // once.
        new AssignmentInfo().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.assignment, container, false);
        NoTextview= (TextView)view.findViewById(R.id.NoTextview);
        listView= (ListView)view.findViewById(R.id.commonListView);
        mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipeToRefresh);
        totalCount= (TextView)view.findViewById(R.id.totalCount);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(AppUtils.isConnectingToInternet(activity)) {
                    GetAssignmentInfo();
                }
                else {
                    SetAdapter();
                }
                // The swipe indicator stops immediately; the modal ProgressDialog covers an actual
                // fetch.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;

    }

    private class AssignmentInfo extends AsyncTask<String, String, String>

    {
        /**
         * Holds 1 for a parsed success and 0 for a non-success status or any exception.
         */
        int check;
        String status;

        @Override
        protected void onPreExecute()
        {
            // Non-cancelable, so the dialog remains until onPostExecute dismisses it.
            progressDialog
                    = ProgressDialog
                    .show(AssignmentsTOday.this
                                    .getActivity(), "Loading",
                            "Please wait...", false, false);
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                // The e-mail is sent as "assignee_id" and the stored user id as "owner_id".
                params1.add(new BasicNameValuePair("assignee_id", Email));
                params1.add(new BasicNameValuePair("owner_id",User_id));
                JSONObject jsonObject = jParser.makeHttpRequest(mytask_url, "POST", params1);

                System.out.println("AssignmentsResponse: " + jsonObject.toString());
                // A missing "status" or "result", or a non-object array item, throws into the
                // catch and counts as failure.
                status = jsonObject.getString("status");
                if (status.equals("success"))
                {
                    check=1;
                    JSONArray orders = jsonObject.getJSONArray("result");
                    // New arrays are allocated per success, discarding the earlier result.
                    task_id = new String[orders.length()];
                    task_name = new String[orders.length()];
                    from_date = new String[orders.length()];
                    to_date = new String[orders.length()];
                    project_name = new String[orders.length()];
                    task_type = new String[orders.length()];
                    task_priority = new String[orders.length()];
                    task_status = new String[orders.length()];
                    notification=new String[orders.length()];
                    read=new String[orders.length()];
                    assignee_id=new String[orders.length()];
                    count=0;

                    for (int i = 0; i < orders.length(); i++)
                    {
                        JSONObject jsonObject1 = orders.getJSONObject(i);
                        // Absent keys yield empty strings via optString, so partial items still
                        // parse.
                        notification[i] = jsonObject1.optString("notification");
                        task_id[i] = jsonObject1.optString("task_id");
                        task_name[i] = jsonObject1.optString("task_name");
                        from_date[i] = jsonObject1.optString("task_from_date");
                        to_date[i] = jsonObject1.optString("task_to_date");
                        project_name[i] = jsonObject1.optString("project_name");
                        task_type[i] = jsonObject1.optString("task_type");
                        task_priority[i] = jsonObject1.optString("task_priority");
                        task_status[i] = jsonObject1.optString("task_status");
                        read[i] = jsonObject1.optString("read");
                        // An id of "7" with a count of "3" yields the label "7 (3)".
                        assignee_id[i] = jsonObject1.optString("task_assignee_id")+" ("+jsonObject1.optString("task_assignee_count")+")";
                        count=count+1;

                    }

                }
                else
                {
                    check=0;

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Arrays from any earlier success stay intact; only check records the failure.
                check=0;
            }
            return null;

        }

        @Override
        protected void onPostExecute(String file_url)
        {
            // onPostExecute runs on the UI thread, which allows direct view updates.
            progressDialog.dismiss();
            if (check == 1)
            {
                SetAdapter();
            }


            else
            {
                // No message text is set in this branch, so NoTextview shows its existing text;
                // the previous arrays survive for offline redraws.
                NoTextview.setVisibility(View.VISIBLE);
                listView.setAdapter(null);
                totalCount.setVisibility(View.GONE);
            }

        }
    }

    private void SetAdapter() {
        // task_id is null before any success and empty for a successful but empty result; both
        // show the empty state.
        if (task_id == null || task_id.length == 0)
        {
            NoTextview.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
            totalCount.setVisibility(View.GONE);
        } else
        {
            NoTextview.setVisibility(View.GONE);
            totalCount.setVisibility(View.VISIBLE);
            totalCount.setText("Total Tasks: "+String.valueOf(count));
            // Mark repeated assignees as "sample" and store how often each assignee occurs
            for (int j = 0; j < assignee_id.length; j++) {
                int dup=1;
                for (int i = j + 1; i < assignee_id.length; i++) {

                    // Entries already set to "sample" are skipped as sources. Tracing ["x (1)", "x
                    // (1)", "y (1)", "x (1)"] gives ["x (1)", "sample", "y (1)", "sample"] with "x
                    // (1)" stored as 3. A second pass over the same arrays stores nothing new.
                    if (!assignee_id[j].equals("sample") && assignee_id[j].equals(assignee_id[i])) {
                        dup++;

                        assignee_id[i] = "sample";
                        // The count is rewritten and committed synchronously on each match, so the
                        // stored value ends as the label's total occurrences.
                        editor1.putInt(assignee_id[j],dup);
                        editor1.commit();
                    }
                }

            }
        // The arrays are passed in parallel with the "DueTodayByAssignments" tag and the collapsed
        // assignee labels.
        assignmentsAdapter = new AssignmentsAdapter(activity, height, width, task_id, task_name, from_date,
                to_date, project_name, task_type, task_priority, task_status,
                "DueTodayByAssignments" ,notification,Email,read,assignee_id);
        listView.setAdapter(assignmentsAdapter);
        listView.invalidateViews();

        // This replaces whatever long-click listener an earlier SetAdapter call installed.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View view,
                                               final int position, long id) {
                System.out.println("task_idList"+task_id[position]);
                String assignmentDetail = task_id[position];

                // Returning true tells the list the long press was consumed.
                return true;
            }
        });

    }
    }

   }
