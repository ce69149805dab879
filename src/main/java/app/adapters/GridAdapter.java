/*
 * Feeds a grid of menu tiles, one per GridItem, each showing a centred title over an icon inside a
 * tile background. The constructor copies the given items into the adapter's own list. getView
 * inflates and scales a tile once per newly inflated view. Then, on every bind, it resets the
 * tile's height and rebuilds the icon and background state drawables, so pressed and focused tiles
 * use the pressed artwork.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.GridItem;
import app.prefs.ScreenScaler;

public class GridAdapter extends BaseAdapter {
    //---class attributes---
    private final List<GridItem> items = new ArrayList<GridItem>();
    private final LayoutInflater inflater;
    private Activity activity;
    //---constructor---
    public GridAdapter(final Activity context,
                       final ArrayList<GridItem> menuItems) {
        inflater = LayoutInflater.from(context);

        // Copies the caller's items into a separate list, so later changes to that ArrayList do
        // not reach the grid; menuItems must not be null, as addAll would throw.
        items.clear();
        items.addAll(menuItems);
        activity=context;

    }

    @Override
    public GridItem getItem(final int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position,
                        final View convertView,
                        final ViewGroup parent) {

        View view = convertView;
        // Scaling and tagging run only for newly inflated views; a recycled convertView already
        // carries both.
        if (view == null) {
            view = inflater.inflate(R.layout.gridview_item, parent, false);
            ScreenScaler myScaler = new ScreenScaler(activity);
            myScaler.scaleView(view);

            // Stores the gridItemLayout child under its own id, so later binds read it from the
            // tag instead of searching the view tree.
            view.setTag(R.id.gridItemLayout, view
                    .findViewById(R.id.gridItemLayout));

        }

        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Height is reset on every bind to the static ScreenScaler.screenHeight divided by 2.31;
        // for example, 1920 px gives (int) 831.17 = 831 px.
        layoutParams.height = (int) (ScreenScaler.screenHeight/ 2.31);
        view.requestLayout();

        final GridItem gridItem = items.get(position);
        final RelativeLayout relativeLayout = (RelativeLayout) view
                .getTag(R.id.gridItemLayout);
        TextView label = (TextView) relativeLayout
                .findViewById(R.id.gridItemLabel);
        label.setText(gridItem.getTitle());
        label.setGravity(Gravity.CENTER);
        label.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.edit_text_color));

        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the pressed and focused
        // entries come before the empty set, which is the fallback for every other state.
        states.addState(new int[] {android.R.attr.state_pressed}, MyApplication.getInstance().getResources().getDrawable(gridItem.getDrawable_pressed()));
        states.addState(new int[] {android.R.attr.state_focused},MyApplication.getInstance().getResources().getDrawable(gridItem.getDrawable_pressed()));
        states.addState(new int[] { }, MyApplication.getInstance().getResources().getDrawable(gridItem.getDrawable()));

        ((ImageView) view.findViewById(R.id.gridView_imageView_item_icon)).setImageDrawable(states);

        StateListDrawable backgroundStates = new StateListDrawable();
        backgroundStates.addState(new int[] {android.R.attr.state_pressed}, MyApplication.getInstance().getResources().getDrawable(R.drawable.meo_home_btn_blue));
        backgroundStates.addState(new int[] {android.R.attr.state_focused},MyApplication.getInstance().getResources().getDrawable(R.drawable.meo_home_btn_blue));
        backgroundStates.addState(new int[] { }, MyApplication.getInstance().getResources().getDrawable(R.drawable.meo_home_btn));

        relativeLayout.setBackgroundDrawable(backgroundStates);


        return view;
    }
}
