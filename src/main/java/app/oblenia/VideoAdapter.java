/*
 * Lists EVideo items as numbered RecyclerView rows showing the video name. Tapping a row starts
 * YoutubeVIewActivity with the video's address and name, plus the book and grade given to the
 * constructor, which are the same for every row.
 */
package app.oblenia;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pk.gov.valletia.cis.models.oblenia.EVideo;
import pk.gov.valletia.cis.views.oblenia.YoutubeVIewActivity;
import pk.gov.valletia.cis.R;

public class VideoAdapter extends RecyclerView.Adapter {

    Context context;
    List<EVideo> videos;
    String bookName;
    String subjectName;
    String gradeName;

    public VideoAdapter(List<EVideo> videos, Context context, String subjectName, String gradeName, String bookName) {
        this.context = context;
        this.videos = videos;
        this.subjectName = subjectName;
        this.gradeName = gradeName;
        this.bookName = bookName;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_video, parent, false);
        VideoViewHolder chapterViewHolder = new VideoViewHolder(v);
        return chapterViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing, and with no rows bindVideo is not
        // reached.
        if (videos != null)
            return videos.size();
        else
            return 0;
    }


    public void bindVideo(VideoAdapter.VideoViewHolder holder, final int position){
        // The EVideo is captured at bind time, so the tap sends the item that was shown.
        final EVideo video = videos.get(position);
        holder.titleText.setText(video.getVideoName());
        // Numbers start at 1: position 0 shows 1 and position 4 shows 5. Adding the empty string
        // gives setText a string, not an int it would read as a resource id.
        holder.numberText.setText((position + 1) + "");
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(context, YoutubeVIewActivity.class);
                    // The receiving activity must read the extra keys urlString, videoName, book
                    // and grade.
                    intent.putExtra("urlString", video.getVideoAddress());
                    intent.putExtra("videoName", video.getVideoName());
                    intent.putExtra("book", bookName);
                    intent.putExtra("grade", gradeName);
                    context.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates nothing but VideoViewHolder.
        bindVideo((VideoViewHolder)holder, position);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder{

        TextView titleText;
        TextView numberText;
        View rootView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvName);
            numberText = itemView.findViewById(R.id.numberText);
            rootView = itemView;
        }

    }

}
