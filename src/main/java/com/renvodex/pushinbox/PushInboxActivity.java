/*
 * Abstract screen that lists stored push notifications from the Sugar ORM table in a RecyclerView,
 * with multi-select delete and mark-as-read. Taps and long presses come in through
 * RecyclerItemClickListener. A long press starts or replaces the selection, and a tap toggles
 * selection while one exists. Otherwise a tap marks the row read and hands its type and id to the
 * subclass's onItemClicked. The activity and the adapter share the notification list and the
 * adapter's selection array, both indexed by list position. Each selection change calls
 * invalidateOptionsMenu so the menu is rebuilt.
 */
package com.renvodex.pushinbox;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.orm.query.Select;
import com.renvodex.pushinbox.adapter.DividerItemDecoration;
import com.renvodex.pushinbox.adapter.PushInboxAdapter;
import com.renvodex.pushinbox.model.PushInboxModel;
import com.renvodex.pushinbox.uitils.Logger;
import com.renvodex.pushinbox.uitils.RecyclerItemClickListener;

import java.util.List;

public abstract class PushInboxActivity extends AppCompatActivity
        implements RecyclerItemClickListener.OnItemClickListener
{
    private RecyclerView pushInboxList;
    private TextView emptyView;
    private PushInboxAdapter pushInboxAdapter;
    /**
     * The same list instance is handed to the adapter, so a position means the same row in both.
     */
    private List<PushInboxModel> listOfNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_inbox_activity);
        // Views are looked up first because initViews, initAdapter and checkAndSetEmptyView all
        // use them.
        pushInboxList = (RecyclerView) findViewById(R.id.pushInboxList);
        emptyView = (TextView)findViewById(R.id.emptyList);
        initActionBar();
        initViews();
        initAdapter();
    }

    protected void initActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle(R.string.PIM_read_later_notification_title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete and mark-read menu exists only while at least one row is selected;
        // invalidateOptionsMenu re-runs this check after each selection change.
        if( pushInboxAdapter != null && pushInboxAdapter.isItemsSelected()){
            getMenuInflater().inflate(R.menu.menu_push_inbox_activtiy, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        // The up button goes through onBackPressed, so it first clears a selection instead of
        // leaving the screen.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_delete) {
            deleteSelected();
            invalidateOptionsMenu();
        } else if (itemId == R.id.action_mark_read) {
            markSelectedAsRead();
            invalidateOptionsMenu();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Walks positions 0 to size-1 and deletes each selected model. The array is the adapter's own,
     * so clearing an entry after a successful delete also unselects that row in the adapter. A
     * failed delete leaves its position selected.
     */
    public void deleteSelected(){
        if(listOfNotification != null && pushInboxAdapter != null && pushInboxAdapter.isItemsSelected()) {
            SparseBooleanArray ids = pushInboxAdapter.getSelectedIds();
            int size = listOfNotification.size();
            for (int i = 0; i < size; i++) {
                if (ids.get(i)) {
                    PushInboxModel model = listOfNotification.get(i);
                    if (model != null && model.delete()) {
                        ids.delete(i);
                    }
                }
            }
            try {
                // The whole table is re-queried, so removed rows disappear. Any failure is only
                // logged and the old rows stay on screen.
                listOfNotification = Select.from(PushInboxModel.class).list();
                pushInboxAdapter.reload(listOfNotification);
                // A delete can empty the list, so the empty-state text is re-evaluated here.
                checkAndSetEmptyView();
            }catch (Throwable e){
                Logger.Log_E(e);
            }
        }
    }

    /**
     * Same position walk as deleteSelected, but each selected model is marked read. Only rows
     * where markNotificationAsRead returns true leave the selection.
     */
    public void markSelectedAsRead(){
        if(listOfNotification != null && pushInboxAdapter != null && pushInboxAdapter.isItemsSelected()){
            SparseBooleanArray ids = pushInboxAdapter.getSelectedIds();
            int size = listOfNotification.size();
            for (int i = 0; i < size; i++) {
                if (ids.get(i)) {
                    PushInboxModel model = listOfNotification.get(i);
                    if(model != null && model.markNotificationAsRead()){
                        ids.delete(i);
                    }
                }
            }
            try {
                listOfNotification = Select.from(PushInboxModel.class).list();
                pushInboxAdapter.reload(listOfNotification);
            }catch (Throwable e){
                Logger.Log_E(e);
            }
        }
    }

    private void initViews(){
        LinearLayoutManager llm = new LinearLayoutManager(this);
        pushInboxList.setLayoutManager(llm);
        // Tells RecyclerView that its own size does not change with the adapter contents, so item
        // updates skip a full relayout.
        pushInboxList.setHasFixedSize(true);

        // This activity is the OnItemClickListener, so gestures arrive in onItemClick and
        // onItemLongPress below.
        pushInboxList.addOnItemTouchListener(new RecyclerItemClickListener(this ,this));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this);
        pushInboxList.addItemDecoration(itemDecoration);
    }

    /**
     * If the query or adapter setup throws, the adapter stays null and the empty view is shown.
     * That is why the menu, back, click and selection paths all null-check pushInboxAdapter.
     */
    private void initAdapter(){
        try {
            listOfNotification = Select.from(PushInboxModel.class).list();
            pushInboxAdapter = new PushInboxAdapter(listOfNotification , this);
            pushInboxList.setAdapter(pushInboxAdapter);
            checkAndSetEmptyView();
        }catch (Throwable e){
            Logger.Log_D(e.getMessage());
            pushInboxList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void checkAndSetEmptyView(){
        // For example, three rows show the list and hide the empty text, while zero rows do the
        // reverse.
        if(pushInboxAdapter.getItemCount() > 0){
            pushInboxList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            pushInboxList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed(){
        // Back first drops an active selection and refreshes the menu, and leaves the screen only
        // when nothing is selected.
        if(pushInboxAdapter != null && pushInboxAdapter.isItemsSelected()){
            pushInboxAdapter.unSelectAllItems();
            invalidateOptionsMenu();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(View childView, int position) {
        // Rejects positions outside the list or holding null before any list access.
        if(isValidObject(position)) {
           if(pushInboxAdapter != null && pushInboxAdapter.isItemsSelected()){
               pushInboxAdapter.toggleSelection(position);
               invalidateOptionsMenu();
           }else{
               PushInboxModel model = listOfNotification.get(position);
               // Only rows with a positive item id and item type are marked read and opened. Other
               // rows ignore a plain tap.
               if (model.getItem_id() > 0 && model.getItem_type() > 0){
                   model.markNotificationAsRead();
                   // Rebinding this single row lets setSetReading pick up the read background.
                   notifyNotificationList(position);
                   onItemClicked(model.getItem_type() , model.getItem_id());
               }
           }
        }
    }

    /**
     * Subclasses decide what opening a notification of this type and id means.
     */
    public abstract void onItemClicked(int item_type, int item_id);

    @Override
    public void onItemLongPress(View childView, int position) {
        // A long press always ends with just this row selected. An existing selection is cleared
        // first, so toggling this position selects it even if it was selected before.
        if(isValidObject(position) && pushInboxAdapter != null){
            if(pushInboxAdapter.isItemsSelected()){
                pushInboxAdapter.unSelectAllItems();
                pushInboxAdapter.toggleSelection(position);
            }else{
                pushInboxAdapter.toggleSelection(position);
            }
            invalidateOptionsMenu();
        }
    }

    private void notifyNotificationList(int position){
        if(pushInboxAdapter != null){
            pushInboxAdapter.notifyItemChanged(position);
        }
    }

    /**
     * An out-of-range get throws IndexOutOfBoundsException, which is caught and logged, and the
     * method returns false. For example, with 3 rows, position 5 gives false.
     */
    private boolean isValidObject(int position){
        boolean result = false;
        try {
            if (listOfNotification != null && listOfNotification.size() > 0
                    && listOfNotification.get(position) != null) {
                result = true;
            }
        }catch (Throwable e){
            Logger.Log_E(e);
        }
        return result;
    }
}
