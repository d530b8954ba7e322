/*
 * Loads the user's tasks due today from a server endpoint and shows them in a swipe-to-refresh
 * list. onCreate reads the saved user details, formats the current date and starts TaskInfo. Its
 * doInBackground POSTs the email, then parses the "result" array into the parallel row arrays and
 * count. onPostExecute then calls SetAdapter or shows the empty state. SetAdapter saves the row
 * total under "TodayCount" and per-owner repeat counts under "Duplicate" before binding
 * MyTaskAdapter. A swipe re-fetches when online and otherwise redraws from the arrays held.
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
import android.widget.ListView;
import android.widget.TextView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.api.EndPoints;
import com.renvetec.rnd_u22.mtaskapp.adapter.MyTaskAdapter;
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

public class MyTaskToday extends Fragment {

    ListView listView;
    TextView NoTextview, totalCount;

    SharedPreferences pref;
    SharedPreferences.Editor editor,editor1;

    String USerName, Password, User_id, currentdate,Email;

    MyTaskAdapter myTaskAdapter;

    /**
     * Parallel row arrays: index i of each array is one result row. All of them are reallocated
     * together on a successful fetch.
     */
    String[] task_id,task_status, task_name, from_date, to_date, notification ,task_type, project_name,task_priority,task_owner_id,task_owner_name;

    String mytask_url = EndPoints.Host_IpAddress + "MTask2/Due_Today_ByMytask.php?";

    // Progress Dialog
    private ProgressDialog progressDialog;

    // JSON parser class
    JSONParser jParser = new JSONParser();

    PreferencesManager myPref;
    int width, height;

    SwipeRefreshLayout mSwipeRefreshLayout;

    Activity activity;
    /**
     * Number of rows parsed by the last fetch. It is shown in totalCount and saved as
     * "todaycount".
     */
    int count=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myPref = new PreferencesManager(getActivity());
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");

        activity = getActivity();

        // Missing preference keys read as "", so the request then carries an empty email.
        pref = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName = pref.getString("RegisteredUserName", "");
        Password = pref.getString("RegisteredUserPassword", "");
        User_id = pref.getString("RegisteredUserID", "");
        Email = pref.getString("RegisteredUserEmail", "");
        System.out.println("User_id"+User_id);
        GetCurrentDate();
        // The fetch starts before editor and editor1 are assigned below. This works because
        // onPostExecute, which reaches SetAdapter, is posted to the main thread and runs only
        // after onCreate returns.
        GetMyTaskInfo();

        // The empty apply stores nothing. The editor is kept so SetAdapter can save today's row
        // count.
        editor = getActivity().getApplicationContext().getSharedPreferences("TodayCount", Context.MODE_PRIVATE).edit();
        editor.apply();

        // Kept for SetAdapter, which stores owner label repeat counts through it.
        editor1 = getActivity().getApplicationContext().getSharedPreferences("Duplicate", Context.MODE_PRIVATE).edit();
        editor1.apply();

    }

    /**
     * Formats the local date as dd-MM-yyyy. The trailing space in the pattern is removed by the
     * trim that follows.
     */
    private void GetCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy ", Locale.getDefault());
        currentdate = sdf1.format(c.getTime());
        currentdate = currentdate.trim();
        System.out.println("currentdate " + currentdate);
    }

    /**
     * A new TaskInfo is created each time, because an AsyncTask instance can run only once.
     */
    private void GetMyTaskInfo() {
        new TaskInfo().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mytask, container, false);

        listView = (ListView) rootView.findViewById(R.id.commonListView);
        NoTextview = (TextView) rootView.findViewById(R.id.NoTextview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        // listen refresh event
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        totalCount = (TextView) rootView.findViewById(R.id.totalCount);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                // Online, today's tasks are fetched again. Offline, the list is redrawn from the
                // last fetched arrays, or the empty state is shown if none exist.
                if (AppUtils.isConnectingToInternet(activity)) {
                    GetMyTaskInfo();
                } else {
                    SetAdapter();
                }
                // The spinner is stopped immediately. The ProgressDialog shown in onPreExecute
                // marks the request instead.
                mSwipeRefreshLayout.setRefreshing(false);
                // finish the refresh
            }
        });

        return rootView;

    }

    private void SetAdapter() {
        // Null means no fetch has succeeded yet, and length 0 means the server returned no rows.
        // Either way nothing is listed.
        if (task_id == null || task_id.length == 0) {
            NoTextview.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
            totalCount.setVisibility(View.GONE);
        } else {
            NoTextview.setVisibility(View.GONE);
            totalCount.setVisibility(View.VISIBLE);
            totalCount.setText("Total Tasks: "+String.valueOf(count));

            // Stores the row total under "todaycount", replacing any earlier value.
            editor.putInt("todaycount",count);
            editor.commit();

            // Counts repeated owner labels. For ["a (3)","b (1)","a (3)","a (3)"], i=0 sets dup to
            // 2, then 3, blanks entries 2 and 3 to "sample" and stores ("a (3)", 3). Rows marked
            // "sample" are skipped as i advances.
            for (int i = 0; i < task_owner_name.length; i++) {
                int dup = 1;
                for (int j = i + 1; j < task_owner_name.length; j++) {
                    if (!task_owner_name[i].equals("sample") && task_owner_name[i].equals(task_owner_name[j])) {
                        dup++;
                        task_owner_name[j] = "sample";
                        // The key is the full label with its suffix. A label seen once stores
                        // nothing, and commit writes on every repeat.
                        editor1.putInt(task_owner_name[i], dup).commit();
                    }
                }
            }

            // The owner label array is passed after the loop above, so repeated owners arrive as
            // "sample".
            myTaskAdapter = new MyTaskAdapter(activity, height,
                    width, task_id,task_name, from_date, to_date, project_name,task_type,task_priority,task_status,"DueTodayByMyTask",notification,task_owner_name,Email);
            listView.setAdapter(myTaskAdapter);
            listView.invalidateViews();

        }
    }

    /**
     * Background Async Task to load today's tasks by making HTTP Request
     */
    private class TaskInfo extends AsyncTask<String, String, String> {
        /**
         * check is 1 only when the status is "success" and no exception occurs. onPostExecute uses
         * it to choose between SetAdapter and the empty state.
         */
        int check;
        String status;
        @Override
        protected void onPreExecute() {
            // A non-cancelable, modal dialog that onPostExecute always dismisses.
            progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait...", false, false);
        }

        /**
         * getting all tasks from url
         */
        protected String doInBackground(String... args) {
            try {

                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                // Only the email is sent, as assignee_id.
                params1.add(new BasicNameValuePair("assignee_id", Email));
                // getting JSON string from URL
                JSONObject json = jParser.makeHttpRequest(mytask_url, "POST", params1);

                System.out.println("MyTaskResponse: " + json.toString());

                // A missing "status" key throws, which the catch turns into check = 0.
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
                    task_owner_id = new String[jsonArray.length()];
                    task_owner_name = new String[jsonArray.length()];
                    // Reset so that the count reflects only this response.
                    count=0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // Storing  JSON item in a Variable
                        notification[i] = c.optString("notification");
                        task_id[i] = c.optString("task_id");
                        task_name[i] = c.optString("task_name");
                        // This endpoint's rows use "from_date" and "to_date", not the "task_"
                        // prefixed keys.
                        from_date[i] = c.optString("from_date");
                        to_date[i] = c.optString("to_date");
                        project_name[i] = c.optString("project_name");
                        task_type[i] = c.optString("task_type");
                        task_priority[i] = c.optString("task_priority");
                        task_status[i] = c.optString("task_status");
                        task_owner_id[i] = c.optString("task_owner_id");
                        // Joins the owner name with the server's count, so "a" and "3" give "a
                        // (3)". SetAdapter compares and stores these joined labels.
                        task_owner_name[i] = c.optString("task_owner_name") +" (" + c.optString("task_owner_count")+")";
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
                // Only the views change here. Arrays from an earlier successful fetch remain, and
                // an offline refresh can show them again.
                NoTextview.setVisibility(View.VISIBLE);
                listView.setAdapter(null);
                totalCount.setVisibility(View.GONE);
            }
        }
    }
}
