/*
 * Lists EVideo items as rows with a 1-based index and the video name. Tapping a row hands the
 * video's address to the system as an ACTION_VIEW intent, so whichever installed app handles that
 * URI opens it.
 */
package app.oblenia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pk.gov.valletia.cis.models.oblenia.EVideo;
import pk.gov.valletia.cis.widgets.HelveticaTextView;
import pk.gov.valletia.cis.R;

public class VideoLinkAdapter extends RecyclerView.Adapter {

    Context context;
    List<EVideo> videos;

    public VideoLinkAdapter(List<EVideo> videos, Context context) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_video_link, parent, false);
        LinkViewHolder linkViewHolder = new LinkViewHolder(v);
        return linkViewHolder;
    }

    @Override
    public int getItemCount() {
        // videos must be non-null, because there is no empty fallback here.
        return videos.size();
    }

    public void bindLink(LinkViewHolder holder, final int position){
        final EVideo video = videos.get(position);
        // Position 0 shows "1. ", so the index reads as a numbered list ahead of the title.
        holder.indexText.setText((position + 1) + ". ");
        holder.titleText.setText(video.getVideoName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse does not validate the address. If no app can handle the resulting URI,
                // startActivity throws ActivityNotFoundException.
                Intent builder = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getVideoAddress()));
                context.startActivity(builder);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates nothing but LinkViewHolder.
        bindLink((LinkViewHolder)holder, position);
    }

    class LinkViewHolder extends RecyclerView.ViewHolder{

        HelveticaTextView indexText;
        HelveticaTextView titleText;
        View rootView;

        public LinkViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.indexText);
            titleText = itemView.findViewById(R.id.titleText);
            rootView = itemView;

        }

    }

}
