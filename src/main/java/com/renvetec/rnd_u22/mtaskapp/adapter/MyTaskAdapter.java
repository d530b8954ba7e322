/*
 * Binds parallel arrays of task data to list rows. Each row shows type, status, dates, project,
 * task name, a notification marker and an owner header, and is sized from the screen width and
 * height given to the constructor. Tapping a row stores that row's task id in the shared Task_Id
 * field and starts UpdateListItem. UpdateListItem posts the id and the Email value to the
 * task-update endpoint on a background thread. It then opens TaskDetailsActivity with TAG and
 * Task_Id and finishes the hosting activity.
 */
package com.renvetec.rnd_u22.mtaskapp.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.api.EndPoints;
import com.renvetec.rnd_u22.mtaskapp.activity.MyTaskActivity;
import com.renvetec.rnd_u22.mtaskapp.activity.TaskDetailsActivity;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyTaskAdapter extends BaseAdapter {

    Context context;

    private LayoutInflater inflater = null;
    /**
     * Parallel arrays indexed by list position: getView reads every one of them at the same index,
     * so each must be at least as long as t_id, which sets the row count.
     */
    String[] t_id;
    String[] t_name;
    String[] f_date;
    String[] t_date;
    String[] p_name;
    String[] t_type;
    String[] t_priority;
    String[] t_status;
    /**
     * Written by a row's click listener just before UpdateListItem runs, and read by both its
     * background request and its result intent; a later click overwrites it.
     */
    private String Task_Id;
    /**
     * Screen dimensions in pixels that getView multiplies by fixed fractions to size padding,
     * margins and icons.
     */
    private int width, height;
    private String TAG;
    private String FinalDate;
    String Email;
    String[] notification_id;
    String[] o_name;
    SharedPreferences pref;

    JSONParser jParser = new JSONParser();
    /**
     * Holds the per-owner count last read from the "Duplicate" preferences in getView.
     */
    int z =0;
    /**
     * Stores every array and setting as given, without copying or checking lengths, and takes the
     * inflater from the activity; the context must be an Activity because UpdateListItem casts it
     * to finish it.
     */
    public MyTaskAdapter(Activity mainActivity, int height, int width,
                         String[] t_id, String[] t_name,
                         String[] f_date, String[] t_date,
                         String[] p_name, String[] t_type, String[] t_priority, String[] t_status, String TAG, String[] notification_id, String[] o_name,String Email) {

        this.height = height;
        this.width = width;
        this.context = mainActivity;
        this.t_id = t_id;
        this.t_name = t_name;
        this.f_date = f_date;
        this.t_date = t_date;
        this.p_name = p_name;
        this.t_type = t_type;
        this.t_priority = t_priority;
        this.t_status = t_status;
        this.TAG = TAG;
        this.notification_id = notification_id;
        this.o_name = o_name;
        this.Email = Email;

        inflater = (LayoutInflater) mainActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same assignments as the Activity overload; a MyTaskActivity argument selects this one
     * because its parameter type is more specific.
     */
    public MyTaskAdapter(MyTaskActivity mainActivity, int height, int width,
                         String[] t_id, String[] t_name,
                         String[] f_date, String[] t_date,
                         String[] p_name, String[] t_type, String[] t_priority, String[] t_status, String TAG, String[] notification_id, String[] o_name,String Email) {

        this.height = height;
        this.width = width;
        this.context = mainActivity;
        this.t_id = t_id;
        this.t_name = t_name;
        this.f_date = f_date;
        this.t_date = t_date;
        this.p_name = p_name;
        this.t_type = t_type;
        this.t_priority = t_priority;
        this.t_status = t_status;
        this.TAG = TAG;
        this.notification_id = notification_id;
        this.o_name = o_name;
        this.Email = Email;

        inflater = (LayoutInflater) mainActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // The row count comes only from t_id; an empty array gives an empty list, and a null one
        // throws.
        return t_id.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a task object, so callers map it back to the
        // arrays.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A recycled row is reused as is, so every view property set below must be set on
            // every call to clear values left by an earlier row.
            convertView = inflater.inflate(R.layout.x, parent, false);
        }

        // Private preferences file "Duplicate", whose int values keyed by owner name are read for
        // each row below.
        pref = context.getApplicationContext().getSharedPreferences("Duplicate", Context.MODE_PRIVATE);
        RelativeLayout assignToMeTaskLayout = (RelativeLayout) convertView.findViewById(R.id.assignToMeTaskLayout);
        RelativeLayout headerLayout = (RelativeLayout) convertView.findViewById(R.id.headerLayout);

        TextView taskNameTextView = (TextView) convertView.findViewById(R.id.taskNameTextView);
        TextView userAddressTextView = (TextView) convertView.findViewById(R.id.userAddressTextView);
        TextView dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
        TextView nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
        ImageView userIconImageView = (ImageView) convertView.findViewById(R.id.userIconImageView);
        ImageView calendarImageView = (ImageView) convertView.findViewById(R.id.calendarImageView);
        ImageView userTaskStatusImageView = (ImageView) convertView.findViewById(R.id.userTaskStatusImageView);
        ImageView notificationImageView = (ImageView) convertView.findViewById(R.id.notificationImageView);
        TextView statusTextView = (TextView) convertView.findViewById(R.id.statusTextView);
        TextView Head = (TextView) convertView.findViewById(R.id.Head);

        // Sizes scale with the screen dimensions passed in
        int cardPadding = (int) (width * 0.0238);
        int cardPaddingTB = (int) (height * 0.0071);
        int topPadding = (int) (height * 0.0071);
        // Values are truncated to int; for example, width 1080 gives userIcon (int) 118.8 = 118
        // and cardPadding (int) 25.704 = 25.
        int userIcon = (int) (width * 0.11);
        int layoutWidth = (int) (width * 0.1786);
        int statusWidth = (int) (height * 0.0643);
        int statusRightMargin = (int) (width * 0.0238);
        int calendarImageWidth = (int) (width * 0.0357);
        int calendarLeftMargin = (int) (width * 0.0119);
        int calendarTopMargin = (int) (height * 0.0214);
        int taskNameTopMargin = (int) (height * 0.0143);
        int taskNameLeftMargin = (int) (width * 0.0119);
        int UserAddressTeMargin = (int) (height * 0.0051);

        assignToMeTaskLayout.setPadding(cardPadding, cardPaddingTB, cardPadding, cardPaddingTB);

        RelativeLayout.LayoutParams paramsLavtsA = (RelativeLayout.LayoutParams) assignToMeTaskLayout
                .getLayoutParams();
        // Fixes the status card's width to a fraction of the screen width instead of the width
        // from the layout file.
        paramsLavtsA.width = layoutWidth;
        assignToMeTaskLayout.setLayoutParams(paramsLavtsA);

        RelativeLayout.LayoutParams paramsA = (RelativeLayout.LayoutParams) userIconImageView
                .getLayoutParams();
        paramsA.setMargins(0, 0, 0, 0);
        paramsA.width = userIcon;
        paramsA.height = userIcon;
        userIconImageView.setLayoutParams(paramsA);

        nameTextView.setPadding(0, topPadding, 0, 0);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) nameTextView
                .getLayoutParams();
        nameTextView.setLayoutParams(params2);

        RelativeLayout.LayoutParams paramsnm = (RelativeLayout.LayoutParams) taskNameTextView
                .getLayoutParams();
        paramsnm.setMargins(taskNameLeftMargin, taskNameTopMargin, 0, 0);
        taskNameTextView.setLayoutParams(paramsnm);

        RelativeLayout.LayoutParams paramsnam = (RelativeLayout.LayoutParams) userAddressTextView
                .getLayoutParams();
        paramsnam.setMargins(0, UserAddressTeMargin, 0, 0);
        userAddressTextView.setLayoutParams(paramsnam);

        RelativeLayout.LayoutParams paramsc = (RelativeLayout.LayoutParams) calendarImageView
                .getLayoutParams();
        paramsc.setMargins(calendarLeftMargin, calendarTopMargin, 0, 0);
        paramsc.width = calendarImageWidth;
        paramsc.height = calendarImageWidth;
        calendarImageView.setLayoutParams(paramsc);

        RelativeLayout.LayoutParams paramn = (RelativeLayout.LayoutParams) notificationImageView
                .getLayoutParams();
        paramn.width = calendarImageWidth;
        paramn.height = calendarImageWidth;
        notificationImageView.setLayoutParams(paramn);


        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) userTaskStatusImageView
                .getLayoutParams();
        layoutparams.setMargins(0, 0, statusRightMargin, 0);
        layoutparams.width = statusWidth;
        layoutparams.height = statusWidth;
        userTaskStatusImageView.setLayoutParams(layoutparams);

        RelativeLayout.LayoutParams paramsSt = (RelativeLayout.LayoutParams) statusTextView
                .getLayoutParams();
        paramsSt.setMargins(0, 0, 0, 0);
        statusTextView.setLayoutParams(paramsSt);

        // The trailing spaces pad the type text inside its view.
        nameTextView.setText(t_type[position] + "       ");

        // Exact, case-sensitive match on five status strings; each one sets its own text colour
        // and icon, and any other value sets neither, so the row keeps whatever the reused view
        // last showed.
        if (t_status[position].equals("In-Progress")) {
            statusTextView.setTextColor(Color.parseColor("#e410d9"));
            userTaskStatusImageView.setImageResource(R.drawable.progress);
        } else if (t_status[position].equals("On-Hold")) {
            statusTextView.setTextColor(Color.parseColor("#e9a30d"));
            userTaskStatusImageView.setImageResource(R.drawable.hold);
        } else if (t_status[position].equals("Open")) {
            statusTextView.setTextColor(Color.parseColor("#f40f1e"));
            userTaskStatusImageView.setImageResource(R.drawable.new_task);
        } else if (t_status[position].equals("Closed")) {
            statusTextView.setTextColor(Color.parseColor("#15e412"));
            userTaskStatusImageView.setImageResource(R.drawable.closed);
        } else if (t_status[position].equals("Cancelled")) {
            statusTextView.setTextColor(Color.parseColor("#43d7cb"));
            userTaskStatusImageView.setImageResource(R.drawable.cancel);
        }

        statusTextView.setText(t_status[position]);

        // Also stores the joined text in FinalDate; for example, from value A and to value B give
        // "A To B".
        dateTextView.setText(FinalDate = f_date[position] + " To " + t_date[position]);
        taskNameTextView.setText(p_name[position]);
        userAddressTextView.setText(t_name[position]);

        // Only the exact string "1" shows the marker; any other value removes it from the layout
        // with GONE.
        if (notification_id[position].equals("1")) {
            notificationImageView.setVisibility(View.VISIBLE);
        } else {
            notificationImageView.setVisibility(View.GONE);
        }

        // Reads the count stored under this owner name, defaulting to 0; with 3 stored for owner
        // X, the label is "X (3)", and it is only printed.
        z = pref.getInt(o_name[position], 0);
        String task_owner_name = o_name[position]+ " ("+String.valueOf(z)+")";
        System.out.println("task_owner_name "+task_owner_name);

        // The literal owner name "sample" hides both the header text and its layout; any other
        // name shows them with the owner name.
        if (o_name[position].equals("sample")) {
            Head.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            Head.setVisibility(View.VISIBLE);
            Head.setText(o_name[position]);
        }

        notifyDataSetChanged();

        // Returning false leaves the long press unconsumed.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Task_Id must be set before execute, because the task reads the field rather than
                // taking parameters.
                Task_Id = t_id[position];
                new UpdateListItem().execute();
            }
        });

        return convertView;
    }

    /**
     * Shows a progress dialog, posts the selected task to the server off the UI thread, then moves
     * to the task details screen.
     */
    private class UpdateListItem extends AsyncTask<String, String, String> {

        /**
         * Built from the adapter's context when the task object is created, which happens on the
         * UI thread inside the click handler.
         */
        private ProgressDialog progressDialog = new ProgressDialog(context);
        String status; 
        int check;
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // The form fields are task_id from the clicked row and assignee_id from the
                    // Email value passed to the constructor.
                    nameValuePairs.add(new BasicNameValuePair("task_id", Task_Id));
                    nameValuePairs.add(new BasicNameValuePair("assignee_id", Email));

                    JSONObject json = jParser.makeHttpRequest(EndPoints.URL_MY_TASK_LIST_UPDATE, "POST", nameValuePairs);
                    System.out.println("URL_TASK_LIST_UPDATEResponse: " + json.toString());

                    // Any failure here is caught and printed, such as a null response or a missing
                    // "status" key, leaving status and check unchanged.
                    status = json.getString("status");

                    // check becomes 1 only for the exact response status "success".
                    if (status.equals("success")) {
                        check = 1;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            return null;
        }

        protected void onPostExecute(String res) {
            progressDialog.dismiss();

                // This runs however the request ended, including after an exception was caught,
                // since nothing here reads status or check.
                Intent task_intent = new Intent(context, TaskDetailsActivity.class);
                task_intent.putExtra("TAG", TAG);
                task_intent.putExtra("Task_Id", Task_Id);
                context.startActivity(task_intent);
                ((Activity) context).finish();
        }

    }
}
