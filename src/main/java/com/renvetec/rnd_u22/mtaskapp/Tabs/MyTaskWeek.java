/*
 * Fetches the signed-in user's tasks that are due within the week from a server endpoint and shows
 * them in a pull-to-refresh list. onCreate reads the screen size and the stored user details, then
 * starts TaskInfo. TaskInfo's background step posts the user's email and fills a set of parallel
 * String arrays, one slot per task. When that finishes on the main thread, SetAdapter reads those
 * arrays, saves the task count and per-owner repeat counts to shared preferences, and hands the
 * arrays to MyTaskAdapter. A swipe fetches again when online and otherwise redraws from the arrays
 * already held.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyTaskWeek extends Fragment {

    PreferencesManager myPref;
    int width, height;
    TextView totalCount;
    SharedPreferences pref;
    Activity activity;
    String USerName, Password, User_id, Email;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressDialog progressDialog;
    MyTaskAdapter myTaskAdapter;
    ListView listView;
    TextView NoTextview;
    String mytask_url = EndPoints.Host_IpAddress + "MTask2/Due_In_Week_ByMytask.php?";
    JSONParser jParser = new JSONParser();
    /**
     * Parallel arrays indexed by task position: slot i of every array describes the same result
     * entry, and all of them are replaced together on each successful fetch.
     */
    String[] task_id, task_name, from_date, to_date, task_type, task_priority, task_status, project_name, notification;
    String[] read, task_owner_id, task_owner_name;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editor1;
    /**
     * Reset before parsing and incremented once per entry, so after a full parse it equals the
     * result array length.
     */
    int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myPref = new PreferencesManager(getActivity());
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        activity = getActivity();
        pref = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName = pref.getString("RegisteredUserName", "");
        Password = pref.getString("RegisteredUserPassword", "");
        User_id = pref.getString("RegisteredUserID", "");
        Email = pref.getString("RegisteredUserEmail", "");
        System.out.println("User_id" + User_id);
        // The fetch starts before the editors below exist. This works because onPostExecute, which
        // leads to SetAdapter and its editor calls, runs on the main thread and cannot run until
        // onCreate has returned.
        GetMyTaskInfo();
        // Holds the week's task count under weekcount; this apply has no pending changes, and the
        // real writes are committed in SetAdapter.
        editor = getActivity().getApplicationContext().getSharedPreferences("WeekCount", Context.MODE_PRIVATE).edit();
        editor.apply();
        // The same Duplicate file is also written by the overdue tab, so owner keys from both
        // lists share one namespace.
        editor1 = getActivity().getApplicationContext().getSharedPreferences("Duplicate", Context.MODE_PRIVATE).edit();
        editor1.apply();


    }

    private void GetMyTaskInfo() {
        TaskInfo obj = new TaskInfo();
        obj.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mytask, container, false);
        listView = rootView.findViewById(R.id.commonListView);
        NoTextview = rootView.findViewById(R.id.NoTextview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        totalCount = rootView.findViewById(R.id.totalCount);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Online, a new TaskInfo replaces the arrays; offline, the list is rebuilt from
                // whatever the last fetch left, which gives the empty state if nothing was ever
                // fetched.
                if (AppUtils.isConnectingToInternet(activity)) {
                    GetMyTaskInfo();
                } else {
                    SetAdapter();
                }

                // The spinner stops at once rather than when the fetch ends; the progress dialog
                // covers the loading period instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        return rootView;
    }


    /**
     * Runs both after a fetch and on an offline refresh, so it may see arrays it has already
     * processed; a null or zero-length task_id counts as no tasks.
     */
    private void SetAdapter() {
        if (task_id == null || task_id.length == 0) {
            NoTextview.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
            totalCount.setVisibility(View.GONE);
        } else {
            NoTextview.setVisibility(View.GONE);
            totalCount.setVisibility(View.VISIBLE);
            totalCount.setText("Total Tasks: " + String.valueOf(count));
            editor.putInt("weekcount", count);
            editor.commit();
            // Store how often each owner name occurs and mark the repeats as "sample"
            for (int i = 0; i < task_owner_name.length; i++) {
                // Example: owners ["A (2)", "B (1)", "A (2)"]. At i=0, j=2 matches, dup becomes 2,
                // slot 2 becomes "sample" and key "A (2)" is stored as 2; i=1 finds no match and
                // writes nothing; i=2 is skipped because it is now "sample". Names that occur once
                // get no entry.
                int dup = 1;
                for (int j = i + 1; j < task_owner_name.length; j++) {
                    // Labels always end in ")", so a real label never equals "sample"; rerunning
                    // the loop on an already marked array therefore finds no further matches and
                    // writes nothing new.
                    if (!task_owner_name[i].equals("sample") && task_owner_name[i].equals(task_owner_name[j])) {
                        dup++;
                        task_owner_name[j] = "sample";
                        editor1.putInt(task_owner_name[i], dup);
                        editor1.commit();
                    }
                }
            }

            // The adapter receives task_owner_name after marking, so repeated owners reach it as
            // "sample".
            myTaskAdapter = new MyTaskAdapter(activity, height, width, task_id, task_name, from_date, to_date, project_name, task_type, task_priority, task_status, "DueWeekByMyTask", notification, task_owner_name, Email);
            listView.setAdapter(myTaskAdapter);
            listView.invalidateViews();
        }


    }


    /**
     * Carries the request off the main thread; check passes the outcome from doInBackground to
     * onPostExecute, 1 for a parsed success and 0 otherwise.
     */
    private class TaskInfo extends AsyncTask<String, String, String> {
        int check;
        String status;

        /**
         * The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            //display progress dialog.
            progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait...", false, false);
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                List<NameValuePair> param = new ArrayList<>();

                param.add(new BasicNameValuePair("assignee_id", Email));

                JSONObject json = jParser.makeHttpRequest(mytask_url, "POST", param);

                // If makeHttpRequest returns null, toString throws, and a missing status key
                // throws as well; both land in the catch and leave check at 0.
                System.out.println("MyTaskResponse: " + json.toString());
                status = json.getString("status");
                if (status.equals("success")) {
                    check = 1;
                    JSONArray taskObj = json.getJSONArray("result");
                    // Every array is sized to the result length before filling, so an empty result
                    // gives zero-length arrays, which SetAdapter treats as no tasks.
                    task_id = new String[taskObj.length()];
                    task_name = new String[taskObj.length()];
                    from_date = new String[taskObj.length()];
                    to_date = new String[taskObj.length()];
                    project_name = new String[taskObj.length()];
                    task_type = new String[taskObj.length()];
                    task_priority = new String[taskObj.length()];
                    task_status = new String[taskObj.length()];
                    notification = new String[taskObj.length()];
                    task_owner_id = new String[taskObj.length()];
                    task_owner_name = new String[taskObj.length()];
                    count = 0;
                    for (int i = 0; i < taskObj.length(); i++) {
                        JSONObject c = taskObj.getJSONObject(i);
                        // optString returns an empty string for absent keys, so a missing field
                        // becomes blank instead of failing the parse.
                        notification[i] = c.optString("notification");
                        task_id[i] = c.optString("task_id");
                        task_name[i] = c.optString("task_name");
                        from_date[i] = c.optString("from_date");
                        to_date[i] = c.optString("to_date");
                        project_name[i] = c.optString("project_name");
                        task_type[i] = c.optString("task_type");
                        task_priority[i] = c.optString("task_priority");
                        task_status[i] = c.optString("task_status");
                        task_owner_id[i] = c.optString("task_owner_id");
                        // task_owner_name A with task_owner_count 3 gives "A (3)"; this combined
                        // label is what SetAdapter compares and uses as a preference key.
                        task_owner_name[i] = c.optString("task_owner_name") +" ("  + c.optString("task_owner_count") + ")";
                        count++;
                    }
                } else {
                    check = 0;
                }

            } catch (Exception e) {
                // A failure partway through the loop also ends here, so the empty state is shown
                // even though some arrays were already replaced.
                e.printStackTrace();
                check = 0;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            // Dismissed before either branch so the dialog closes on success and failure alike.
            progressDialog.dismiss();
            if (check == 1) {

                SetAdapter();
            } else {
                // Failure clears the list but leaves the stored weekcount and Duplicate entries as
                // they were.
                NoTextview.setVisibility(View.VISIBLE);
                listView.setAdapter(null);
                totalCount.setVisibility(View.GONE);
            }

        }

    }


}
