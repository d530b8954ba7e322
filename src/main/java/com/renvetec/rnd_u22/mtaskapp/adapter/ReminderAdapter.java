/*
 * Fills a reminder list from three parallel string lists: each row shows a project, a task and a
 * date taken from the same index.
 */
package com.renvetec.rnd_u22.mtaskapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.activity.DashBoardActivity;

import java.util.ArrayList;

public class ReminderAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater = null;
    /**
     * Replaced by the constructor arguments, so these three lists are shared with the caller
     * rather than copied.
     */
    ArrayList<String> Project = new ArrayList<String>();
    ArrayList<String> Task = new ArrayList<String>();
    ArrayList<String> Date = new ArrayList<String>();

    public ReminderAdapter(DashBoardActivity mainActivity, ArrayList<String> Project, ArrayList<String> Task, ArrayList<String> Date) {
        context = mainActivity;
        this.Project = Project;
        this.Task = Task;
        this.Date = Date;

        inflater = (LayoutInflater) mainActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from Date alone, so Project and Task must hold at least as many
        // entries, or getView throws on the missing index.
        return Date.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Groups the three text views of a row for the current getView call.
     */
    public class Holder {
        TextView TaskName, ValuesT, date;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is filled on every call and not kept on the view, so the views are looked
        // up again each time.
        Holder viewHolder = new Holder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.remindercount, parent, false);
        }
        viewHolder.TaskName = (TextView) convertView.findViewById(R.id.TaskName);
        viewHolder.ValuesT = (TextView) convertView.findViewById(R.id.Values);
        viewHolder.date = (TextView) convertView.findViewById(R.id.date);
        viewHolder.TaskName.setText(Project.get(position)); ///text Views
        viewHolder.ValuesT.setText(Task.get(position));
        viewHolder.date.setText(Date.get(position));
        return convertView;
    }

}
