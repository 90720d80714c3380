/*
 * Binds Source entries into news_source_row views. Each row shows a date text, a title, a source
 * logo and a large news image, and the two images are loaded with Glide. A null list is treated as
 * empty. Row views are reused: a ViewHolder caches their child views and is kept in the view's
 * tag.
 */
package net.renvodex.daralakhbar.ui.activities.news.newssources.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Source;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class NewsSourcesAdapter extends BaseAdapter {

    private final ArrayList<Source> listOfSources;

    private final Context mContext;

    @NonNull
    private final LayoutInflater inflater;

    public NewsSourcesAdapter(Context context, @Nullable ArrayList<Source> listOfSources) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);

        // A null list becomes an empty one, so getCount, getItem and getView need no null checks.
        if(listOfSources == null) {
            this.listOfSources = new ArrayList<>();
        } else {
            this.listOfSources = listOfSources;
        }
    }

    @Override
    public int getCount() {
        return listOfSources.size();
    }

    @Override
    public Object getItem(int position) {
        return listOfSources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id comes from the source's own id, not from its position.
        return listOfSources.get(position).getSource_id();
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // The holder is built and put in the tag only when the view is first inflated; a
            // reused view gets it back from the tag.
            convertView = inflater.inflate(R.layout.news_source_row, null, false);
            holder = new ViewHolder(convertView, mContext);
            convertView.setTag(holder);
        } else {
            // This only works for views inflated here, because only those carry a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }

        Source source = listOfSources.get(position);

        holder.sourceDate.setText(source.getTime_ago());
        holder.sourceTitle.setText(source.getNews_Title());

        // The text is set before this try block, so if Glide throws the row still shows its date
        // and title; the error is only logged.
        try {
            Glide.with(mContext)
                    .load(source.getSource_logo())
                    .into(holder.sourceLogo);
            // Only the large image gets a placeholder; the logo shows nothing until it loads.
            Glide.with(mContext)
                    .load(source.getImageXlarge())
                    .placeholder(R.drawable.place_holder)
                    .into(holder.sourceNewsImage);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }

        return convertView;
    }

    /**
     * Holds the row's four child views so each bind skips the findViewById lookups.
     */
    private static class ViewHolder {
        private TextView sourceDate;
        private ImageView sourceNewsImage;
        private ImageView sourceLogo;
        private TextView sourceTitle;

        public ViewHolder(@Nullable View v, @NonNull Context context) {
            // A null view leaves every field null.
            if (v != null) {
                sourceTitle = (TextView) v.findViewById(R.id.news_title);
                sourceLogo = (ImageView) v.findViewById(R.id.news_sourceLogo);
                sourceNewsImage = (ImageView) v.findViewById(R.id.news_image);
                sourceDate = (TextView) v.findViewById(R.id.news_date);

                // The title and the date both get the bold font once, when the row is first
                // created, and that font stays with the view when it is reused.
                UIUtilities.setBoldTextFont(sourceTitle, context);
                UIUtilities.setBoldTextFont(sourceDate, context);
            }
        }
    }
}
