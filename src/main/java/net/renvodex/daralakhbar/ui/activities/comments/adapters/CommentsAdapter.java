/*
 * Turns a flat comment list from the server into a threaded list view. The constructor picks the
 * top-level comments and adds each one with its replies, filling two parallel lists, comments and
 * levels, where index i of each describes row i. getView then reads both by position, indenting
 * the row by its level and filling a recycled ViewHolder.
 */
package net.renvodex.daralakhbar.ui.activities.comments.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Comment;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * One row per comment: avatar, author name, date, message (HTML), likes and dislikes. Each reply
 * follows its parent, indented one step per level.
 */
public class CommentsAdapter extends BaseAdapter {

    private final Context mContext;
    @NonNull
    private final LayoutInflater inflater;
    private final ArrayList<Comment> comments = new ArrayList<>();
    /**
     * Same length and order as comments: the nesting depth of each row, 0 for top level.
     */
    private final ArrayList<Integer> levels = new ArrayList<>();
    private final int indent;

    public CommentsAdapter(Context context, @NonNull List<Comment> listOfComments) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        indent = context.getResources().getDimensionPixelSize(R.dimen.comment_reply_indent);
        // Ids of every comment present, used by the top-level test below.
        Set<String> ids = new HashSet<>();
        for (Comment comment : listOfComments)
            ids.add(comment.getComment_id());
        // A comment without a parent, or whose parent is not in the list, starts a top-level row.
        for (Comment comment : listOfComments) {
            // comment_parent is an int and the ids are strings, so the parent is compared as text.
            // With ids 5 and 9, a comment whose parent is 7 starts a row at level 0, and one whose
            // parent is 5 is added only under comment 5.
            if (comment.getComment_parent() == 0 || !ids.contains(String.valueOf(comment.getComment_parent())))
                addWithReplies(listOfComments, comment, 0);
        }
    }

    /**
     * Adds the comment and then its replies, depth first, keeping the server's order among replies.
     */
    private void addWithReplies(@NonNull List<Comment> listOfComments, @NonNull Comment comment, int level) {
        // Example: A(id 1, parent 0), B(id 2, parent 1), C(id 3, parent 0), D(id 4, parent 2) give
        // rows A, B, D, C at levels 0, 1, 2, 0.
        comments.add(comment);
        levels.add(level);
        for (Comment reply : listOfComments) {
            if (String.valueOf(reply.getComment_parent()).equals(comment.getComment_id()))
                addWithReplies(listOfComments, reply, level + 1);
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comments_row, parent, false);
            holder = new ViewHolder(convertView, mContext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Comment comment = comments.get(position);
        // Set on every call because rows are recycled; a reused row would otherwise keep the
        // previous comment's indent. At level 2 the start padding is twice the indent dimension.
        convertView.setPaddingRelative(indent * levels.get(position), convertView.getPaddingTop(),
                convertView.getPaddingEnd(), convertView.getPaddingBottom());
        holder.userName.setText(comment.getName());
        // Turns a timestamp's T separator into a space; a null or empty date shows blank.
        holder.date.setText(TextUtils.isEmpty(comment.getDate()) ? "" : comment.getDate().replace('T', ' '));
        // Html.fromHtml ends a paragraph with blank lines: they are cut off the end of the message.
        CharSequence message = Html.fromHtml(TextUtils.isEmpty(comment.getComment_title()) ? "" : comment.getComment_title());
        int end = message.length();
        // A message that is all whitespace ends up empty.
        while (end > 0 && Character.isWhitespace(message.charAt(end - 1)))
            end--;
        holder.message.setText(message.subSequence(0, end));
        holder.likes.setText(mContext.getString(R.string.comment_likes, comment.getLikes()));
        holder.dislikes.setText(mContext.getString(R.string.comment_dislikes, comment.getDislikes()));
        // Loading into the same view on each bind also replaces any image still showing from the
        // row's earlier use; the placeholder shows until the avatar arrives.
        Glide.with(mContext)
                .load(comment.getUserLogo())
                .placeholder(R.drawable.place_holder)
                .into(holder.userLogo);
        return convertView;
    }

    /**
     * Views are looked up and fonts set once per inflated row, then reused through the row's tag.
     */
    private static class ViewHolder {
        private final ImageView userLogo;
        private final TextView userName;
        private final TextView date;
        private final TextView message;
        private final TextView likes;
        private final TextView dislikes;

        ViewHolder(@NonNull View v, @NonNull Context context) {
            userLogo = (ImageView) v.findViewById(R.id.comment_user_logo);
            userName = (TextView) v.findViewById(R.id.comment_user_name);
            date = (TextView) v.findViewById(R.id.comment_date);
            message = (TextView) v.findViewById(R.id.comment_message);
            likes = (TextView) v.findViewById(R.id.comment_likes);
            dislikes = (TextView) v.findViewById(R.id.comment_dislikes);
            UIUtilities.setBoldTextFont(userName, context);
            UIUtilities.setLTTextFont(message, context);
        }
    }
}
