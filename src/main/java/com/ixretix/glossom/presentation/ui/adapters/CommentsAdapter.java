package com.ixretix.glossom.presentation.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.CommentsModel;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Adapter for displaying all comments in a list.
 */

public class CommentsAdapter extends BaseAdapter{
    // References of video comments
    ArrayList<String> commentsText,userIds,usersImages;
    // layout inflater
    private LayoutInflater inflater=null;
    // context reference
    Context context;
    //comment row view.
    View rowView;
    //Data holder
    Holder holder;
    //Ctor
    public CommentsAdapter(Context c, ArrayList<String> userIds, ArrayList<String> cc, ArrayList<String> imgs) {
        this.userIds=userIds;
        commentsText = cc;
        context = c;
        usersImages = imgs;
        inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public int getCount() {
        // Row count follows commentsText only; userIds and usersImages must hold at least as many
        // entries or getView and the click handler index past their end.
        return commentsText.size();
    }
    public Object getItem(int position) {

        return position;
    }
    public long getItemId(int position) {

        return position;
    }
    /**
     * Inner class to hold the views of a comment row.
     */
    public class Holder
    {
        TextView comment;
        ImageView image;
    }

    /**
     * Method to draw the listview and display the data.
     * @param position Int reference to listview item position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        rowView = convertView;
        if(rowView==null)
        {
            // Inflated with a null parent, so the row's layout params from XML are not applied
            // against the list.
            rowView = inflater.inflate(R.layout.comments_list_row, null);
            holder = new Holder();
            rowView.setTag(holder);
        }
        else {
            holder=(Holder)rowView.getTag();
        }
        // Views are looked up on every call, even for recycled rows, so the holder saves no
        // lookups.
        holder.comment=(TextView) rowView.findViewById(R.id.comment);
        holder.image = (CircleImageView)rowView.findViewById(R.id.user_image);
        holder.comment.setText(commentsText.get(position));
        Picasso.with(context).load(usersImages.get(position)).centerInside().fit().into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ProfileActivity.class);
                // Position is captured per bind; a recycled row gets a new listener with its
                // current position each time.
                i.putExtra("USER_ID",userIds.get(position));
                context.startActivity(i);
            }
        });
        return rowView;
    }

    /**
     * Method to add a comment into the list.
     * @param p CommentsModel of the posted comment.
     */
    public void add(CommentsModel p){
        // Username and comment share one row text, split by a newline, e.g. "ann" and "hi" show as
        // two lines.
        commentsText.add(p.username + "\n"+p.comment);
        userIds.add(p.userId);
        usersImages.add(p.profileImage);
        notifyDataSetChanged();
    }

    /**
     * Method to remove a comment.
     * @param p Int reference of position.
     */
    public void remove(int p){
        commentsText.remove(p);
        userIds.remove(p);
        usersImages.remove(p);
        notifyDataSetChanged();
    }
}
