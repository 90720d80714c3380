/*
 * Builds read-only comment data from org.json objects. Comment takes top-level fields (date, id,
 * message, parent id, and like and dislike counts) from one comment object, then walks author,
 * avatar and small to reach the small avatar address. CommentResponse reads a thread-level object.
 * COMMENT_DATA holds the comment key names, except the like and dislike keys, which are written as
 * literals.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment {
    private String user_name;
    private String comment_id;
    private String comment_title;
    private String name;
    private String userLogo;

    private String date;

    private long comment_parent;

    private int dislikes;
    private int likes;


    public Comment(){}

    /**
     * A null object leaves every field at its default: null strings and zero counts. Missing
     * top-level strings become "" and a missing parent becomes 0.
     */
    public Comment(@Nullable JSONObject jsonObject){
        if(jsonObject != null){
            this.date = jsonObject.optString(COMMENT_DATA.CREATED_AT, "");
            this.comment_id = jsonObject.optString(COMMENT_DATA.COMMENT_ID, "");
            this.comment_title = jsonObject.optString(COMMENT_DATA.MESSAGE, "");
            this.comment_parent = jsonObject.optLong(COMMENT_DATA.PARENT, 0);
            this.dislikes = jsonObject.optInt("dislikes", 0);
            this.likes = jsonObject.optInt("likes", 0);

            // Each nested level is optional. If author, avatar or small is absent or is not an
            // object, the fields below it stay null rather than ""; for example, an author with no
            // avatar sets user_name and name but leaves userLogo null.
            JSONObject authorJsonObject = jsonObject.optJSONObject(COMMENT_DATA.AUTHOR);
            if(authorJsonObject != null){
                user_name = authorJsonObject.optString(COMMENT_DATA.USER_NAME, "");
                name = authorJsonObject.optString(COMMENT_DATA.NAME, "");

                JSONObject avatarObject = authorJsonObject.optJSONObject(COMMENT_DATA.AVATAR);
                if(avatarObject != null){

                    JSONObject smalljsonObject = avatarObject.optJSONObject(COMMENT_DATA.SMALL_AVATAR);
                    if(smalljsonObject != null){
                        userLogo = smalljsonObject.optString(COMMENT_DATA.SMALL_AVATAR_LOGO, "");
                    }
                }
            }
        }
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_title() {
        return comment_title;
    }

    public String getName() {
        return name;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getDate() {
        return date;
    }

    public long getComment_parent() {
        return comment_parent;
    }

    public int getDislikes() {
        return dislikes;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Key names for the comment JSON; interface fields are implicitly public static final
     * constants.
     */
    private interface COMMENT_DATA {
        String AUTHOR = "author";
        String AVATAR = "avatar";
        String SMALL_AVATAR = "small";
        String PARENT = "parent";
        String NAME = "name";
        String SMALL_AVATAR_LOGO = "permalink";
        String USER_NAME = "username";
        String COMMENT_ID = "id";
        String MESSAGE = "message";
        String CREATED_AT = "createdAt";
    }

    /**
     * Thread-level data parsed from one JSON object. The title comes from clean_title and the url
     * from link, and absent string keys give null, not "".
     */
    public static class CommentResponse {
        private String id;
        private String createdAt;
        private int likes;
        private String title;
        private String posts;
        private String identifiers;
        private String forum;
        private String url;

        public CommentResponse(){}

        public CommentResponse(@Nullable JSONObject jsonObj){
            if(jsonObj != null){
                this.id = jsonObj.optString("id", null);
                this.createdAt = jsonObj.optString("createdAt", null);
                this.likes  = jsonObj.optInt("likes",0);
                this.title = jsonObj.optString("clean_title", null);
                this.posts = jsonObj.optString("posts", null);
                this.forum = jsonObj.optString("forum", null);
                this.url = jsonObj.optString("link", null);
                // Only the first entry of the identifiers array is kept; an absent or empty array
                // leaves identifiers null.
                JSONArray array = jsonObj.optJSONArray("identifiers");
                if(array != null && array.length() > 0){
                    this.identifiers = array.optString(0, null);
                }
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle () {
            return title;
        }

        public void setTitle (String title) {
            this.title = title;
        }

        public String getIdentifiers() {
            return identifiers;
        }

        public String getForum() {
            return forum;
        }

        public String getUrl () {
            return url;
        }

        public void setUrl (String url) {
            this.url = url;
        }
    }
}
