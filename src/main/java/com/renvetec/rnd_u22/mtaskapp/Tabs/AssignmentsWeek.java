/*
 * Loads the user's assignments due within the week from a server endpoint and shows them in a
 * swipe-to-refresh list. onCreate reads the saved user details and starts AssignmentInfo. Its
 * doInBackground POSTs the email and user id, then parses the "result" array into the parallel row
 * arrays and count. onPostExecute then either calls SetAdapter or shows the empty state.
 * SetAdapter also saves how often each assignee label repeats into the "AssignmentDuplicate"
 * preferences before binding AssignmentsAdapter. A swipe re-fetches when online and otherwise
 * redraws from the arrays already held.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AssignmentsWeek extends Fragment {

    ListView listView;
    TextView NoTextview, totalCount;

    SharedPreferences pref;
    SharedPreferences.Editor editor1;

    String USerName, Password, User_id,Email;

    AssignmentsAdapter assignmentsAdapter;

    /**
     * Parallel row arrays: index i of every array describes the same result row. A successful
     * fetch reallocates all of them to the same length.
     */
    String[] task_id,task_status, task_name, from_date, to_date,notification,task_type, project_name,task_priority,read,assignee_id;

    String mytask_url = EndPoints.Host_IpAddress + "MTask2/Due_In_Week_ByAssignments.php?";

    // Progress Dialog
    private ProgressDialog progressDialog;

    // JSON parser class
    JSONParser jParser = new JSONParser();

    PreferencesManager myPref;
    int width, height;

    SwipeRefreshLayout mSwipeRefreshLayout;

    Activity activity;
    /**
     * Number of rows parsed by the last fetch. After a complete parse loop it equals
     * task_id.length, and it is shown in totalCount.
     */
    int count=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myPref = new PreferencesManager(getActivity());
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");

        activity = getActivity();

        // Missing keys read as "", so a user who has not signed in sends empty parameters.
        pref = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName = pref.getString("RegisteredUserName", "");
        Password = pref.getString("RegisteredUserPassword", "");
        User_id = pref.getString("RegisteredUserID", "");
        Email = pref.getString("RegisteredUserEmail", "");
        System.out.println("Email"+Email);

        // Applying an editor with no changes stores nothing. The editor is kept so SetAdapter can
        // write repeat counts through it.
        editor1 = getActivity().getApplicationContext().getSharedPreferences("AssignmentDuplicate", Context.MODE_PRIVATE).edit();
        editor1.apply();

        // onPostExecute is posted to the main thread, so it runs after this callback returns. It
        // uses the list, NoTextview and totalCount views that onCreateView binds.
        GetAssignmentInfo();
    }

    /**
     * A new AssignmentInfo is built on every call, because an AsyncTask instance can be executed
     * only once.
     */
    private void GetAssignmentInfo() {
        new AssignmentInfo().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.assignment, container, false);

        listView = (ListView) rootView.findViewById(R.id.commonListView);
        NoTextview = (TextView) rootView.findViewById(R.id.NoTextview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        totalCount = (TextView) rootView.findViewById(R.id.totalCount);
        // listen refresh event
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                // Online, a fresh fetch is started. Offline, the list is rebuilt from the arrays
                // of the last successful fetch, or the empty state is shown if there are none.
                if (AppUtils.isConnectingToInternet(activity)) {
                    GetAssignmentInfo();
                } else {
                    SetAdapter();
                }
                // The swipe spinner is cleared at once. The blocking ProgressDialog from
                // onPreExecute covers the running request instead.
                mSwipeRefreshLayout.setRefreshing(false);
                // finish the refresh
            }
        });

        return rootView;

    }

    private void SetAdapter() {
        // task_id is null until a fetch succeeds, and it has length 0 when the server returned an
        // empty result. Both cases show the empty state.
        if (task_id == null || task_id.length == 0) {
            NoTextview.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
            totalCount.setVisibility(View.GONE);
        } else {
            NoTextview.setVisibility(View.GONE);
            totalCount.setVisibility(View.VISIBLE);
            totalCount.setText("Total Tasks: "+String.valueOf(count));
            // Counts repeated assignee labels. For ["x (2)","y (1)","x (2)"], i=0 finds a match at
            // j=2, so dup becomes 2, entry 2 becomes "sample" and ("x (2)", 2) is stored. Then i=2
            // is skipped because its label is now "sample".
            for (int i = 0; i < assignee_id.length; i++) {
                int dup = 1;
                for (int j = i + 1; j < assignee_id.length; j++) {
                    if (!assignee_id[i].equals("sample") && assignee_id[i].equals(assignee_id[j])) {
                        dup++;
                        assignee_id[j] = "sample";
                        // The key is the whole label including its count suffix. Labels that occur
                        // once never get a key, and each commit writes synchronously.
                        editor1.putInt(assignee_id[i], dup).commit();

                    }
                }
            }

            // The adapter receives the arrays themselves, so later duplicate labels reach it as
            // "sample".
            assignmentsAdapter = new AssignmentsAdapter(activity, height,
                    width, task_id,task_name, from_date, to_date, project_name,task_type,task_priority,task_status,"DueWeekByAssignments",notification,Email,read,assignee_id );
            listView.setAdapter(assignmentsAdapter);
            listView.invalidateViews();
            // Logs the pressed row's task id and returns true, which consumes the long click.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    System.out.println("task_idList"+task_id[position]);
                    String uId = task_id[position];
                  return true;
                }
            });

        }
    }

    /**
     * Background Async Task to load the week's assignments by making HTTP Request
     */
    private class AssignmentInfo extends AsyncTask<String, String, String> {
        /**
         * check is 1 only when the status is "success" and parsing finishes; an exception resets
         * it to 0. onPostExecute branches on it.
         */
        int check;
        String status;
        @Override
        protected void onPreExecute() {
            // The dialog is modal and not cancelable. It is dismissed in onPostExecute whatever
            // the outcome.
            progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait...", false, false);
        }

        /**
         * getting all assignments from url
         */
        protected String doInBackground(String... args) {
            try {

                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                // The email is sent as assignee_id and the user id as owner_id.
                params1.add(new BasicNameValuePair("assignee_id", Email));
                params1.add(new BasicNameValuePair("owner_id", User_id));
                // getting JSON string from URL
                JSONObject json = jParser.makeHttpRequest(mytask_url, "POST", params1);

                System.out.println("AssignmentsResponse: " + json.toString());

                // getString throws when "status" is missing. The catch then sets check to 0.
                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    // Getting Array of tasks
                    JSONArray jsonArray = json.getJSONArray("result");
                    task_id = new String[jsonArray.length()];
                    task_name = new String[jsonArray.length()];
                    from_date = new String[jsonArray.length()];
                    to_date = new String[jsonArray.length()];
                    project_name = new String[jsonArray.length()];
                    task_type = new String[jsonArray.length()];
                    task_priority = new String[jsonArray.length()];
                    task_status = new String[jsonArray.length()];
                    notification = new String[jsonArray.length()];
                    read = new String[jsonArray.length()];
                    assignee_id = new String[jsonArray.length()];
                     // Reset so that a repeated fetch counts only this response's rows.
                     count =0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // Storing  JSON item in a Variable
                        notification[i] = c.optString("notification");
                        task_id[i] = c.optString("task_id");
                        task_name[i] = c.optString("task_name");
                        from_date[i] = c.optString("task_from_date");
                        to_date[i] = c.optString("task_to_date");
                        project_name[i] = c.optString("project_name");
                        task_type[i] = c.optString("task_type");
                        task_priority[i] = c.optString("task_priority");
                        task_status[i] = c.optString("task_status");
                        read[i] = c.optString("read");
                        // Builds the display label from the id and the server's count, for example
                        // "x" and "3" give "x (3)". SetAdapter compares these full labels.
                        assignee_id[i] = c.optString("task_assignee_id") + " (" + c.optString("task_assignee_count")+")";
                        count++;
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

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            if (check == 1) {
                SetAdapter();
            } else {
                // Shows the same empty state as SetAdapter, without touching the arrays. Data from
                // an earlier successful fetch therefore stays, and an offline refresh can still
                // show it.
                NoTextview.setVisibility(View.VISIBLE);
                listView.setAdapter(null);
                totalCount.setVisibility(View.GONE);

            }
        }
    }
}
