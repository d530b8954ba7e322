/*
 * Shows a list of tasks whose fields arrive as parallel string arrays, one entry per task, and
 * sizes each row's views from the screen height and width passed in. getView fills the texts,
 * picks a status colour and icon, shows or hides the header, read and notification markers, and
 * attaches a click listener. A click stores that row's task id in a shared field and runs
 * UpdateListItem, which posts the id to the task-list-update endpoint off the main thread. It then
 * opens TaskDetailsActivity with TAG and the id, and finishes the hosting activity. Every array is
 * read at the same position, so each one must be at least as long as t_id.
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
import com.renvetec.rnd_u22.mtaskapp.activity.AssignmentsActivity;
import com.renvetec.rnd_u22.mtaskapp.activity.TaskDetailsActivity;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AssignmentsAdapter extends BaseAdapter {
    /**
     * One parser shared by every UpdateListItem run started from this adapter.
     */
    JSONParser jParser = new JSONParser();
    int assigneeCount = 0;
    /**
     * Parallel arrays, all indexed by row position; t_id alone decides the row count, so a shorter
     * array makes getView throw ArrayIndexOutOfBoundsException.
     */
    String[] t_id, t_name, f_date, t_date, p_name, t_type, t_priority, t_status, notification_id, Assignee_id, Read;
    private LayoutInflater inflater;

    /**
     * Reassigned on every getView call; it is only read for the per-assignee count.
     */
    SharedPreferences pref;
    private int height, width;
    private String TAG;
    Context context;
    /**
     * Task_Id is written by a row click and read later by the background task, so each run sends
     * whichever row set it most recently; FinalDate keeps the date text of the last bound row.
     */
    private String Task_Id, FinalDate, Email;

    /**
     * Keeps references to the caller's arrays without copying them. The context must be an
     * Activity, because onPostExecute casts it in order to finish it after navigating.
     */
    public AssignmentsAdapter(Activity context, int height, int width,
                              String[] t_id, String[] t_name, String[] f_date,
                              String[] t_date, String[] p_name, String[] t_type, String[] t_priority, String[] t_status, String TAG, String[] notification_id, String email, String[] Read, String[] Assignee_id) {

        this.height = height;
        this.width = width;
        this.context = context;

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
        this.Email = email;
        this.Read = Read;
        this.Assignee_id = Assignee_id;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.notifyDataSetChanged();
    }

    /**
     * Performs the same setup as the Activity constructor, for callers that pass an
     * AssignmentsActivity directly.
     */
    public AssignmentsAdapter(AssignmentsActivity context, int height, int width,
                              String[] t_id, String[] t_name, String[] f_date,
                              String[] t_date, String[] p_name, String[] t_type, String[] t_priority, String[] t_status, String TAG, String[] notification_id, String email, String[] Read, String[] Assignee_id) {

        this.height = height;
        this.width = width;
        this.context = context;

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
        this.Email = email;
        this.Read = Read;
        this.Assignee_id = Assignee_id;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count comes from t_id only, so a null t_id throws here before any row is built.
        return t_id.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than task data; getItemId does the same, so ids are
        // only stable while the arrays keep their order.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Inflates a new row only when the list has no recycled view to offer; a reused view keeps
        // the state it was last given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alltask, viewGroup, false);
        }

        // Opens the private "AssignmentDuplicate" preferences through the application context, on
        // every bind.
        pref = context.getApplicationContext().getSharedPreferences("AssignmentDuplicate", Context.MODE_PRIVATE);

        RelativeLayout box = (RelativeLayout) convertView.findViewById(R.id.assignToMeTaskLayout);
        RelativeLayout Headbox = (RelativeLayout) convertView.findViewById(R.id.headerLayout);

        TextView Subject = (TextView) convertView.findViewById(R.id.taskNameTextView);
        TextView TaskName = (TextView) convertView.findViewById(R.id.userAddressTextView);
        TextView TaskDate = (TextView) convertView.findViewById(R.id.dateTextView);

        TextView Name = (TextView) convertView.findViewById(R.id.nameTextView);
        ImageView task_img = (ImageView) convertView.findViewById(R.id.userIconImageView);
        ImageView calendar = (ImageView) convertView.findViewById(R.id.calendarImageView);
        ImageView user_status = (ImageView) convertView.findViewById(R.id.userTaskStatusImageView);
        ImageView notification = (ImageView) convertView.findViewById(R.id.notificationImageView);

        TextView status = (TextView) convertView.findViewById(R.id.statusTextView);
        TextView Head = (TextView) convertView.findViewById(R.id.Head);

        ImageView read = (ImageView) convertView.findViewById(R.id.readImageView);

        // Every size is a fraction of the passed screen width or height, truncated by the int
        // cast. For example, a width of 840 gives padding (int)(840*0.0238) = 19 and imageSize
        // (int)(840*0.11) = 92.
        int paddingLayoutAdapter = (int) (width * 0.0238), margin, topMarginLayoutAdapter = (int) (height * 0.0071);
        int paddingHeadName = (int) (height * 0.0071);
        int imageSize = (int) (width * 0.11);
        int layoutWidth = (int) (width * 0.1786);
        int statusQuestionImage = (int) (height * 0.0643);
        int statusImageSize = (int) (width * 0.0238);
        int calendarImage= (int) (width * 0.0357);
        int calendarLeftMargin = (int) (width * 0.0119);
        int calendarTopMargin = (int) (height * 0.0214);
        int taskNameTopMargin= (int) (height * 0.0143);
        int taskNameLeftMargin = (int) (width * 0.0119);
        int addressTopMargin = (int) (height * 0.0051);

        box.setPadding(paddingLayoutAdapter, topMarginLayoutAdapter, paddingLayoutAdapter, topMarginLayoutAdapter);

        // The cast requires the row's parent to be a RelativeLayout; any other parent type throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) box.getLayoutParams();
        layoutParams.width = layoutWidth;
        box.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams_Imguser = (RelativeLayout.LayoutParams) task_img.getLayoutParams();
        margin = 0;
        layoutParams_Imguser.setMargins(0, 0, margin, 0);
        layoutParams_Imguser.width = imageSize;
        layoutParams_Imguser.height = imageSize;
        task_img.setLayoutParams(layoutParams_Imguser);

        Name.setPadding(0, paddingHeadName, 0, 0);
        RelativeLayout.LayoutParams layoutParams_Name = (RelativeLayout.LayoutParams) Name.getLayoutParams();
        Name.setLayoutParams(layoutParams_Name);

        RelativeLayout.LayoutParams layoutParams_TaskName = (RelativeLayout.LayoutParams) TaskName.getLayoutParams();
        margin = 0;
        layoutParams_TaskName.setMargins(0, addressTopMargin, margin, 0);
        TaskName.setLayoutParams(layoutParams_TaskName);

        RelativeLayout.LayoutParams layoutParams_Subject = (RelativeLayout.LayoutParams) Subject.getLayoutParams();
        margin = 0;
        layoutParams_Subject.setMargins(taskNameLeftMargin, taskNameTopMargin, margin, 0);
        Subject.setLayoutParams(layoutParams_Subject);

        RelativeLayout.LayoutParams layoutParams_img = (RelativeLayout.LayoutParams) calendar.getLayoutParams();
        layoutParams_img.setMargins(calendarLeftMargin, calendarTopMargin, 0, 0);
        layoutParams_img.width = calendarImage;
        layoutParams_img.height = calendarImage;
        calendar.setLayoutParams(layoutParams_img);

        RelativeLayout.LayoutParams layoutParams_imgUserStatus = (RelativeLayout.LayoutParams) user_status.getLayoutParams();
        layoutParams_imgUserStatus.setMargins(0, 0, statusImageSize, 0);
        layoutParams_imgUserStatus.width = statusQuestionImage;
        layoutParams_imgUserStatus.height = statusQuestionImage;
        user_status.setLayoutParams(layoutParams_imgUserStatus);

        RelativeLayout.LayoutParams layoutParams_Prog = (RelativeLayout.LayoutParams) status.getLayoutParams();
        int paddingStatus = 0;
        layoutParams_Prog.setMargins(paddingStatus, paddingStatus, paddingStatus, paddingStatus);
        status.setLayoutParams(layoutParams_Prog);

        Name.setText(t_type[position] + "       ");
        // Status matching is exact and case-sensitive. A value other than these five leaves the
        // colour and icon that the recycled view already had.
        if(t_status[position].equals("In-Progress")){
            status.setTextColor(Color.parseColor("#e410d9"));
            user_status.setImageResource(R.drawable.progress);
        }
        else if(t_status[position].equals("On-Hold")){
            status.setTextColor(Color.parseColor("#e9a30d"));
            user_status.setImageResource(R.drawable.hold);
        }
        else if(t_status[position].equals("Open")){
            status.setTextColor(Color.parseColor("#f40f1e"));
            user_status.setImageResource(R.drawable.new_task);
        }
        else if(t_status[position].equals("Closed")){
            status.setTextColor(Color.parseColor("#15e412"));
            user_status.setImageResource(R.drawable.closed);
        }
        else if(t_status[position].equals("Cancelled")){
            status.setTextColor(Color.parseColor("#43d7cb"));
            user_status.setImageResource(R.drawable.cancel);
        }
        status.setText(t_status[position]);
        // Joins the start and end values with " To " and also stores the result in FinalDate.
        TaskDate.setText(FinalDate = f_date[position] + " To " +t_date[position]);
        Subject.setText(p_name[position]);
        TaskName.setText(t_name[position]);

        // Reads the count stored under the assignee id, defaulting to 0 when the key is absent;
        // the combined string is only printed to stdout.
        assigneeCount = pref.getInt(Assignee_id[position], 0);
        String task_owner_name = Assignee_id[position] + " (" + String.valueOf(assigneeCount)+ ")";
        System.out.println("task_owner_name "+ task_owner_name);

        // The literal id "sample" hides the whole header block; any other id shows it with the id
        // as its text.
        if (Assignee_id[position].equals("sample"))  {
            Head.setVisibility(View.GONE);
            Headbox.setVisibility(View.GONE);
        }else{
            Headbox.setVisibility(View.VISIBLE);
            Head.setVisibility(View.VISIBLE);
            Head.setText(Assignee_id[position]);
        }
        // Only the exact string "1" counts as read; every other value, including an empty string,
        // gets the done1 icon.
        if(Read[position].equals("1")){
            read.setImageResource(R.drawable.done);}
        else{
            read.setImageResource(R.drawable.done1);
        }

        // As with Read, only "1" shows the notification icon and anything else removes it from the
        // layout.
        if(notification_id[position].equals("1")){
            notification.setVisibility(View.VISIBLE);}
        else{
            notification.setVisibility(View.GONE);
        }

        this.notifyDataSetChanged();
        // A new listener is attached on each bind and captures the final position, so a recycled
        // view always opens the task it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Task_Id = t_id[position];
                new UpdateListItem().execute();
            }
        });
        // Returning false leaves the long press unconsumed.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return convertView;
    }

    /**
     * One instance runs per click. It shows a progress dialog, posts the task id in the
     * background, and then navigates on the main thread.
     */
    private class UpdateListItem extends AsyncTask<String, String, String> {
        /**
         * The dialog is built from the adapter's context when the task is constructed during the
         * click, which happens on the UI thread.
         */
        private ProgressDialog progressDialog = new ProgressDialog(
                context);
        /**
         * check becomes 1 only when the reply's status is "success"; status holds the raw reply
         * value.
         */
        int check = 0;
        String status;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * Sends a single task_id POST parameter. Any exception, including a null reply or a
         * missing "status" key, is caught and printed, and the method still returns null, so
         * onPostExecute always runs.
         */
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("task_id", Task_Id));

                JSONObject json = jParser.makeHttpRequest(
                        EndPoints.URL_TASK_LIST_UPDATE, "POST",
                        params);
                System.out.println("URL_TASK_LIST_UPDATEResponse: " + json.toString());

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
         * Dismisses the dialog and opens the details screen whether or not the update succeeded,
         * passing TAG and Task_Id as extras.
         */
        protected void onPostExecute(String s) {
            progressDialog.dismiss();

            Intent i = new Intent(context, TaskDetailsActivity.class);
            i.putExtra("TAG", TAG);
            i.putExtra("Task_Id", Task_Id);
            context.startActivity(i);
            ((Activity) context).finish();
        }
    }
}
