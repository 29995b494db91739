package com.ixretix.glossom.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixretix.glossom.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Adapter for displaying following users or followers in a list.
 */

public class FollowingFollowersAdapter extends BaseAdapter{
    // Row texts, user ids and user images
    ArrayList<String> commentsText,userIds,usersImages;
    // layout inflater
    private LayoutInflater inflater=null;
    // context reference
    Context context;
    //user row view.
    View rowView;
    //Data holder
    Holder holder;
    //Ctor
    public FollowingFollowersAdapter(Context c, ArrayList<String> userIds, ArrayList<String> cc, ArrayList<String> imgs) {
        this.userIds=userIds;
        commentsText = cc;
        context = c;
        usersImages = imgs;
        inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public int getCount() {
        // Row count follows the texts list; usersImages must be at least as long.
        return commentsText.size();
    }
    public Object getItem(int position) {

        return position;
    }
    public long getItemId(int position) {

        return position;
    }
    /**
     * Inner class to hold the views of a user row.
     */
    public class Holder
    {
        TextView username;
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
            // A null parent means the row's XML layout params are not applied.
            rowView = inflater.inflate(R.layout.row_following_followers, null);
            holder = new Holder();
            rowView.setTag(holder);
        }
        else {
            holder=(Holder)rowView.getTag();
        }
        // The username view uses the id comment; the row layout must define it under that id.
        holder.username=(TextView) rowView.findViewById(R.id.comment);
        holder.image = (CircleImageView)rowView.findViewById(R.id.user_image);
        holder.username.setText(commentsText.get(position));
        // fit() sizes the image to the view's measured bounds; no click handler is attached,
        // unlike the comments list.
        Picasso.with(context).load(usersImages.get(position)).fit().into(holder.image);

        return rowView;
    }



}
