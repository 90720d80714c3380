/*
 * Groups the ActionItem entries that share one action time, converting an ActionTimeItemResponse
 * into ActionItem objects or restoring them from a Parcel. The time int is written before the
 * list, and readFromParcel reads them back in that order, rebuilding each item through
 * ActionItem.CREATOR.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.business.items.response.ActionItemResponse;
import net.renvodex.daralakhbar.engine.business.items.response.ActionTimeItemResponse;

public class ActionTimeItem implements Parcelable{

    private int ActionTime;
    private ArrayList<ActionItem> actions ;

    public ActionTimeItem(@NonNull Parcel parcel){
        readFromParcel(parcel);
    }

    public ActionTimeItem(){}

    /**
     * A null response leaves the time at 0 and actions null; otherwise actions is always a list,
     * possibly empty.
     */
    public ActionTimeItem(@Nullable ActionTimeItemResponse actionTime){
        if(actionTime != null){
            this.ActionTime = actionTime.getActionTime();
            ExtractActionsTimesFromResponse(actionTime.getActions());
        }
    }

    /**
     * Starts from a new list on each call, so earlier actions are dropped. Null elements are
     * skipped, so a response list of [a, null, b] gives two ActionItems.
     */
    private void ExtractActionsTimesFromResponse(@Nullable ArrayList<ActionItemResponse> actionsResponse){
        actions = new ArrayList<>();
        if(actionsResponse != null && actionsResponse.size() > 0){
            for(ActionItemResponse actionItemResponse : actionsResponse){
                if(actionItemResponse != null) {
                    actions.add(new ActionItem(actionItemResponse));
                }
            }
        }
    }

    public int getActionTime() {
        return ActionTime;
    }

    public void setActionTime(int actionTime) {
        ActionTime = actionTime;
    }

    public ArrayList<ActionItem> getActions() {
        return actions;
    }

    public void setActions(ArrayList<ActionItem> actions) {
        this.actions = actions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {

        parcel.writeInt(ActionTime);
        parcel.writeTypedList(actions);

    }

    public static final Creator<ActionTimeItem> CREATOR = new Creator<ActionTimeItem>() {
        @Override
        @NonNull
        public ActionTimeItem createFromParcel(@NonNull Parcel parcel) {
            return new ActionTimeItem(parcel);
        }

        @Override
        @NonNull
        public ActionTimeItem[] newArray(int size) {
            return new ActionTimeItem[size];
        }
    };

    private void readFromParcel(@NonNull Parcel in) {

        ActionTime = in.readInt();
        // A fresh list is needed because readTypedList fills the list it is given; after
        // unparcelling, actions is never null.
        actions = new ArrayList<>();
        in.readTypedList(actions, ActionItem.CREATOR);
    }
}
