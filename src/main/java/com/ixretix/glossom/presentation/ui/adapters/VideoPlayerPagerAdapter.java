/*
 * Pages through videos, each shown by a VideoPlayerPager2Fragment. It keeps a sparse map from page
 * position to the live fragment so that pause and play can reach it. Fragments enter the map when
 * created in getItem or returned by instantiateItem, and leave it in destroyItem after being
 * released.
 */
package com.ixretix.glossom.presentation.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.util.Log;
import android.view.ViewGroup;

import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.ui.fragments.VideoPlayerPager2Fragment;
import com.ixretix.glossom.presentation.utils.CustomViewPager;

import java.util.ArrayList;

public class VideoPlayerPagerAdapter extends FragmentStatePagerAdapter
{
    ArrayList<VideosModel> videos;
    VideoPlayerPager2Fragment videoPlayerPagerFragment;
    /**
     * Maps page position to the fragment currently held for that page. Its initial capacity is 3.
     */
    SparseArrayCompat<VideoPlayerPager2Fragment> sparseArrayCompat;
    CustomViewPager viewPager;

    public VideoPlayerPagerAdapter(FragmentManager fragmentManager, ArrayList<VideosModel> videos, CustomViewPager pager)
    {
        super(fragmentManager);

        this.videos = videos;
        sparseArrayCompat = new SparseArrayCompat<>(3);
        viewPager = pager;

    }

    @Override
    public Fragment getItem(int position)
    {
        // append stores the new fragment under its position, and the following get returns that
        // same fragment. append is tuned for keys larger than all existing ones but still places
        // any other key correctly.
        videoPlayerPagerFragment = VideoPlayerPager2Fragment.newInstance(videos.get(position), false);
        sparseArrayCompat.append(position, videoPlayerPagerFragment);
        return sparseArrayCompat.get(position);
    }

    /**
     * Also records the fragments the pager restores from saved state without calling getItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        VideoPlayerPager2Fragment fragment = (VideoPlayerPager2Fragment) super.instantiateItem(container, position);
        // put overwrites any entry getItem already stored for this position with the fragment the
        // pager actually uses.
        sparseArrayCompat.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);

        Log.d("remove here", position+"");
        // The stored fragment is released before its entry is dropped.
        sparseArrayCompat.get(position).release();
        sparseArrayCompat.remove(position);
    }

    @Override
    public int getCount()
    {
        return videos.size();
    }

    /**
     * pause and play only work for positions that currently hold a fragment, made or restored;
     * other positions throw on a null lookup.
     */
    public void pause(int i)
    {
        sparseArrayCompat.get(i).pause();
    }

    public void play(int i)
    {
        // Passes the fragment's own isVisibleToUser and isDim values back into its play call.
        sparseArrayCompat.get(i).
                play(sparseArrayCompat.get(i).isVisibleToUser,
                        sparseArrayCompat.get(i).isDim);
    }
}
