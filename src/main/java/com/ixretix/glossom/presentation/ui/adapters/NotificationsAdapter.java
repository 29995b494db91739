/*
 * Renders notifications for a list view. Each row shows a sentence built from the username and the
 * notification type, plus the user's picture loaded with Picasso; clicking the picture opens a
 * profile or a video. Rows are recycled by keeping a Holder in the row view's tag. add and remove
 * change the backing list and then refresh the list view.
 */
package com.ixretix.glossom.presentation.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.NotificationsModel;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import com.ixretix.glossom.presentation.ui.activities.VideoActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class NotificationsAdapter extends BaseAdapter
{
    ArrayList<NotificationsModel> notifications;
    Context context;

    Holder holder;
    /**
     * Static, so every new adapter's constructor replaces it and all instances share the latest
     * one.
     */
    private static LayoutInflater inflater = null;
    View rowView;

    public NotificationsAdapter(Context context, ArrayList<NotificationsModel> objects)
    {
        this.context = context;
        this.notifications = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount()
    {
        return notifications.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed position itself, not the notification, so callers must index the list
        // to get the model.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    class Holder
    {
        TextView text, date;
        ImageView image;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // rowView and holder are fields, not locals, so they keep whichever row was built last.
        // Both are reassigned at the start of every call.
        rowView = convertView;
        if(rowView == null)
        {
            rowView = inflater.inflate(R.layout.row_notification, null);
            holder = new Holder();

            rowView.setTag(holder);
        }
        else
        {
            holder = (Holder) rowView.getTag();
        }

        // The three views are looked up again on every call, even for a recycled row whose holder
        // already holds them.
        holder.text = (TextView) rowView.findViewById(R.id.notification_text);
        holder.image = (CircleImageView) rowView.findViewById(R.id.user_image);
        holder.date = (TextView) rowView.findViewById(R.id.notification_date);

        // For example, username "ann" with type "follow" gives "ann started following you ". A
        // type outside the three cases leaves just "ann ".
        String text = notifications.get(position).username+" ";

        switch (notifications.get(position).type)
        {
            case "like":
                text+="liked your video ";
                break;

            case "follow":
                text+="started following you ";
                break;

            case "comment":
                text+="commented on your video ";
                break;
        }


        int spanStart = text.length();
        SpannableString text2Span = new SpannableString(text);
        text2Span.setSpan(new ForegroundColorSpan(Color.parseColor("#f6bed8")), spanStart, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text2Span.setSpan(new RelativeSizeSpan(0.8f), spanStart, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.text.setText(text2Span);

        Picasso.with(context)
                .load(notifications.get(position).userImage)
                .fit()
                .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A "follow" notification opens ProfileActivity with itemId under USER_ID. Every
                // other type opens VideoActivity with itemId under VIDEO_ID.
                Intent i = new Intent(context, notifications.get(position).type.equals("follow")?ProfileActivity.class:VideoActivity.class);
                i.putExtra(notifications.get(position).type.equals("follow")?"USER_ID":"VIDEO_ID", notifications.get(position).itemId);
                context.startActivity(i);
            }
        });

        return rowView;
    }

    private String getTime(long i)
    {
        String res;
        i = i/1000;
        System.out.println("i: "+i);
        if(i<60)
            res =  i+"s";
        else if(i/60 < 60)
            res = i/60+"m";
        else if(i/(60*60) < 24)
            res = i/(60*60)+"h";
        else if(i/(24*60*60)<7)
            res = i/(24*60*60)+"d";
        else
            res = (i/(24*60*60))/7+"w";

        return res;
    }

    public void add(NotificationsModel m)
    {
        notifications.add(m);
        // notifyDataSetChanged makes the list view redraw all rows. remove throws
        // IndexOutOfBoundsException for a position outside the list.
        this.notifyDataSetChanged();
    }

    public void remove(int position)
    {
        notifications.remove(position);
        this.notifyDataSetChanged();
    }
}
