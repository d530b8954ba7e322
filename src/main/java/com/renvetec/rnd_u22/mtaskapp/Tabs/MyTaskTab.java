/*
 * Loads the signed-in user's assigned tasks from web endpoints and shows them in a list, with four
 * filter buttons, a search bar and swipe-to-refresh. Each request runs in an AsyncTask that fills
 * a set of parallel String arrays on a background thread; its onPostExecute then calls SetAdapter,
 * which groups repeated owner names and binds the arrays to a MyTaskAdapter. The chosen filter
 * index (0 to 3) is saved in the "MY_TAB_Clicked" preferences so that a refresh can repeat it
 * through ReloadLastFilter. The user's email, read once in onCreate, is the assignee id sent with
 * every request.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * MyTaskTab is used to display list of tasks assigned to particular user.
 *
 * <p>
 * The screen has a ListView that displays the tasks assigned to the user, fetched from a webservice
 * and parsed from its JSON response.
 * Swipe to refresh reloads the list for the currently selected filter.
 * On top of the list there are four buttons: Active tasks, Self tasks, 80/20 tasks and All tasks,
 * each backed by its own webservice call.
 * </p>
 *
 * <p>
 * This tab also has a search feature which sends the entered key word to the search webservice.
 * </p>
 */

public class MyTaskTab extends Fragment {


    /**
     * Screen size in pixels, read from PreferencesManager in onCreate and used to scale the search
     * bar, its icon and margins, and passed on to the adapter.
     */
    int height, width;
    SharedPreferences pref;
    PreferencesManager myPref;
    /**
     * Read from the "UserInfo" preferences in onCreate; Email is sent as assignee_id on every
     * request and User_id as owner_id for filter "1".
     */
    String USerName,Email,User_id,Password;

    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout SearchTabLayout;
    /**
     * Endpoint shared by TaskInfo and filter "0" of FilterTaskInfo, so the first load and the
     * first filter button fetch the same list.
     */
    String mytask_url = EndPoints.Host_IpAddress + "MTask2/my_task.php?";
    JSONParser jParser = new JSONParser();
    TextView NoTextview,TaskNumberTextView,ET,TypeTextview,ALL,totalCount;
    ListView listView;
    /**
     * Parallel arrays indexed by row: entry i of every array describes the same task. Each
     * successful request replaces all of them together with arrays sized to the "result" array,
     * and SetAdapter reads them afterwards.
     */
    String[] task_id, task_name, from_date, to_date, project_name,
            task_type, task_priority, task_status,
            notification;

    String[] task_owner_id, task_owner_name;

    /**
     * Used only by TaskInfo; FilterTaskInfo and SearchTask each hold their own dialog.
     */
    private ProgressDialog progressDialog;

    LinearLayout TaskNameLayout,TaskDateLayout,TaskETLayout,TaskTELayout;
    ImageView TaskNameImageView,TaskDateImageView,TaskETImageView,TaskTEImageView;
    /**
     * editor writes the task count to "MyTaskCount", editor1 writes per-owner repeat counts to
     * "Duplicate", and editor2 writes the selected filter index to "MY_TAB_Clicked".
     */
    SharedPreferences.Editor editor,editor1,editor2;
    Activity activity;
    RelativeLayout searchViewLayout,SwipeLayout,searchLayout;
    public EditText searchEditText;
    RelativeLayout relativeLayout2;
    ImageView customerSearchImageView;
    MyTaskAdapter myTaskAdapter;
    /**
     * True while the search bar is open; Search_View toggles it and every filter click or reload
     * sets it back to false.
     */
    Boolean isSearchIconClicked = false;
    /**
     * Number of rows parsed by the last successful request, shown as "Total Tasks" and saved by
     * TaskInfo. It equals the length of the task arrays after a success.
     */
    int count=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myPref = new PreferencesManager(getActivity());

        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");

        // Credentials come from "UserInfo"; a missing key yields the empty string, so requests
        // would then go out with empty ids.
        pref = getActivity().getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        USerName=pref.getString("RegisteredUserName", "");
        Email=pref.getString("RegisteredUserEmail", "");
        User_id=pref.getString("RegisteredUserID", "");
        Password=pref.getString("RegisteredUserPassword", "");

