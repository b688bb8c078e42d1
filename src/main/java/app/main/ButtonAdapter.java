/*
 * Serves a ready-made list of Button views to a grid-style AdapterView, one cell per list entry,
 * with nothing inflated here.
 */
package app.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

/**
 * Shows the given buttons, in the list's order, as the cells of a grid.
 */
public class ButtonAdapter extends BaseAdapter {
    public final List<Button> buttons;

    public ButtonAdapter(List<Button> buttons) {
        this.buttons = buttons;
    }

    @Override
    public int getCount() {
        return buttons.size();
    }

    @Override
    public Object getItem(int position) {
        return buttons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored: each position always returns its own prebuilt Button, so a
        // button keeps its state, tint and listener however often the grid asks for it.
        return buttons.get(position);
    }
}
