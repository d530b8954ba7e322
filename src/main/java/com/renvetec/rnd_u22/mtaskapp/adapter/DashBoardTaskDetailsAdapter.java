/*
 * Shows two parallel string lists as rows of a title and its value, with the row count taken from
 * Title. Each getView call inflates or reuses a row, looks up its two TextViews, and sets
 * Title.get(i) and Value.get(i), so Value must be at least as long as Title.
 */
package com.renvetec.rnd_u22.mtaskapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.activity.DashBoardActivity;

import java.util.ArrayList;

public class DashBoardTaskDetailsAdapter extends BaseAdapter {
    /**
     * The empty initial lists are replaced by the constructor arguments, which are kept by
     * reference rather than copied.
     */
    ArrayList<String> Title = new ArrayList<>();
    ArrayList<String> Value = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;

    public DashBoardTaskDetailsAdapter(Activity context, ArrayList<String> Title, ArrayList<String> Value) {
        this.context = context;

        this.Title = Title;
        this.Value = Value;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DashBoardTaskDetailsAdapter(DashBoardActivity context, ArrayList<String> Title, ArrayList<String> Value) {
        this.context = context;

        this.Title = Title;
        this.Value = Value;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Row count follows Title only.
        return Title.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The holder only groups this call's view lookups and is not attached to the row, so a
        // reused row is searched again on every bind.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listlayou, viewGroup, false);
        }

        holder.TaskName = (TextView) convertView.findViewById(R.id.TaskName);
        holder.ValuesT = (TextView) convertView.findViewById(R.id.Values);

        holder.TaskName.setText(Title.get(i));
        // A Value list shorter than Title throws IndexOutOfBoundsException at this position.
        holder.ValuesT.setText(Value.get(i));
        return convertView;
    }

    public class Holder {
        TextView TaskName, ValuesT;
    }
}
