/*
 * A fragment lists task records fetched from several server endpoints, each request posting the
 * stored user's email as assignee_id and user id as owner_id. The user can pick one of four filter
 * tabs, open a keyword search, pull to refresh, or long-press a row to see per-email read status
 * in a dialog. Every list request fills the same set of parallel string arrays and the count
 * field, and then SetAdapter builds the list from them on the UI thread. The chosen filter index
 * is saved in the "Assignment_TAB_Clicked" preferences so that a refresh can replay it. onCreate
 * starts the first load, and its result is shown through views that onCreateView assigns.
 */
package com.renvetec.rnd_u22.mtaskapp.Tabs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.renvetec.rnd_u22.mtaskapp.helper.PreferencesManager;
import com.renvetec.rnd_u22.mtaskapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the list state as fields shared by the fragment and its AsyncTask inner classes, which
 * read and replace them directly.
 */
public class AssignmentTab extends Fragment {
    /**
     * The last four of these hold the captions of the filter tabs, which onCreateView sets.
     */
    TextView NoTextview,ET,TypeTextview,ALL;
    RelativeLayout SwipeLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout TaskNameLayout,TaskDateLayout,TaskETLayout,TaskTELayout,SearchTabLayout;
    ImageView TaskNameImageView,TaskDateImageView, TaskETImageView,TaskTEImageView, customerSearchImageView;
    public EditText searchEditText;
    RelativeLayout searchViewLayout,searchLayout,relativeLayout2;
    TextView totalCount;
    /**
     * Endpoint for the default list, used both by the initial AssignmentInfo load and by filter
     * index "0" in FilterTaskInfo.
     */
    String assigned_task_url=EndPoints.Host_IpAddress + "MTask2/assigned_task.php?";
    /**
     * pref reads the stored user profile, and pref_click reads the same "Assignment_TAB_Clicked"
     * file that editor2 writes the filter index to.
     */
    SharedPreferences pref,pref_click;
    SharedPreferences.Editor editor, editor1,editor2;
    /**
     * Filled once in onCreate from the "UserInfo" preferences, with an empty string as the default
     * for any missing key; the requests here send only Email and User_id.
     */
    String USerName,Email,User_id,Password;
    AssignmentsAdapter assignmentsAdapter;
    /**
     * Parallel arrays in which index i of every array describes the same task; each successful
     * list response allocates all of them again at the response length.
     */
    String[]task_id,task_name,from_date,to_date,project_name,task_type,task_status,task_priority,
            read,assignee_id,notification;
    ListView listView;
    Activity activity;
    /**
     * Used only by AssignmentInfo; the other AsyncTask classes each declare their own
     * progressDialog that hides this one.
     */
    private ProgressDialog progressDialog;
    JSONParser jParser = new JSONParser();
    /**
     * True while the search bar is open; Search_View toggles it and every filter tab resets it to
     * false.
     */
    Boolean isSearchIconClicked =false;
    /**
     * width and height are screen sizes read from PreferencesManager and used to scale the search
     * bar; count is the number of rows in the last successful list response.
     */
    int width,height,count=0;
    TextView TaskNumberTextView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // myPref is declared further down the class, and it must be set here before the screen
        // size is read.
        myPref = new PreferencesManager(getActivity());
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        activity = getActivity();
        pref = getActivity().getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        USerName=pref.getString("RegisteredUserName", "");
        Email=pref.getString("RegisteredUserEmail", "");
        User_id=pref.getString("RegisteredUserID", "");
        Password=pref.getString("RegisteredUserPassword", "");
        // The three editors target separate preference files; apply() on an editor with no changes
        // writes nothing.
        editor=getActivity().getApplicationContext().getSharedPreferences("assignedToCount", Context.MODE_PRIVATE).edit();
        editor.apply();
        editor1=getActivity().getApplicationContext().getSharedPreferences("AssignmentDuplicate", Context.MODE_PRIVATE).edit();
        editor1.apply();
        editor2=getActivity().getApplicationContext().getSharedPreferences("Assignment_TAB_Clicked", Context.MODE_PRIVATE).edit();
        editor2.apply();
        // Resets the saved filter index to 0 so that a later refresh replays the default list,
        // matching the first tab icon that onCreateView highlights.
        editor2.putInt("assignment_tab_clicked",0);
        editor2.commit();
        // commit() above writes synchronously, so reads through this handle see 0 right away.
        pref_click = getActivity().getApplicationContext().getSharedPreferences("Assignment_TAB_Clicked", Context.MODE_PRIVATE);
        // Starts the first load before the view exists; the response is later shown through the
        // views bound in onCreateView.
        GetAssignmentInfo();
    }

    private void GetAssignmentInfo() {
        new AssignmentInfo().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.assignmenttab, container, false);
        NoTextview = (TextView) root.findViewById(R.id.NoTextview);
        listView = (ListView) root.findViewById(R.id.commonListView);
        mSwipeRefreshLayout=(SwipeRefreshLayout)root.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        TaskNumberTextView = (TextView) root.findViewById(R.id.TaskNumberTextView);
        ET = (TextView) root.findViewById(R.id.ET);
        TypeTextview = (TextView) root.findViewById(R.id.TypeTextview);
        ALL = (TextView) root.findViewById(R.id.ALL);
        // Each caption uses a newline to show its text on two lines inside the tab.
        TaskNumberTextView.setText("Active\nTasks");
        ET.setText("80/20 \nTasks");
        TypeTextview.setText("Self\nTasks");
        ALL.setText("All\nTasks");
        SwipeLayout = (RelativeLayout) root.findViewById(R.id.SwipeLayout);
        TaskNameLayout = (LinearLayout) root.findViewById(R.id.TaskNameLayout);
        TaskDateLayout = (LinearLayout) root.findViewById(R.id.TaskDateLayout);
        TaskETLayout = (LinearLayout) root.findViewById(R.id.TaskETLayout);
        TaskTELayout = (LinearLayout) root.findViewById(R.id.TaskTELayout);
        TaskNameImageView = (ImageView) root.findViewById(R.id.TaskNameImageView);
        TaskDateImageView = (ImageView) root.findViewById(R.id.TaskDateImageView);
        TaskETImageView = (ImageView) root.findViewById(R.id.TaskETImageView);
        TaskTEImageView = (ImageView) root.findViewById(R.id.TaskTEImageView);
        // filter2 marks the selected tab and filter1 the others throughout this class, so the
        // first tab starts out selected.
        TaskNameImageView.setImageResource(R.drawable.filter2);
        searchEditText = (EditText) root.findViewById(R.id.searchEditText);
        searchViewLayout = (RelativeLayout) root.findViewById(R.id.searchViewLayout);
        searchLayout = (RelativeLayout) root.findViewById(R.id.searchLayout);
        customerSearchImageView = (ImageView) root.findViewById(R.id.customerSearchImageView);
        SearchTabLayout = (LinearLayout) root.findViewById(R.id.SearchTabLayout);
        relativeLayout2 = (RelativeLayout) root.findViewById(R.id.relativeLayout2);
        totalCount = (TextView) root.findViewById(R.id.totalCount);

        // The search icon is a square sized to 5.7% of the screen width; for example, a width of
        // 1080 gives (int) 61.56 = 61 px.
        int isize = (int) (width * 0.057);
        RelativeLayout.LayoutParams search = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        // The search bar height is 6.7% of the screen height, so a height of 1920 gives 128 px.
        search.height = (int) (height * 0.067);
        searchLayout.setLayoutParams(search);
        RelativeLayout.LayoutParams imageView = (RelativeLayout.LayoutParams) customerSearchImageView.getLayoutParams();
        imageView.width = isize;
        imageView.height = isize;

        // The right margin is 1.03% of the screen height, so a height of 1920 gives 19 px.
        imageView.setMargins(0, 0, (int) (height * 0.0103), 0);
        customerSearchImageView.setLayoutParams(imageView);
        RelativeLayout.LayoutParams editText = (RelativeLayout.LayoutParams) searchEditText.getLayoutParams();
        // The left margin of the text field is 1.43% of the screen height, so a height of 1920
        // gives 27 px.
        editText.setMargins((int) (height * 0.0143), 0, 0, 0);
        searchEditText.setLayoutParams(editText);

        // Tapping the search tab opens or closes the search bar through Search_View.
        SearchTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Search_View();
            }
        });
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is trimmed first, so input made only of spaces counts as empty and
                // shows a toast instead of sending a request.
                String key_word = searchEditText.getText().toString().trim();
                if (key_word.length() == 0) {
                    Toast.makeText(activity, R.string.name1, Toast.LENGTH_SHORT).show();
                } else {
                    if (AppUtils.isConnectingToInternet(activity)) {
                        // Surrounds the keyword with percent signs before sending it, so "abc" is
                        // posted as "%abc%".
                        key_word = "%" + key_word + "%";
                        new SearchTask().execute(key_word);
                    } else
                        Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Each of the four filter tabs saves its index before loading, highlights its own icon,
        // closes the search bar and clears the keyword, so a refresh replays the same filter.
        TaskNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor2.putInt("assignment_tab_clicked",0);
                editor2.commit();
                // Index "0" posts to the same endpoint as the initial load.
                new FilterTaskInfo().execute("0");
                TaskNameImageView.setImageResource(R.drawable.filter2);
                TaskDateImageView.setImageResource(R.drawable.filter1);
                TaskETImageView.setImageResource(R.drawable.filter1);
                TaskTEImageView.setImageResource(R.drawable.filter1);
                searchViewLayout.setVisibility(View.GONE);
                isSearchIconClicked = false;
                searchEditText.getText().clear();
            }
        });
        TaskDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor2.putInt("assignment_tab_clicked",1);
                editor2.commit();
                // Index "1" posts to the Active_ET_Assignments endpoint.
                new FilterTaskInfo().execute("1");
                TaskDateImageView.setImageResource(R.drawable.filter2);
                TaskETImageView.setImageResource(R.drawable.filter1);
                TaskTEImageView.setImageResource(R.drawable.filter1);
                TaskNameImageView.setImageResource(R.drawable.filter1);
                searchViewLayout.setVisibility(View.GONE);
                isSearchIconClicked = false;
                searchEditText.getText().clear();
            }
        });
        TaskETLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor2.putInt("assignment_tab_clicked",2);
                editor2.commit();
                // FilterTaskInfo sends every index other than "0" and "1" to All_Task_Assignments,
                // so this tab and the fourth one load the same endpoint.
                new FilterTaskInfo().execute("2");
                TaskETImageView.setImageResource(R.drawable.filter2);
                TaskTEImageView.setImageResource(R.drawable.filter1);
                TaskNameImageView.setImageResource(R.drawable.filter1);
                TaskDateImageView.setImageResource(R.drawable.filter1);
                searchViewLayout.setVisibility(View.GONE);
                isSearchIconClicked = false;
                searchEditText.getText().clear();
            }
        });
        TaskTELayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor2.putInt("assignment_tab_clicked",3);
                editor2.commit();
                // Index "3" also posts to All_Task_Assignments; only the saved index and the
                // highlighted icon differ from the third tab.
                new FilterTaskInfo().execute("3");
                TaskTEImageView.setImageResource(R.drawable.filter2);
                TaskNameImageView.setImageResource(R.drawable.filter1);
                TaskDateImageView.setImageResource(R.drawable.filter1);
                TaskETImageView.setImageResource(R.drawable.filter1);
                searchViewLayout.setVisibility(View.GONE);
                isSearchIconClicked = false;
                searchEditText.getText().clear();
            }
        });
        // When online, a pull to refresh replays the saved filter. When offline, it rebuilds the
        // list from the arrays already held in memory, without a request.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items
                if (AppUtils.isConnectingToInternet(activity)) {
                    ReloadLastFilter();
                }else
                    SetAdapter();
                // The swipe spinner stops at once, not when the request finishes; the progress
                // dialog of the task that was started shows the loading instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        return root;
    }

    /**
     * Replays the filter whose index was last saved, with the same icon and search reset as the
     * matching tab click. It does not save the index again, and any stored value outside 0 to 3
     * starts nothing.
     */
    private void ReloadLastFilter() {
      int click_count = pref_click.getInt("assignment_tab_clicked",0);
        if(click_count == 0){
            new FilterTaskInfo().execute("0");
            TaskNameImageView.setImageResource(R.drawable.filter2);
            TaskDateImageView.setImageResource(R.drawable.filter1);
            TaskETImageView.setImageResource(R.drawable.filter1);
            TaskTEImageView.setImageResource(R.drawable.filter1);
            searchViewLayout.setVisibility(View.GONE);
            isSearchIconClicked = false;
            searchEditText.getText().clear();
        }else if(click_count == 1){
            new FilterTaskInfo().execute("1");
            TaskDateImageView.setImageResource(R.drawable.filter2);
            TaskETImageView.setImageResource(R.drawable.filter1);
            TaskTEImageView.setImageResource(R.drawable.filter1);
            TaskNameImageView.setImageResource(R.drawable.filter1);
            searchViewLayout.setVisibility(View.GONE);
            isSearchIconClicked = false;
            searchEditText.getText().clear();
        }else if(click_count == 2){
            new FilterTaskInfo().execute("2");
            TaskETImageView.setImageResource(R.drawable.filter2);
            TaskTEImageView.setImageResource(R.drawable.filter1);
            TaskNameImageView.setImageResource(R.drawable.filter1);
            TaskDateImageView.setImageResource(R.drawable.filter1);
            searchViewLayout.setVisibility(View.GONE);
            isSearchIconClicked = false;
            searchEditText.getText().clear();
        }else if(click_count == 3){
            new FilterTaskInfo().execute("3");
            TaskTEImageView.setImageResource(R.drawable.filter2);
            TaskNameImageView.setImageResource(R.drawable.filter1);
            TaskDateImageView.setImageResource(R.drawable.filter1);
            TaskETImageView.setImageResource(R.drawable.filter1);
            searchViewLayout.setVisibility(View.GONE);
            isSearchIconClicked = false;
            searchEditText.getText().clear();
        }
    }

    /**
     * The first tap opens the search bar, highlights the fourth tab and loads the "3" list. The
     * second tap closes and clears the search and reloads through AssignmentInfo with the first
     * tab highlighted. Neither path changes the saved filter index, so a later refresh replays the
     * last tab that was clicked.
     */
    private void Search_View() {
        if(!isSearchIconClicked) {
            isSearchIconClicked = true;
            searchViewLayout.setVisibility(View.VISIBLE);
            TaskTEImageView.setImageResource(R.drawable.filter2);
            TaskETImageView.setImageResource(R.drawable.filter1);
            TaskNameImageView.setImageResource(R.drawable.filter1);
            TaskDateImageView.setImageResource(R.drawable.filter1);
            new FilterTaskInfo().execute("3");
        }else{
            isSearchIconClicked = false;
            searchViewLayout.setVisibility(View.GONE);
            searchEditText.getText().clear();
            new AssignmentInfo().execute();
            TaskTEImageView.setImageResource(R.drawable.filter1);
            TaskETImageView.setImageResource(R.drawable.filter1);
            TaskNameImageView.setImageResource(R.drawable.filter2);
            TaskDateImageView.setImageResource(R.drawable.filter1);
        }
    }

    /**
     * Builds the list from the shared parallel arrays. If they are null (nothing loaded yet) or
     * empty, it shows the no-task message and removes the adapter.
     */
    private void SetAdapter() {
        if (task_id == null || task_id.length==0){
            NoTextview.setVisibility(View.VISIBLE);
            NoTextview.setText("No Active Task Available");
            listView.setAdapter(null);
            totalCount.setVisibility(View.GONE);
        }else{
            NoTextview.setVisibility(View.GONE);
            totalCount.setVisibility(View.VISIBLE);
            // count matches the array length after any successful load, because each loader adds
            // one for each row it parses.
            totalCount.setText("Total Tasks: "+String.valueOf(count));
                // Store per-assignee duplicate counts and mark repeated entries
                for (int i = 0; i < assignee_id.length; i++) {
                    // This local count hides the count field used for the total shown above.
                    int count=1;
                    for (int j = i + 1; j < assignee_id.length; j++) {
                        if (!assignee_id[i].equals("sample") && assignee_id[i].equals(assignee_id[j])) {
                            count=count+1;
                            assignee_id[j]="sample";
                            editor1.putInt(assignee_id[i], count);
                            editor1.commit();
                        }
                    }
                }

                // Passes the arrays after the duplicate marking, so the adapter sees the "sample"
                // entries.
                assignmentsAdapter= new AssignmentsAdapter(activity, height,width, task_id,  task_name, from_date,
                        to_date, project_name, task_type, task_priority, task_status, "AllTaskByAssignments",
                        notification, Email, read, assignee_id);

                listView.setAdapter(assignmentsAdapter);
                listView.invalidateViews();
                // A long press loads the read status of the task in that row and consumes the
                // event by returning true.
                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        System.out.println("task_idList" + task_id[position]);
                        if (task_id[position] != null) {
                            new LoadReadStatus().execute(task_id[position]);
                        }
                        return true;
                    }
                });

        }
    }

    /**
     * Posts one task id to the ReadStatus endpoint. On success it fills two parallel arrays, email
     * and T_status, and shows them in a dialog through ReadAdapter.
     */
    private class LoadReadStatus extends AsyncTask<String, String, String>{
        int check; String status; String email[],T_status[];
        /**
         * Created when the task object is built, so activity must already be set, which onCreate
         * does.
         */
        private ProgressDialog progressDialog = new ProgressDialog(activity);
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        protected String doInBackground(String... data) {
            try {
                List<NameValuePair> loginProperties = new ArrayList<NameValuePair>();
                loginProperties.add(new BasicNameValuePair("task_id", data[0]));
                JSONObject json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask/ReadStatus.php?", "POST",
                        loginProperties);
                System.out.println("TaskReadStatusResponse: " + json.toString());
                // check stays 0 when the status is not "success" or when any exception is thrown,
                // including a missing status or result field, and then no dialog appears.
                status = json.getString("status");
                if (status.equals("success")) {
                    check=1;
                    JSONArray jsonArray = json.getJSONArray("result");
                    email=new String[jsonArray.length()];
                    T_status=new String[jsonArray.length()];
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject= jsonArray.getJSONObject(i);
                        email[i] = jsonObject.optString("email");
                        T_status[i] = jsonObject.optString("t_status");
                    }
                }else{ check=0;}
            }catch(Exception e) { e.printStackTrace(); check=0; }
            return null;
        }
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // On failure the progress dialog is only dismissed, with no message to the user.
            if(check==1){

                final Dialog dialog=new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.read);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                dialog.getWindow().setGravity(Gravity.CENTER);
                // The dialog is a fixed 400 px wide, not scaled to the screen size as the search
                // bar is.
                dialog.getWindow().setLayout(400, ViewGroup.LayoutParams.WRAP_CONTENT);
                ListView listProject_Layout = (ListView) dialog.findViewById(R.id.responsibleListView);
                ReadAdapter readAdapter = new ReadAdapter(activity,email, T_status);
                listProject_Layout.setAdapter(readAdapter);
                dialog.show();
            }}}

    /**
     * Shows one row per email, with an icon chosen by the matching status entry; both arrays are
     * expected to have the same length, because getCount uses only R_email.
     */
    private class ReadAdapter extends BaseAdapter
    {
        Context context; String[] R_email, R_status; private LayoutInflater inflater = null;

        public ReadAdapter(Activity mainActivity, String[]R_email,String[]R_status) {
            this.R_email = R_email;
            this.R_status = R_status;
            this.context = mainActivity;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            notifyDataSetChanged();
        }
        public int getCount() {
            return R_email.length;
        }
        /**
         * Returns the position itself rather than a data item.
         */
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        public class Holder
        {
            TextView taskName;
            ImageView imageView;
        }
        public View getView(final int i, View convertView, ViewGroup parent)
        {
            // A new holder is created on every call and never stored on the row, so the two views
            // are looked up again each time.
            Holder holder = new Holder();
            View rowView;
            rowView = convertView;
            // A recycled row is reused as it is, and only a fresh row is inflated.
            if (convertView == null)
                rowView = inflater.inflate(R.layout.rstatus, parent, false);
            holder.taskName = (TextView) rowView.findViewById(R.id.name);
            holder.imageView = (ImageView) rowView.findViewById(R.id.statusicon);
            System.out.println("R_email[i]"+R_email[i]);
            holder.taskName.setText(R_email[i]);
            // A status of exactly "0" gets the done1 icon, and any other value, including the
            // empty string optString returns for a missing field, gets done.
            if(R_status[i].equals("0"))
            {
                holder.imageView.setImageResource(R.drawable.done1);
            }
            else
            {
                holder.imageView.setImageResource(R.drawable.done);
            }
            return rowView;
        }
    }

    /**
     * Posts the wildcarded keyword together with the user's email and id to the Search_Assignments
     * endpoint, and on success replaces the shared arrays and count with the matches.
     */
    private class SearchTask extends AsyncTask<String, String, String>
    {
        int check;
        String status;
        private ProgressDialog progressDialog = new ProgressDialog(activity);

        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        protected String doInBackground(String... data) {
            try {
                List<NameValuePair> loginProperties = new ArrayList<NameValuePair>();
                loginProperties.add(new BasicNameValuePair("assignee_id", Email));
                loginProperties.add(new BasicNameValuePair("owner_id", User_id));
                loginProperties.add(new BasicNameValuePair("key_word", data[0]));
                JSONObject json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/Search_Assignments.php?", "POST", loginProperties);
                System.out.println("AssignmentResponse: " + json.toString());
                status = json.getString("status");
                if (status.equals("success")) {
                    check=1;
                    JSONArray jsonArray = json.getJSONArray("result");
                    task_id=new String[jsonArray.length()];
                    task_name=new String[jsonArray.length()];
                    from_date=new String[jsonArray.length()];
                    to_date=new String[jsonArray.length()];
                    project_name=new String[jsonArray.length()];
                    task_type=new String[jsonArray.length()];
                    task_priority=new String[jsonArray.length()];
                    task_status=new String[jsonArray.length()];
                    notification=new String[jsonArray.length()];
                    read=new String[jsonArray.length()];
                    assignee_id=new String[jsonArray.length()];
                    // The count is reset before parsing so that it equals the number of matches,
                    // which SetAdapter shows as the total.
                    count=0;

                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject= jsonArray.getJSONObject(i);
                        notification[i] = jsonObject.optString("notification");
                        task_id[i] = jsonObject.optString("task_id");
                        task_name[i] = jsonObject.optString("task_name");
                        from_date[i] = jsonObject.optString("task_from_date");
                        to_date[i] = jsonObject.optString("task_to_date");
                        project_name[i] = jsonObject.optString("project_name");
                        task_type[i] = jsonObject.optString("task_type");
                        task_priority[i] = jsonObject.optString("task_priority");
                        task_status[i] = jsonObject.optString("task_status");
                        read[i] = jsonObject.optString("read");
                        // Combines the id and the count field into one display key; for example,
                        // id "x" and count "3" give "x (3)". SetAdapter later compares these
                        // combined strings.
                        assignee_id[i] = jsonObject.optString("task_assignee_id")+" ("+jsonObject.optString("task_assignee_count")+")";
                        count=count+1;
                    }
                } else { check=0; }
            }catch (Exception e) { e.printStackTrace(); check=0; }
            return null;
        }
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // On failure the no-task message is made visible with whatever text it last had, and
            // the arrays keep the results of the previous load.
            if (check == 1) {
                SetAdapter();
            } else {
                NoTextview.setVisibility(View.VISIBLE);
                listView.setAdapter(null);
                totalCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads one of three endpoints picked by the filter index passed as data[0], then parses the
     * response into the shared arrays in the same way as the other loaders.
     */
    private class FilterTaskInfo extends AsyncTask<String, String, String>
    {
        /**
         * json is kept as a field because each branch below assigns it before the common parsing
         * step.
         */
        int check; JSONObject json; String status;
        private ProgressDialog progressDialog;
        protected void onPreExecute() {
            // The dialog is not cancelable, so it blocks the screen until onPostExecute dismisses
            // it.
            progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait...", false, false);
        }
        protected String doInBackground(String... data) {
            try {
                // "0" uses the default endpoint, "1" uses Active_ET_Assignments, and anything else
                // falls through to All_Task_Assignments.
                if (data[0].equals("0")) {
                    List<NameValuePair> loginProperties = new ArrayList<NameValuePair>();
                    loginProperties.add(new BasicNameValuePair("assignee_id", Email));
                    loginProperties.add(new BasicNameValuePair("owner_id", User_id));
                    json = jParser.makeHttpRequest(assigned_task_url, "POST", loginProperties);
                }else if (data[0].equals("1")) {
                    List<NameValuePair> loginProperties = new ArrayList<NameValuePair>();
                    loginProperties.add(new BasicNameValuePair("assignee_id", Email));
                    loginProperties.add(new BasicNameValuePair("owner_id", User_id));
                    json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/Active_ET_Assignments.php?", "POST", loginProperties);
                }else {
                    List<NameValuePair> loginProperties = new ArrayList<NameValuePair>();
                    loginProperties.add(new BasicNameValuePair("assignee_id", Email));
                    loginProperties.add(new BasicNameValuePair("owner_id", User_id));
                    json = jParser.makeHttpRequest(EndPoints.Host_IpAddress + "MTask2/All_Task_Assignments.php?", "POST", loginProperties);
                }
                // If the chosen request returns null, calling toString() here throws, which the
                // catch turns into check = 0.
                System.out.println("AssignmentResponse: " + json.toString());
                status = json.getString("status");
                if (status.equals("success")) {
                    check=1;
                    JSONArray jsonArray = json.getJSONArray("result");
                    task_id=new String[jsonArray.length()];
                    task_name=new String[jsonArray.length()];
                    from_date=new String[jsonArray.length()];
                    to_date=new String[jsonArray.length()];
                    project_name=new String[jsonArray.length()];
                    task_type=new String[jsonArray.length()];
                    task_priority=new String[jsonArray.length()];
                    task_status=new String[jsonArray.length()];
                    notification=new String[jsonArray.length()];
                    read=new String[jsonArray.length()];
                    assignee_id=new String[jsonArray.length()];
                    count=0;
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject= jsonArray.getJSONObject(i);
                        notification[i] = jsonObject.optString("notification");
                        task_id[i] = jsonObject.optString("task_id");
                        task_name[i] = jsonObject.optString("task_name");
                        from_date[i] = jsonObject.optString("task_from_date");
                        to_date[i] = jsonObject.optString("task_to_date");
                        project_name[i] = jsonObject.optString("project_name");
                        task_type[i] = jsonObject.optString("task_type");
                        task_priority[i] = jsonObject.optString("task_priority");
                        task_status[i] = jsonObject.optString("task_status");
                        read[i] = jsonObject.optString("read");
                        assignee_id[i] = jsonObject.optString("task_assignee_id")+" ("+jsonObject.optString("task_assignee_count")+")";
                        count=count+1;
                    }
                } else { check=0; }
            }catch(Exception e) { e.printStackTrace(); check=0; }
            return null;
        }
        /**
         * Both branches dismiss the dialog. On success the list is rebuilt, and on failure it is
         * emptied and the total is hidden.
         */
        protected void onPostExecute(String result) {
            if (check == 1) {
                SetAdapter();
                progressDialog.dismiss();
            } else {
                NoTextview.setVisibility(View.VISIBLE);
                listView.setAdapter(null);
                totalCount.setVisibility(View.GONE);
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Assigned in onCreate; it supplies the screen sizes used for layout.
     */
    PreferencesManager myPref;
    /**
     * Does the same request as filter "0", and also saves the number of rows under "assignedcount"
     * in the "assignedToCount" preferences for code that reads that file.
     */
    private class AssignmentInfo extends AsyncTask<String, String, String>
    {
        int check;
        String status;

        protected void onPreExecute()
        {
            // Stores the dialog in the fragment-level progressDialog field instead of a field of
            // its own.
            progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait...", false, false);
        }

        protected String doInBackground(String... data) {
            try {
                List<NameValuePair> loginProperties = new ArrayList<NameValuePair>();
                loginProperties.add(new BasicNameValuePair("assignee_id", Email));
                loginProperties.add(new BasicNameValuePair("owner_id", User_id));
                JSONObject json = jParser.makeHttpRequest(assigned_task_url, "POST", loginProperties);
                System.out.println("AssignmentResponse: " + json.toString());
                status = json.getString("status");
                if (status.equals("success")) {
                    check=1;
                    JSONArray jsonArray = json.getJSONArray("result");
                    task_id=new String[jsonArray.length()];
                    task_name=new String[jsonArray.length()];
                    from_date=new String[jsonArray.length()];
                    to_date=new String[jsonArray.length()];
                    project_name=new String[jsonArray.length()];
                    task_type=new String[jsonArray.length()];
                    task_priority=new String[jsonArray.length()];
                    task_status=new String[jsonArray.length()];
                    notification=new String[jsonArray.length()];
                    read=new String[jsonArray.length()];
                    assignee_id=new String[jsonArray.length()];
                    count=0;
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject= jsonArray.getJSONObject(i);
                        notification[i] = jsonObject.optString("notification");
                        task_id[i] = jsonObject.optString("task_id");
                        task_name[i] = jsonObject.optString("task_name");
                        from_date[i] = jsonObject.optString("task_from_date");
                        to_date[i] = jsonObject.optString("task_to_date");
                        project_name[i] = jsonObject.optString("project_name");
                        task_type[i] = jsonObject.optString("task_type");
                        task_priority[i] = jsonObject.optString("task_priority");
                        task_status[i] = jsonObject.optString("task_status");
                        read[i] = jsonObject.optString("read");
                        assignee_id[i] = jsonObject.optString("task_assignee_id")+" ("+jsonObject.optString("task_assignee_count")+")";
                        count=count+1;
                    }
                } else { check=0; }
            }catch(Exception e) { e.printStackTrace(); check=0; }
            return null;
        }

        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (check == 1) {
                // After a successful response count equals task_name.length, so an empty result
                // stores 0 through the else branch and any other result stores the row count.
                if (task_name != null && task_name.length > 0) {
                    editor.putInt("assignedcount", count);
                    editor.commit();
                } else {
                    editor.putInt("assignedcount", 0);
                    editor.commit();
                }
                // Called for empty results as well, so that SetAdapter can show the no-task
                // message.
                SetAdapter();
            } else {
                // Unlike SearchTask and FilterTaskInfo, this failure path also sets the message
                // text.
                NoTextview.setVisibility(View.VISIBLE);
                NoTextview.setText("No Active Task Available");
                totalCount.setVisibility(View.GONE);
                listView.setAdapter(null);
            }
        }}
}
