/*
 * Holds a read-only message: active and repeat flags, text, numeric id and URL. No method here
 * assigns the fields, so they keep Java defaults unless filled from outside the class.
 */
package net.renvodex.daralakhbar.engine.model.entities;

public class MessageInfo {
    private boolean is_active;
    private boolean is_repeated;
    private String msg;
    private int msg_id;
    private String msg_url;

    public boolean is_active() {
        return is_active;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public boolean is_repeated() {
        return is_repeated;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg_url() {
        return msg_url;
    }
}