        activity=getActivity();
        // Each editor is opened on its own preferences file. Calling apply with no pending changes
        // writes nothing, so these apply calls leave the files as they were.
        editor = getActivity().getApplicationContext().getSharedPreferences("MyTaskCount", Context.MODE_PRIVATE).edit();
        editor.apply();
        editor1 = getActivity().getApplicationContext().getSharedPreferences("Duplicate", Context.MODE_PRIVATE).edit();
        editor1.apply();
        editor2 = getActivity().getApplicationContext().getSharedPreferences("MY_TAB_Clicked", Context.MODE_PRIVATE).edit();
        editor2.apply();
        // Resets the saved filter to 0 on every creation, so a refresh before any button is
        // pressed reloads the first filter.
        editor2.putInt("my_tab_clicked", 0);
        editor2.commit();

        // Reads the same "MY_TAB_Clicked" file that editor2 writes; because editor2 uses commit,
        // the saved index is already in place when ReloadLastFilter reads it.
        pref_click = getActivity().getApplicationContext().getSharedPreferences("MY_TAB_Clicked", Context.MODE_PRIVATE);

         // Starts the first load during onCreate. The task's onPostExecute uses listView,
         // NoTextview and totalCount, which are assigned in onCreateView.
         GetMyTaskInfo();
    }

    private void GetMyTaskInfo() {
        new TaskInfo().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View V = inflater.inflate(R.layout.mytasktab, container, false);

        listView = (ListView) V.findViewById(R.id.commonListView);

        NoTextview=(TextView) V.findViewById(R.id.NoTextview);
        TaskNumberTextView=(TextView)V.findViewById(R.id.TaskNumberTextView);
        ET=(TextView)V.findViewById(R.id.ET);
        TypeTextview=(TextView)V.findViewById(R.id.TypeTextview);
        ALL=(TextView)V.findViewById(R.id.ALL);
        searchEditText =(EditText)V.findViewById(R.id.searchEditText);
        searchViewLayout=(RelativeLayout) V.findViewById(R.id.searchViewLayout);
        searchLayout=(RelativeLayout)V.findViewById(R.id.searchLayout);
        customerSearchImageView =(ImageView)V.findViewById(R.id.customerSearchImageView);
        relativeLayout2=(RelativeLayout)V.findViewById(R.id.relativeLayout2);

        totalCount=(TextView)V.findViewById(R.id.totalCount);

        // The newline puts each button label on two lines.
        TaskNumberTextView.setText("Active\nTasks");
        ET.setText("Self\nTasks");
        TypeTextview.setText("80/20 \nTasks");
        ALL.setText("All\nTasks");

        SwipeLayout=(RelativeLayout) V.findViewById(R.id.SwipeLayout);
        TaskNameLayout=(LinearLayout)V.findViewById(R.id.TaskNameLayout);
        TaskDateLayout=(LinearLayout)V.findViewById(R.id.TaskDateLayout);
        TaskETLayout=(LinearLayout)V.findViewById(R.id.TaskETLayout);
        TaskTELayout=(LinearLayout)V.findViewById(R.id.TaskTELayout);
        SearchTabLayout=(LinearLayout)V.findViewById(R.id.SearchTabLayout);
        TaskNameImageView=(ImageView) V.findViewById(R.id.TaskNameImageView);
        TaskDateImageView=(ImageView) V.findViewById(R.id.TaskDateImageView);
        TaskETImageView=(ImageView) V.findViewById(R.id.TaskETImageView);
        TaskTEImageView=(ImageView) V.findViewById(R.id.TaskTEImageView);

        TaskNameImageView.setImageResource(R.drawable.filter2);

        // sizes scaled from the stored screen dimensions
        int searchicon = (int) (width * 0.057);
        // Worked example with a 1920-pixel height: the edit-text gap is 1920 * 0.0143 = 27.456,
        // which the cast below truncates to 27. With a 1080-pixel width, searchicon is (int)(1080
        // * 0.057) = (int)61.56 = 61.
        double EditGap=height * 0.0143;


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        // With a 1920-pixel height the search bar is (int)(1920 * 0.067) = (int)128.64 = 128
        // pixels tall.
        layoutParams.height = (int) (height*0.067);
        searchLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParamsimage = (RelativeLayout.LayoutParams) customerSearchImageView.getLayoutParams();
        layoutParamsimage.width = searchicon;
        layoutParamsimage.height = searchicon;

        // Right margin for the search icon; 1920 * 0.0103 = 19.776, which becomes 19 pixels once
        // cast to int below.
        double imagemargin = height*0.0103;
        layoutParamsimage.setMargins(0, 0, (int) imagemargin, 0);
        customerSearchImageView.setLayoutParams(layoutParamsimage);


        RelativeLayout.LayoutParams layoutParamsedit = (RelativeLayout.LayoutParams) searchEditText.getLayoutParams();
        layoutParamsedit.setMargins((int) EditGap,0,0,0);
        searchEditText.setLayoutParams(layoutParamsedit);


        // All four filter listeners follow the same pattern: save the index with commit so
        // ReloadLastFilter can repeat it, start FilterTaskInfo with the same index, highlight this
        // button's icon with filter2 and the others with filter1, and close and clear the search
        // bar.
        TaskNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor2.putInt("my_tab_clicked",0);
                editor2.commit();
                // Index "0" posts to mytask_url, the same request TaskInfo makes.
                new FilterTaskInfo().execute("0");
                TaskNameImageView.setImageResource(R.drawable.filter2);
                TaskDateImageView.setImageResource(R.drawable.filter1);
                TaskETImageView.setImageResource(R.drawable.filter1);
                TaskTEImageView.setImageResource(R.drawable.filter1);
                searchViewLayout.setVisibility(View.GONE);
                isSearchIconClicked =false;
                searchEditText.getText().clear();
            }
        });
        TaskDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor2.putInt("my_tab_clicked",1);
                editor2.commit();
                new FilterTaskInfo().execute("1");
                TaskDateImageView.setImageResource(R.drawable.filter2);
                TaskETImageView.setImageResource(R.drawable.filter1);
                TaskTEImageView.setImageResource(R.drawable.filter1);
                TaskNameImageView.setImageResource(R.drawable.filter1);
                searchViewLayout.setVisibility(View.GONE);
                isSearchIconClicked =false;
                searchEditText.getText().clear();
            }
        });
        TaskETLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor2.putInt("my_tab_clicked",2);
                editor2.commit();
                new FilterTaskInfo().execute("2");
                TaskETImageView.setImageResource(R.drawable.filter2);
                TaskTEImageView.setImageResource(R.drawable.filter1);
                TaskNameImageView.setImageResource(R.drawable.filter1);
                TaskDateImageView.setImageResource(R.drawable.filter1);
                searchViewLayout.setVisibility(View.GONE);
                isSearchIconClicked =false;
                searchEditText.getText().clear();
            }
        });
        TaskTELayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor2.putInt("my_tab_clicked",3);
                editor2.commit();
                new FilterTaskInfo().execute("3");
                TaskTEImageView.setImageResource(R.drawable.filter2);
                TaskNameImageView.setImageResource(R.drawable.filter1);
                TaskDateImageView.setImageResource(R.drawable.filter1);
                TaskETImageView.setImageResource(R.drawable.filter1);
                searchViewLayout.setVisibility(View.GONE);
                isSearchIconClicked =false;
                searchEditText.getText().clear();
            }
        });
        // Search_View toggles the search bar open and closed, and each toggle also reloads the
        // list.
        SearchTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search_View();
            }
        });

        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so text made only of spaces counts as empty and shows the
                // R.string.name1 toast without making a request.
                String key_word=searchEditText.getText().toString().trim();
                String key=null;
                if (key_word.length() == 0) {
                    Toast.makeText(activity, R.string.name1, Toast.LENGTH_SHORT).show();
                } else if (AppUtils.isConnectingToInternet(activity))
                {
                    // The trimmed text is wrapped in percent signs before sending; for example
                    // "report" is sent as "%report%". Only params[1] is read by SearchTask; the
                    // Email passed as params[0] is not used there, because the field Email is sent
                    // instead.
                    key="%"+key_word+"%";
                    new SearchTask().execute(Email, key);
                }
                else
                {  Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show(); }
            }
        });


        mSwipeRefreshLayout= (SwipeRefreshLayout) V.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // When online, the last saved filter is fetched again. When offline, SetAdapter
                // re-binds whatever the arrays already hold, so the previous list stays visible.
                if (AppUtils.isConnectingToInternet(activity)) { ReloadLastFilter(); }
                else {  SetAdapter(); }

                // The refresh spinner is stopped at once, because the request's own ProgressDialog
                // shows that loading is in progress.
                mSwipeRefreshLayout.setRefreshing(false);
            }}
        );

        return V;
    }



    /**
     * Opening the search bar highlights the fourth icon and loads index "3" (All_Task_MyTask) as
     * the list to search from. Closing it clears the text, reloads through TaskInfo and highlights
     * the first icon. Neither path writes my_tab_clicked, so a later refresh still repeats the
     * last filter button that was pressed.
     */
    private void Search_View() {
        if(!isSearchIconClicked) {
            isSearchIconClicked =true;
            searchViewLayout.setVisibility(View.VISIBLE);
            TaskTEImageView.setImageResource(R.drawable.filter2);
            TaskETImageView.setImageResource(R.drawable.filter1);
            TaskNameImageView.setImageResource(R.drawable.filter1);
            TaskDateImageView.setImageResource(R.drawable.filter1);
            new FilterTaskInfo().execute("3");
        }
        else {
            isSearchIconClicked =false;
            searchViewLayout.setVisibility(View.GONE);
            searchEditText.getText().clear();
            new TaskInfo().execute();
            TaskTEImageView.setImageResource(R.drawable.filter1);
            TaskETImageView.setImageResource(R.drawable.filter1);
            TaskNameImageView.setImageResource(R.drawable.filter2);
            TaskDateImageView.setImageResource(R.drawable.filter1);
        }

    }



    SharedPreferences pref_click;
    /**
     * Repeats the work of the filter click listeners for the saved index without writing it again.
     * An index outside 0 to 3 matches no branch and starts no request.
     */
    private void ReloadLastFilter() {
        // The default of 0 applies only if the key is absent; onCreate always writes 0 first.
        int clicked=pref_click.getInt("my_tab_clicked", 0);
        if(clicked==0)
        {
            new FilterTaskInfo().execute("0");
            TaskNameImageView.setImageResource(R.drawable.filter2);
            TaskDateImageView.setImageResource(R.drawable.filter1);
            TaskETImageView.setImageResource(R.drawable.filter1);
            TaskTEImageView.setImageResource(R.drawable.filter1);
            searchViewLayout.setVisibility(View.GONE);
            isSearchIconClicked =false;
            searchEditText.getText().clear();
        }
        else if(clicked==1)
        {
            new FilterTaskInfo().execute("1");
            TaskDateImageView.setImageResource(R.drawable.filter2);
            TaskETImageView.setImageResource(R.drawable.filter1);
            TaskTEImageView.setImageResource(R.drawable.filter1);
            TaskNameImageView.setImageResource(R.drawable.filter1);
            searchViewLayout.setVisibility(View.GONE);
            isSearchIconClicked =false;
            searchEditText.getText().clear();
        }
        else if(clicked==2)
        {
            new FilterTaskInfo().execute("2");
            TaskETImageView.setImageResource(R.drawable.filter2);
            TaskTEImageView.setImageResource(R.drawable.filter1);
            TaskNameImageView.setImageResource(R.drawable.filter1);
            TaskDateImageView.setImageResource(R.drawable.filter1);
            searchViewLayout.setVisibility(View.GONE);
            isSearchIconClicked =false;
            searchEditText.getText().clear();
        }
        else if(clicked==3)
        {
            new FilterTaskInfo().execute("3");
            TaskTEImageView.setImageResource(R.drawable.filter2);
            TaskNameImageView.setImageResource(R.drawable.filter1);
            TaskDateImageView.setImageResource(R.drawable.filter1);
            TaskETImageView.setImageResource(R.drawable.filter1);
            searchViewLayout.setVisibility(View.GONE);
            isSearchIconClicked =false;
            searchEditText.getText().clear();
        }

    }

    /**
     * Called only on the UI thread, from onPostExecute or the refresh listener, after a background
     * task has finished filling the arrays. Null arrays (nothing loaded yet) and empty results
     * both show the no-task message and remove the adapter.
     */
    private void SetAdapter() {
        if(task_id == null || task_id.length==0) {NoTextview.setVisibility(View.VISIBLE);NoTextview.setText("No Active Task Available");listView.setAdapter(null);totalCount.setVisibility(View.GONE);}
        else {NoTextview.setVisibility(View.GONE);
            totalCount.setVisibility(View.VISIBLE);
            // count is the field here; the loop below declares a local count that hides it only
            // inside the outer loop.
            totalCount.setText("Total Tasks: " + String.valueOf(count));
            // mark repeated owner names and store how often each occurs
            int i, j;
            // For each name not yet marked, every later equal name is replaced with "sample", and
            // the number of occurrences so far is saved under that name. Example: ["A (2)", "B
            // (1)", "A (2)"] becomes ["A (2)", "B (1)", "sample"], and "A (2)" is stored with
            // value 2. "B (1)" gets no entry, because only names that occur more than once are
            // written.
            for (i = 0; i < task_owner_name.length; i++) {
                int count = 1;
                for (j = i + 1; j < task_owner_name.length; j++) {

                    // The "sample" check stops an already marked entry from being counted as a
                    // group of its own when the outer loop reaches it. A name whose text really is
                    // "sample" is therefore never grouped.
                    if (!task_owner_name[i].equals("sample") && task_owner_name[i].equals(task_owner_name[j])) {

                        count = count + 1;
                        task_owner_name[j] = "sample";
                        // The value is written on each new match, so after the inner loop the
                        // stored number is the full occurrence count. The key is the owner name
                        // including its " (n)" suffix.
                        editor1.putInt(task_owner_name[i], count);
                        editor1.commit();

                    }
                }
            }

             // The adapter receives the same array objects, so the renamed "sample" entries are
             // what it sees in task_owner_name.
             myTaskAdapter = new MyTaskAdapter(activity, height, width, task_id, task_name, from_date, to_date, project_name, task_type, task_priority, task_status, "AllTaskByMyTask", notification, task_owner_name, Email);
            listView.setAdapter(myTaskAdapter);
            listView.invalidateViews();

        }
    }

    /**
     * Runs the unfiltered load for the user's email. Only this task saves the row count to
     * "MyTaskCount".
     */
    private class TaskInfo extends AsyncTask<String,String,String>
    {   JSONObject json;
        int check;
        String status;
        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait...",false,false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("assignee_id",Email));
                json = jParser.makeHttpRequest(mytask_url, "POST", nameValuePairs);
                System.out.println("MyTaskResponse: "+json.toString());

                status=json.getString("status");

                // Any status other than "success" leaves the arrays as they were and sets check to
                // 0. A missing "status" key makes getString throw, which is handled in the catch
                // block.
                if(status.equals("success"))
                {
                    check=1;
                    JSONArray jsonarry = json.getJSONArray("result");
                    // New arrays replace the old ones here, on the background thread, before the
                    // rows are parsed.
                    task_id = new String[jsonarry.length()];
                    task_name = new String[jsonarry.length()];
                    from_date = new String[jsonarry.length()];
                    to_date = new String[jsonarry.length()];
                    project_name = new String[jsonarry.length()];
                    task_type = new String[jsonarry.length()];
                    task_priority = new String[jsonarry.length()];
                    task_status = new String[jsonarry.length()];
                    notification = new String[jsonarry.length()];

                    task_owner_id = new String[jsonarry.length()];
                    task_owner_name = new String[jsonarry.length()];

                    count=0;
                    for (int i = 0; i < jsonarry.length(); i++) {
                        JSONObject jsonObject = jsonarry.getJSONObject(i);
                        notification[i] = jsonObject.optString("notification");
                        task_id[i] = jsonObject.optString("task_id");
                        task_name[i] = jsonObject.optString("task_name");
                        from_date[i] = jsonObject.optString("from_date");
                        to_date[i] = jsonObject.optString("to_date");
                        project_name[i] = jsonObject.optString("project_name");
                        task_type[i] = jsonObject.optString("task_type");
                        task_priority[i] = jsonObject.optString("task_priority");
                        task_status[i] = jsonObject.optString("task_status");
                        task_owner_id[i] = jsonObject.optString("task_owner_id");
                        // optString returns "" for a missing key, so an owner "X" with count 3
                        // becomes "X (3)", and a missing count gives "X ()".
                        task_owner_name[i] = jsonObject.optString("task_owner_name")+" ("+jsonObject.optString("task_owner_count")+")";
                        count += 1;
                    }
                }
                else
                {
                    check=0;
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                // Any exception from the request or from parsing counts as failure, so
                // onPostExecute shows the no-task message. Arrays allocated before the exception
                // keep whatever rows were filled.
                check=0;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // Dismisses the shared dialog field that onPreExecute showed.
            progressDialog.dismiss();
            if(check==1)
            {

                // commit writes the count synchronously before the list is bound.
                editor.putInt("mycount", count);
                editor.commit();
                SetAdapter();
            }
            else
            {
                NoTextview.setVisibility(View.VISIBLE);
                NoTextview.setText("No Active Task Available");
                listView.setAdapter(null);
                totalCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads one of four task lists selected by params[0] and then binds them through SetAdapter,
     * or clears the list on failure.
     */
    private class FilterTaskInfo extends AsyncTask<String,String,String>
    {
        JSONObject json;
        int check;
        String status;
        /**
         * A per-task dialog, separate from the outer progressDialog field that TaskInfo uses.
         */
        private ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait...",false,false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // "0" uses mytask_url, "2" Active_ET_MyTask, "1" Active_TE_MyTask with the user id
                // as an extra owner_id, and any other value, "3" included, All_Task_MyTask.
                if(params[0].equals("0")) {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("assignee_id", Email));
                    json = jParser.makeHttpRequest(mytask_url, "POST", nameValuePairs);
                }
                else if(params[0].equals("2")) {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("assignee_id", Email));
                    json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/Active_ET_MyTask.php?", "POST", nameValuePairs);
                }
                else if(params[0].equals("1")) {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("owner_id", User_id));
                    nameValuePairs.add(new BasicNameValuePair("assignee_id", Email));
                    json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/Active_TE_MyTask.php", "POST", nameValuePairs);
                }
                else {
                    // The fallback branch, reached by "3" from the fourth button, by Search_View
                    // and by ReloadLastFilter.
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("assignee_id",Email));
                    json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/All_Task_MyTask.php?", "POST", nameValuePairs);
                 }
                // If the request returned no JSON object, this toString call throws, and the catch
                // below turns it into check 0.
                System.out.println("MyTaskResponse: "+json.toString());

                status=json.getString("status");

                if(status.equals("success"))
                {
                    check=1;
                    JSONArray jsonarry = json.getJSONArray("result");
                    task_id = new String[jsonarry.length()];
                    task_name = new String[jsonarry.length()];
                    from_date = new String[jsonarry.length()];
                    to_date = new String[jsonarry.length()];
                    project_name = new String[jsonarry.length()];
                    task_type = new String[jsonarry.length()];
                    task_priority = new String[jsonarry.length()];
                    task_status = new String[jsonarry.length()];
                    notification = new String[jsonarry.length()];

                    task_owner_id = new String[jsonarry.length()];
                    task_owner_name = new String[jsonarry.length()];

                    count=0;

                    for (int i = 0; i < jsonarry.length(); i++) {
                        JSONObject jsonObject = jsonarry.getJSONObject(i);
                        notification[i] = jsonObject.optString("notification");
                        task_id[i] = jsonObject.optString("task_id");
                        task_name[i] = jsonObject.optString("task_name");
                        from_date[i] = jsonObject.optString("from_date");
                        to_date[i] = jsonObject.optString("to_date");
                        project_name[i] = jsonObject.optString("project_name");
                        task_type[i] = jsonObject.optString("task_type");
                        task_priority[i] = jsonObject.optString("task_priority");
                        task_status[i] = jsonObject.optString("task_status");
                        task_owner_id[i] = jsonObject.optString("task_owner_id");
                        task_owner_name[i] = jsonObject.optString("task_owner_name")+" ("+jsonObject.optString("task_owner_count")+")";
                        count += 1;
                    }
                }
                else
                {
                    check=0;
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                check=0;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // On success SetAdapter rebuilds the list before the dialog is dismissed.
            if(check==1)
            {
                SetAdapter();
                progressDialog.dismiss();
            }
            else
            {
                // Unlike TaskInfo, this path sets no text, so NoTextview keeps whatever text it
                // last had.
                NoTextview.setVisibility(View.VISIBLE);
                listView.setAdapter(null);
                totalCount.setVisibility(View.GONE);
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Posts the wildcard key word with the user's email and shows the matching tasks in the same
     * list, using the same parsing and binding as the other two tasks.
     */
    private class SearchTask extends AsyncTask<String,String,String> {
        int check;
        JSONObject json;
        String status;
        /**
         * The dialog is built when the task object is created, on the UI thread inside the click
         * listener, using the activity saved in onCreate.
         */
        private ProgressDialog progressDialog = new ProgressDialog(activity);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(String s) {

            progressDialog.dismiss();
            if(check==1) {

                SetAdapter();

            }
            else {
                NoTextview.setVisibility(View.VISIBLE);
                listView.setAdapter(null);
                totalCount.setVisibility(View.GONE);
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("assignee_id", Email));
                // params[1] is the key word already wrapped in percent signs by the search click
                // listener.
                nameValuePairs.add(new BasicNameValuePair("key_word", params[1]));
                json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/Search_MyTask.php?", "POST", nameValuePairs);
                System.out.println("MyTaskResponse: "+json.toString());

                status=json.getString("status");

                // An empty "result" array still counts as success; SetAdapter then finds
                // zero-length arrays and shows the no-task message.
                if(status.equals("success")) {
                    check = 1;
                    JSONArray jsonarry = json.getJSONArray("result");
                    task_id = new String[jsonarry.length()];
                    task_name = new String[jsonarry.length()];
                    from_date = new String[jsonarry.length()];
                    to_date = new String[jsonarry.length()];
                    project_name = new String[jsonarry.length()];
                    task_type = new String[jsonarry.length()];
                    task_priority = new String[jsonarry.length()];
                    task_status = new String[jsonarry.length()];
                    notification = new String[jsonarry.length()];

                    task_owner_id = new String[jsonarry.length()];
                    task_owner_name = new String[jsonarry.length()];

                    count=0;

                    for (int i = 0; i < jsonarry.length(); i++) {
                        JSONObject jsonObject = jsonarry.getJSONObject(i);
                        notification[i] = jsonObject.optString("notification");
                        task_id[i] = jsonObject.optString("task_id");
                        task_name[i] = jsonObject.optString("task_name");
                        from_date[i] = jsonObject.optString("from_date");
                        to_date[i] = jsonObject.optString("to_date");
                        project_name[i] = jsonObject.optString("project_name");
                        task_type[i] = jsonObject.optString("task_type");
                        task_priority[i] = jsonObject.optString("task_priority");
                        task_status[i] = jsonObject.optString("task_status");
                        task_owner_id[i] = jsonObject.optString("task_owner_id");
                        task_owner_name[i] = jsonObject.optString("task_owner_name")+" ("+jsonObject.optString("task_owner_count")+")";
                        count += 1;
                    }
                }
                else
                {
                    check=0;
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                check=0;
            }

            return null;
        }
    }




}
