/*
 * Shows book names as RecyclerView rows, each with its title and a coloured bar picked from the
 * name. onCreateViewHolder inflates row_book into a BookViewHolder, which also records the bar's
 * layout background. bindBook then colours the bar or restores that background, because recycled
 * rows keep their last colour. Tapping a row starts EChapterNewActivity with the book name and the
 * adapter's single grade as extras.
 */
package app.oblenia;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pk.gov.valletia.cis.views.oblenia.EChapterNewActivity;
import pk.gov.valletia.cis.R;

public class BookAdapter extends RecyclerView.Adapter {

    /**
     * The context inflates rows and starts the chapter activity. grade is the same for every row
     * and is passed on with each tap.
     */
    Context context;
    List<String> books;
    String grade;

    public BookAdapter(List<String> books, Context context, String grade) {
        this.context = context;
        this.books = books;
        this.grade = grade;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View v = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_book, parent, false);
        BookViewHolder bookViewHolder = new BookViewHolder(v);
        return bookViewHolder;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * The listener reads books.get(position) when tapped, so it uses the list as it is at that
     * moment, for the position bound here.
     */
    public void bindBook(BookViewHolder holder, final int position){
        String book = books.get(position);
        // Matches are exact and case-sensitive. A name matching none of these restores colorBar's
        // background from the inflated layout.
        if (book.equals("Physics")){
            holder.colorBar.setBackgroundResource(R.drawable.bar_physics);
        }else if (book.equals("Phy-Practical")){
            holder.colorBar.setBackgroundResource(R.drawable.bar_phy_practical);
        }else if (book.equals("Math")){
            holder.colorBar.setBackgroundResource(R.drawable.bar_math);
        }else if (book.equals("General science")){
            holder.colorBar.setBackgroundResource(R.drawable.bar_general_science);
        }else if (book.equals("General Math")){
            holder.colorBar.setBackgroundResource(R.drawable.bar_general_math);
        }else if (book.equals("Chemistry")){
            holder.colorBar.setBackgroundResource(R.drawable.bar_chemistry);
        }else if (book.equals("Chem-Practical")){
            holder.colorBar.setBackgroundResource(R.drawable.bar_chem_practical);
        }else if (book.equals("Biology")){
            holder.colorBar.setBackgroundResource(R.drawable.bar_biology);
        }else if (book.equals("Bio-Practical")){
            holder.colorBar.setBackgroundResource(R.drawable.bar_bio_practical);
        }else if (book.equals("Science")){
            holder.colorBar.setBackgroundResource(R.drawable.bar_science);
        }else if (book.equals("General Knowledge")){
            holder.colorBar.setBackgroundResource(R.drawable.bar_general_knowledge);
        }else {
            holder.colorBar.setBackground(holder.defaultBarBackground);
        }
        holder.titleText.setText(books.get(position));
        // Setting a new listener replaces the one left on a recycled row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EChapterNewActivity.class);
                intent.putExtra("book", books.get(position));
                intent.putExtra("grade", grade);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates nothing but BookViewHolder.
        bindBook((BookViewHolder) holder, position);
    }

    class BookViewHolder extends RecyclerView.ViewHolder{

        TextView titleText;
        View rootView;
        LinearLayout colorBar;
        android.graphics.drawable.Drawable defaultBarBackground;

        public BookViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText3);
            rootView = itemView;
            colorBar = itemView.findViewById(R.id.colorBar);
            // Read right after inflation, before any bind changes it, so the fallback branch
            // restores the layout's own background.
            defaultBarBackground = colorBar.getBackground();
        }

    }

}
