/*
 * Feeds an ExpandableListView from a list of group titles and a map from each title to its child
 * labels. Group and child rows are inflated from their own layouts only when no recycled view is
 * passed in. Each row is then filled with its text and a bold font loaded from the app's assets.
 * Positions serve as ids, so hasStableIds reports false.
 */
package app.main;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;

import java.util.HashMap;
import java.util.List;

public class TopicListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final List<String> groups;
    public final HashMap<String, List<String>> childrenMap;

    public TopicListAdapter(Context context, List<String> groups, HashMap<String, List<String>> childrenMap) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each title in groups needs an entry in childrenMap. A missing entry makes get() return
        // null, and size() then throws NullPointerException; getChild has the same rule.
        return childrenMap.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return childrenMap.get(groups.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are just positions, which shift whenever the lists change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupTitle = groups.get(groupPosition);
        if (convertView == null) {
            // A recycled row is reused as it is, so the text and font below must be set every
            // time, not only after inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.z_listview_parent, parent, false);
        }
        TextView txt = convertView.findViewById(R.id.txt_parent);
        txt.setText(groupTitle);

        // createFromAsset throws if fonts/ttkbBold.ttf is missing from the assets.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/ttkbBold.ttf");
        txt.setTypeface(font);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast holds because childrenMap stores only Strings.
        final String childText = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.z_listview_child, parent, false);
        }
        TextView txtListChild = convertView.findViewById(R.id.txt_items);
        txtListChild.setText(childText);

        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/ttkbBold.ttf");
        txtListChild.setTypeface(font);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked and reported to the list's child-click
        // listener.
        return true;
    }
}
