/*
 * Spinner adapter that labels each EClassModel by its grade string. ArrayAdapter builds or reuses
 * the TextView. The closed view and the drop-down rows are then set to 16sp, given padding (more
 * in the drop-down), relabelled and scaled by ScreenScaler.
 */
package app.oblenia;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.oblenia.EClassModel;

import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.R;

public class  ClassSpinnerAdapter extends ArrayAdapter
{
     private int selectedColor = 0;
     private int defaultColor = 0;

     private Activity activity;

     /**
      * Same list that was given to super. getCount and the labels read it, and each element must
      * be an EClassModel or the casts throw.
      */
     ArrayList  classes;
	
	private ScreenScaler fontHelper;

        public ClassSpinnerAdapter(Activity activity, int textViewResourceId, ArrayList classes, boolean isAbsense) {
		
        super(activity, textViewResourceId, classes);

               this.activity = activity;
	       fontHelper = new ScreenScaler (activity);
		selectedColor = activity.getResources().getColor(isAbsense ? R.color.color_spinner_absent : R.color.color_spinner_selected);
		defaultColor = activity.getResources().getColor(R.color.color_spinner_default);
	
	      this.classes=classes;
		

         }
	
	@Override 
   public TextView getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast needs the textViewResourceId layout to be a TextView.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        if(view != null){
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setPadding(15, 20, 15, 15);
		// Replaces the text ArrayAdapter set from the item's toString with the grade string, e.g.
		// 9 for grade 9.
		view.setText(((EClassModel) classes.get(position)).getGrade());
            ScreenScaler scaler = new ScreenScaler(this.activity);
            scaler.scaleView(view);
        }
        return view; 
    } 

    @Override
    public int getCount() {
        return classes.size() ;

    }
   
 @Override
          public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        if(view != null){
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setPadding(15, 2, 15, 2);
		view.setText(((EClassModel) classes.get(position)).getGrade());
            ScreenScaler scaler = new ScreenScaler(this.activity);
            scaler.scaleView(view);
        }
        return view;
      }
}
