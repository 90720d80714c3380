/*
 * Binds notification models to list rows, showing the title, a Picasso-loaded image and a
 * background colour chosen by read state. Multi-select state lives in a SparseBooleanArray keyed
 * by adapter position. getSelectedIds returns that same array, so changes the activity makes to it
 * change the adapter's selection. reload swaps in a new list and redraws every row. When a row's
 * selected state changes, its photo cross-fades with a selected icon.
 */
package com.renvodex.pushinbox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvodex.pushinbox.R;
import com.renvodex.pushinbox.model.PushInboxModel;
import com.renvodex.pushinbox.uitils.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PushInboxAdapter extends RecyclerView.Adapter<PushInboxAdapter.NotificationViewHolder>{
    /**
     * Never null. Both the constructor and reload substitute an empty list, so getItemCount always
     * has a list to count.
     */
    private List<PushInboxModel> pushInboxModelList;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Holds only true entries, because selectView deletes a key on false. size() is therefore the
     * number of selected rows.
     */
    private final SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public PushInboxAdapter(List<PushInboxModel> pushInboxModelList , Context context) {
        if(pushInboxModelList != null) {
            this.pushInboxModelList = pushInboxModelList;
        }else{
            this.pushInboxModelList = new ArrayList<>();
        }
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.push_inbox_activtiy_list_item, parent, false);
        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        PushInboxModel inboxModel = pushInboxModelList.get(position);
        if(inboxModel != null){
            holder.notification_title.setText(inboxModel.getItem_text());
            loadNotificationImage(inboxModel.getImage_url() , holder.notification_photo);
            holder.setSetReading(inboxModel.getIsRead());
            // Selection is looked up by position, so it follows the row slot rather than the
            // model.
            holder.setSetSelected(mSelectedItemsIds != null && mSelectedItemsIds.get(position));
        }
    }

    private void loadNotificationImage(String url , ImageView target){
        try {
            // Rows with an empty or null URL skip loading. Picasso errors are logged instead of
            // crashing the bind.
            if (context != null && !TextUtils.isEmpty(url) && target != null) {
                Picasso.with(context).load(url).into(target);
            }
        }catch (Throwable e){
            Logger.Log_E(e);
        }
    }


    @Override
    public int getItemCount() {
        return pushInboxModelList.size();
    }

    public void reload(List<PushInboxModel> list) {
        if(list == null){
            pushInboxModelList = new ArrayList<>();
        }else {
            pushInboxModelList = list;
        }
        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged();
    }

    public void unSelectAllItems(){
        // Redraws only when something was actually selected, which avoids a needless full rebind.
        if(mSelectedItemsIds != null && mSelectedItemsIds.size() > 0){
            mSelectedItemsIds.clear();
            notifyDataSetChanged();
        }
    }

    public boolean isItemsSelected(){
        return mSelectedItemsIds != null && mSelectedItemsIds.size() > 0;
    }

    public void toggleSelection(int position) {
        // A missing key reads as false. For example, with position 2 unselected, this calls
        // selectView(2, true), size() becomes 1 and isItemsSelected returns true.
        selectView(position, !mSelectedItemsIds .get(position));
    }
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        // Rebinding the row runs setSetSelected, which starts the icon swap animation.
        notifyItemChanged(position);
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        final TextView notification_title;
        final ImageView notification_photo;
        final ImageView notification_photo_selected_icon ;
        private final RelativeLayout pushInboxView;
        /**
         * Per-holder fields. onAnimationEnd reads anim_in from here, so it starts the most
         * recently loaded fade-in.
         */
        Animation anim_in;
        Animation anim_out;

        NotificationViewHolder(View itemView) {
            super(itemView);
            pushInboxView = (RelativeLayout) itemView.findViewById(R.id.pushInboxView);
            notification_title = (TextView) itemView.findViewById(R.id.notification_title);
            notification_photo = (ImageView) itemView.findViewById(R.id.notification_photo);
            notification_photo_selected_icon = (ImageView) itemView.findViewById(R.id.notification_photo_selected);
        }

        public void setSetReading(boolean isRead){
            // The colour comes from the model's read flag on every bind, so recycled rows never
            // keep a stale background.
            pushInboxView.setBackgroundResource(isRead ? R.color.PIM_read_row_bg:R.color.PIM_unread_row_bg);
        }
        /**
         * Selected rows show the selected icon in place of the photo, and unselected rows show the
         * photo.
         */
        public void setSetSelected(boolean isSelected){
            if(isSelected){
                switchViews(notification_photo_selected_icon, notification_photo);
            }else{
                switchViews(notification_photo,notification_photo_selected_icon);
            }
        }

        // Fades the out view away, then shows the in view and fades it in
        private void switchViews(final View inView, final View outView) {
            // Cancels any fade still running on either view before the visibility check below.
            inView.clearAnimation();
            outView.clearAnimation();
            // A row that already shows its state is left as it is.
            if (inView.getVisibility() == View.VISIBLE && outView.getVisibility() != View.VISIBLE)
                return;
            // Resets to the starting state, with the outgoing view visible and the incoming one
            // hidden, so the fade-out is seen.
            inView.setVisibility(View.INVISIBLE);
            outView.setVisibility(View.VISIBLE);
            anim_out = AnimationUtils.loadAnimation(outView.getContext(), R.anim.fade_out);
            anim_in = AnimationUtils.loadAnimation(inView.getContext(), R.anim.fade_in);
            // The visibility swap waits for the fade-out to end, so the incoming view appears only
            // after the outgoing one has faded away.
            anim_out.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {}
                public void onAnimationRepeat(Animation animation) {}
                public void onAnimationEnd(Animation animation) {
                    inView.setVisibility(View.VISIBLE);
                    outView.setVisibility(View.INVISIBLE);
                    inView.startAnimation(anim_in);
                }
            });
            outView.startAnimation(anim_out);
        }
    }
}
