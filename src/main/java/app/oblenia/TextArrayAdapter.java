/*
 * Spinner adapter over a plain list of text items, styled the same way in the closed view and the
 * drop-down. Each view gets 16sp text, padding, the item as its text and ScreenScaler scaling.
 * Each item is cast to CharSequence, so the list must hold strings or other CharSequence values.
 */
package app.oblenia;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.R;

public class  TextArrayAdapter extends ArrayAdapter
{
     private int selectedColor = 0;
     private int defaultColor = 0;

     private Activity activity;

     /**
      * Same list that was passed to super. getCount and both views read it by position.
      */
     List  items;
	
	private ScreenScaler fontHelper;

        public TextArrayAdapter(Activity activity, int textViewResourceId, List items, boolean isAbsense) {
		
        super(activity, textViewResourceId, items);

               this.activity = activity;
	       fontHelper = new ScreenScaler (activity);
		selectedColor = activity.getResources().getColor(isAbsense ? R.color.color_spinner_absent : R.color.color_spinner_selected);
		defaultColor = activity.getResources().getColor(R.color.color_spinner_default);
	
	      this.items=items;
		

         }
	
	@Override 
   public TextView getDropDownView(int position, View convertView, ViewGroup parent) { 
        // The cast needs the textViewResourceId layout to be a TextView; ArrayAdapter handles the
        // convertView reuse.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        if(view != null){
            // Drop-down rows get 20px top and 15px bottom padding while the closed view gets 2px
            // each, so the open list is roomier.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setPadding(15, 20, 15, 15);
		view.setText((CharSequence)items.get(position));
            ScreenScaler scaler = new ScreenScaler(this.activity);
            scaler.scaleView(view);
        }
        return view; 
    } 

    @Override
    public int getCount() {
        return items.size() ;

    }
   
 @Override
          public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        if(view != null){
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setPadding(15, 2, 15, 2);
		view.setText((CharSequence)items.get(position));
            ScreenScaler scaler = new ScreenScaler(this.activity);
            scaler.scaleView(view);
        }
        return view;
      }
}
