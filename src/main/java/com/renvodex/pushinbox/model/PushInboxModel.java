/*
 * Holds one push notification as an inbox row persisted through SugarRecord, built either from
 * explicit values or from a notification Bundle whose string extras are parsed with fallbacks.
 * Bundle-built items start unread, and markNotificationAsRead sets the flag and saves the row in
 * one call.
 */
package com.renvodex.pushinbox.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.orm.SugarRecord;

/**
 * SugarORM record that stores a push notification as an inbox item.
 */
public class PushInboxModel extends SugarRecord{

	private int          item_id;
	private int          item_type;
	private String       image_url;
	private String       item_text;
	private boolean      isRead;
	private String       date;
	public PushInboxModel() {
		super();
	}
	
	/**
	 * creation of Pushinbox object to store in DB.
	 * @param id the ID of push notification.
	 * @param type the type of the push notification.
	 * @param imageUrl the URL of image.
	 */
	public PushInboxModel(int id,int type, String imageUrl,String text,boolean isRead,String date) {
		this.item_id        = id;
		this.item_type      = type;
		this.image_url      = imageUrl;
		this.item_text      = text;
		this.isRead         = isRead;
		this.date           = date;
	}
	
	/**
	 * create Item from intent bundle data
	 */
	public PushInboxModel(Bundle bundle){
		// A null bundle skips every assignment, leaving Java defaults: zero ids, null strings and
		// unread.
		if (bundle != null) {
			// A key that is missing, empty or not an int yields -1; for example "12" gives 12 and
			// "abc" gives -1.
			this.item_id = (bundle.containsKey("id") && isValidNum(bundle.getString("id"))) ? Integer
					.parseInt(bundle.getString("id")) : -1;
			this.item_type = (bundle.containsKey("type") && isValidNum(bundle
					.getString("type"))) ? Integer.parseInt(bundle
					.getString("type")) : -1;
			this.image_url = (bundle.containsKey("image") && !TextUtils
					.isEmpty(bundle.getString("image"))) ? bundle.getString("image") : "http://invalidImage";
			
			this.item_text = ((bundle.containsKey("netmera_push_data")) && !TextUtils
					.isEmpty(bundle.getString("netmera_push_data"))) ? bundle.getString("netmera_push_data")
					: "";
			this.isRead = false;
			
			// Stored as the current epoch milliseconds written as a decimal string.
			this.date = String.valueOf(System.currentTimeMillis());
		}
	}
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}
	public int getItem_type() {
		return item_type;
	}
	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getItem_text() {
		// Null and empty text both read back as "No Title.", while the field keeps its raw value.
		return (TextUtils.isEmpty(item_text)? "No Title." : item_text);
	}
	public void setItem_text(String item_text) {
		this.item_text = item_text;
	}
	public boolean getIsRead() {
		return isRead;
	}
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setIsSelected(boolean isSelected){
		// Selection is not stored; intentionally a no-op.
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * True only when the value is non-empty and Integer.parseInt accepts it; any Throwable from
	 * parsing is swallowed and reported as false.
	 */
	private boolean isValidNum(final String value) {
		boolean result = false;
		try {
			if (!TextUtils.isEmpty(value)) {
				Integer.parseInt(value);
				result = true;
			}
		} catch (Throwable thr) {
		}
		return result;
	}

	public boolean markNotificationAsRead() {
		this.isRead = true;
		// Success means save() returned a positive value; the flag stays true in memory even when
		// it did not.
		return (save() > 0);
	}
}
