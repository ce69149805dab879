/*
 * Lists school grades as RecyclerView rows, each with a title word, the grade string and a
 * collapsible section holding a nested list of that grade's books. Whether the section is open is
 * stored in the EClassModel, not in the holder. bindClass restores it on every bind, so recycled
 * rows do not carry another grade's state. The icon and the header both toggle the section, and
 * each bind gives the nested list a new BookAdapter for the grade.
 */
package app.oblenia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.oblenia.EClassModel;
import pk.gov.valletia.cis.R;

public class ClassAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<EClassModel> classes;

    public ClassAdapter(ArrayList<EClassModel> classes, Context context) {
        this.context = context;
        this.classes = classes;
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_class, parent, false);
        ClassViewHolder classViewHolder = new ClassViewHolder(v);
        return classViewHolder;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    public void bindClass(final ClassViewHolder holder, int position){
        final EClassModel classModel = classes.get(position);
        // Grades "1" to "12" map to a word title, e.g. "7" gives Class Seven, and any other string
        // gives an empty title. getGrade must not return null, because equals is called on it.
        String title = classModel.getGrade().equals("1")?"Class One":classModel.getGrade().equals("2")?"Class Two":
                classModel.getGrade().equals("3")?"Class Three":classModel.getGrade().equals("4")?"Class Four":
                        classModel.getGrade().equals("5")?"Class Five":classModel.getGrade().equals("6")?"Class Six":
                                classModel.getGrade().equals("7")?"Class Seven":classModel.getGrade().equals("8")?"Class Eight":
                                        classModel.getGrade().equals("9")?"Class Nine":classModel.getGrade().equals("10")?"Class Ten":
                                                classModel.getGrade().equals("11")?"Class Eleven":classModel.getGrade().equals("12")?"Class Twelve":"";
        holder.titleText.setText(title);
        holder.gradeText.setText(classModel.getGrade());
        // Visibility is set on every bind from the model, because the holder may still show the
        // state of the row it was last used for.
        if (classModel.isSubjectVisible()){
            holder.subjectLayout.setVisibility(View.VISIBLE);
        }else{
            holder.subjectLayout.setVisibility(View.GONE);
        }
        // Both listeners capture the model bound here and flip its flag and the section's
        // visibility together, so the two stay in step.
        holder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classModel.isSubjectVisible()){
                    holder.subjectLayout.setVisibility(View.GONE);
                    classModel.setSubjectVisible(false);

                }else{
                    holder.subjectLayout.setVisibility(View.VISIBLE);
                    classModel.setSubjectVisible(true);

                }
            }
        });
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classModel.isSubjectVisible()){
                    holder.subjectLayout.setVisibility(View.GONE);
                    classModel.setSubjectVisible(false);

                }else{
                    holder.subjectLayout.setVisibility(View.VISIBLE);
                    classModel.setSubjectVisible(true);

                }
            }
        });
        // A new BookAdapter is made on each bind. It carries the grade so that tapping a book
        // passes the grade on.
        BookAdapter bookAdapter = new BookAdapter(classModel.getBooks(), context,classModel.getGrade());
        holder.bookList.setAdapter(bookAdapter);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates nothing but ClassViewHolder.
        bindClass((ClassViewHolder) holder, position);

    }

    class ClassViewHolder extends RecyclerView.ViewHolder{

        TextView gradeText;
        TextView titleText;
        View rootView;
        ImageView iconImage;
        RecyclerView bookList;
        LinearLayout subjectLayout;
        RelativeLayout header;


        public ClassViewHolder(View itemView) {
            super(itemView);
            gradeText = itemView.findViewById(R.id.gradeText);
            titleText = itemView.findViewById(R.id.titleText2);
            iconImage = itemView.findViewById(R.id.iconImage);
            bookList = itemView.findViewById(R.id.bookList);
            header = itemView.findViewById(R.id.header2);
            // The collapsible section is the view with id colorBar in row_class. It starts hidden,
            // and bindClass sets its real visibility.
            subjectLayout = itemView.findViewById(R.id.colorBar);
            subjectLayout.setVisibility(View.GONE);
            rootView = itemView;
        }

    }

}
