/*
 * Feeds the side menu list from a list of SideMenuRow items, building one row view per position.
 * Each row shows either a banner image loaded through UIManager or a text title, and a title that
 * equals the localized settings or push inbox string gets an icon at its right edge.
 */
package net.renvodex.daralakhbar.ui.activities.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.main.entities.SideMenuRow;
import net.renvodex.daralakhbar.ui.customviews.ArabicRegularTextView;

public class SideMenuListAdapter extends BaseAdapter {
    /**
     * The caller's list is held as given, not copied, and is read directly by getCount, getItem
     * and getView.
     */
    private final List<SideMenuRow> sideMenuRowList;
    private final LayoutInflater layoutInflater;
    private Context context;
    public SideMenuListAdapter(List<SideMenuRow> sideMenuRows,Context context) {

        sideMenuRowList = sideMenuRows;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public int getCount() {
        return sideMenuRowList.size();
    }

    @Override
    public Object getItem(int position) {
        return sideMenuRowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SideMenuRow row = sideMenuRowList.get(position);

        View view;
        ViewHolder holder = null;

        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's default visibility and drawables.
        view = layoutInflater.inflate(R.layout.side_menu_list_item, parent, false);
        holder = new ViewHolder(view);

        if (holder != null) {
            // A row with an image is shown as a banner only, with its title view hidden.
            if(row.getImage() != null){
                 holder.titleView.setVisibility(View.GONE);
                 holder.imageView.setVisibility(View.VISIBLE);
                UIManager.loadSpecialSectionBanner(context, holder.imageView, row.getImage());
            }else{
                holder.imageView.setVisibility(View.GONE);
                holder.titleView.setText(row.getTitle());
                // The icon is picked by comparing the shown title with localized strings, so it
                // follows the current language; e.g. a row titled with R.string.settings gets the
                // settings drawable on its right side, and other titles get none.
                if(holder.titleView.getText().equals(context.getString(R.string.settings))){
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.settings, 0);
                }else if(holder.titleView.getText().equals(context.getString(R.string.pushinbox))){
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_notifications, 0);
                }else{
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
                }

            }

        }

        return view;
    }

    private static class ViewHolder {
        private final ArabicRegularTextView titleView;
        private final ImageView imageView;


        public ViewHolder(View view) {
            titleView = (ArabicRegularTextView) view.findViewById(R.id.title);
            imageView = (ImageView) view.findViewById(R.id.section_bannar);
        }

    }

}
