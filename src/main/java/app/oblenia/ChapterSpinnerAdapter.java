/*
 * Spinner adapter over a list of EChapterModel entries. ArrayAdapter builds or reuses each
 * TextView. Both the closed view and the drop-down view are then set to 16sp, given padding,
 * relabelled from the chapter model and scaled by ScreenScaler. Row 0 shows the chapter name
 * alone, and the other rows show number and name.
 */
package app.oblenia;

import android.app.Activity;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.oblenia.EChapterModel;

import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.R;

public class  ChapterSpinnerAdapter extends ArrayAdapter
{
     private int selectedColor = 0;
     private int defaultColor = 0;

     private Activity activity;

     /**
      * Same list that was given to super. getCount and the labels read it, and each element must
      * be an EChapterModel or the casts throw.
      */
     ArrayList  chapters;
	
	private ScreenScaler fontHelper;

        public ChapterSpinnerAdapter(Activity activity, int textViewResourceId, ArrayList  chapters, boolean isAbsense) {
		
        super(activity, textViewResourceId, chapters);

               this.activity = activity;
	       fontHelper = new ScreenScaler (activity);
		selectedColor = activity.getResources().getColor(isAbsense ? R.color.color_spinner_absent : R.color.color_spinner_selected);
		defaultColor = activity.getResources().getColor(R.color.color_spinner_default);
	
	      this.chapters=chapters;
		

         }
	
	@Override 
   public TextView getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast needs the textViewResourceId layout to be a TextView.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        if(view != null){
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setPadding(15, 20, 15, 15);
		// E.g. chapter number 3 named Motion reads 3. Motion, while at position 0 only the name
		// Motion is shown.
		if(position == 0)
			view.setText(((EChapterModel) chapters.get(position)).getChapterName());
		else
			view.setText(((EChapterModel) chapters.get(position)).getChapterNo()+". " +((EChapterModel) chapters.get(position)).getChapterName());
            ScreenScaler scaler = new ScreenScaler(this.activity);
            scaler.scaleView(view);
        }
        return view; 
    } 

    @Override
    public int getCount() {
        return chapters.size() ;

    }
   
 @Override
          public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        if(view != null){
		// Only the closed view gets the multi-line input type; drop-down rows keep their default.
		view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setPadding(15, 2, 15, 2);
		if(position == 0)
			view.setText(((EChapterModel) chapters.get(position)).getChapterName());
		else
			view.setText(((EChapterModel) chapters.get(position)).getChapterNo()+". " +((EChapterModel) chapters.get(position)).getChapterName());
            ScreenScaler scaler = new ScreenScaler(this.activity);
            scaler.scaleView(view);
        }
        return view;
      }
}
