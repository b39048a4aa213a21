/*
 * Shows the local audio list in a pull-to-refresh list view and controls playback through
 * PlayerService. The fragment shares the application's player list. Its adapter reads rows from
 * that list and asks PlayerService in getView which row is playing. A redraw through onPlayPlay or
 * onPlayPause, triggered by HomeActivity's broadcast, therefore updates the play and pause icons.
 * Tapping a row's play button starts, pauses or resumes that entry, and tapping its third image
 * opens SettingDialogActivity with the entry's name and path.
 */
package com.android.musicplayer.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.musicplayer.HomeActivity;
import com.android.musicplayer.SettingDialogActivity;
import com.android.musicplayer.application.MusicPlayerApplication;
import com.android.musicplayer.model.LocalAudioFileInfo;
import com.android.musicplayer.service.PlayerService;
import com.android.musicplayer.util.AdsView;
import com.android.player.common.mediaplayer.PlayStatus;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

import ruzhi.naihe.birdringtones.R;

public class LibraryFragment extends Fragment implements OnClickListener{

    private PullableListView mPullableListView;
    private List<LocalAudioFileInfo> mPlayerList = new ArrayList<LocalAudioFileInfo>();
    private MyAdapter mMyAdapter;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Every message is ignored; the handler is used only to post the delayed runnable that ends a
     * refresh.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared when the fragment is destroyed; onCreateView sets it again.
        mActivity = null;
    }

    private HomeActivity mActivity;

    @SuppressLint("ValidFragment")
    public LibraryFragment() {
        // Shares the application's list object rather than a copy. HomeActivity.onDestroy empties
        // that same object when the screen closes. getInstance must be non-null at construction.
        mPlayerList = MusicPlayerApplication.getInstance().getmPlayerList();
    }

    @SuppressWarnings("deprecation")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_library, null);
        initView(view);
        // Set after initView has attached the adapter; the adapter reads mActivity only when a
        // row's image is tapped, so this later assignment comes in time.
        mActivity = (HomeActivity) getActivity();

        LinearLayout linearLayout = view.findViewById(R.id.ads);
        // Places the ad banner in the layout's ads container, using the host activity.
        AdsView.showBanner(linearLayout, mActivity);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void init(){
        mActivity = (HomeActivity) getActivity();
        View view = getView();
        LinearLayout linearLayout = view.findViewById(R.id.ads);
    }

    /**
     * Creates the adapter only once and attaches it again on each call, so the list is redrawn
     * from the current mPlayerList.
     */
    private void updateData() {
        if (mPullableListView != null) {
            if (mMyAdapter == null) {
                mMyAdapter = new MyAdapter();
            }
            mPullableListView.setAdapter(mMyAdapter);
        }

    }

    /**
     * Null is ignored and the current list kept; a new list replaces the reference only in this
     * fragment, not in the application.
     */
    public void setDataList(List<LocalAudioFileInfo> playerList) {
        if (playerList != null) {
            mPlayerList = playerList;
            updateData();
        }
    }

    /**
     * Both this and onPlayPause only redraw, because each row works out its icon from
     * PlayerService's state.
     */
    public void onPlayPlay() {
        if (mMyAdapter != null) {
            mMyAdapter.notifyDataSetChanged();
        }
    }

    public void onPlayPause() {
        if (mMyAdapter != null) {
            mMyAdapter.notifyDataSetChanged();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void initView(View view) {
        initListView(view);
        updateData();
    }

    private void initListView(View view) {
        mPullableListView = view.findViewById(R.id.library_listview);
        // Pulling down and pulling up are both turned off on the list view.
        mPullableListView.setCanPullDown(false);
        mPullableListView.setCanPullUp(false);


        mPullToRefreshLayout = view.findViewById(R.id.pull_to_refresh_layout);
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Ends the refresh after 1000 ms with result 0; no data is reloaded.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        mPullToRefreshLayout.refreshFinish(0);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads mPlayerList on each call, so the count follows the shared list when
            // HomeActivity empties it or setDataList replaces it.
            return mPlayerList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPlayerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final LocalAudioFileInfo localAudioFileInfo = mPlayerList.get(position);
            ViewHolder holder;
            View view = convertView;
            // Child views are looked up only for a new row; a recycled row reuses the holder from
            // its tag, so every field below must be set again for each position.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_library, parent, false);
                holder.view = view;

                holder.library_list_item_iv_image = view.findViewById(R.id.library_list_item_iv_image);
                holder.library_list_item_iv_play_pause = view
                        .findViewById(R.id.library_list_item_iv_play_pause);

                holder.library_list_item_tv_artist = view.findViewById(R.id.library_list_item_tv_artist);

                holder.library_list_item_tv_title = view.findViewById(R.id.library_list_item_tv_title);
                holder.library_list_item_tv_time = view.findViewById(R.id.library_list_item_tv_time);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // A new listener is set on each bind and captures this position, so a recycled row
            // acts on its current entry.
            holder.library_list_item_iv_play_pause.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    PlayerService playerService = MusicPlayerApplication.getInstance().getPlayerService();
                    // If row 2's URL is loaded and playing, a tap pauses it; if it is paused, a
                    // tap resumes it; in any other state, or when another URL is loaded, startPlay
                    // begins the list at position 2.
                    if (playerService.getPlayingUrl() != null
                            && playerService.getPlayingUrl().equals(mPlayerList.get(position).getPlayUrl())) {
                        if (playerService.isPlaying()) {
                            playerService.doPause();
                        } else if (playerService.getPlayStatus() == PlayStatus.PAUSED) {
                            playerService.doPlay();
                        } else {
                            playerService.startPlay(mPlayerList, position);
                        }
                    } else {
                        playerService.startPlay(mPlayerList, position);
                    }


                }
            });


            if (mPlayerList != null) {
                String displayName = localAudioFileInfo.getDisplayName();
                // Drops the text from the last dot onward, so bird.song.mp3 shows as bird.song; a
                // name without a dot is shown whole.
                if (displayName.contains(".")) {
                    displayName = displayName.substring(0, displayName.lastIndexOf("."));
                }
                holder.library_list_item_tv_title.setText(displayName);

                String artist = localAudioFileInfo.getArtist();
                if (TextUtils.isEmpty(artist)) {
                    artist = getActivity().getString(R.string.unknown);
                }
                holder.library_list_item_tv_artist.setText(artist);


                holder.library_list_item_iv_image.setImageResource(R.drawable.ic_library_blue);
                // open the settings dialog for this item
                holder.library_list_item_tv_time.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Reads the entry captured for this bind rather than looking it up by
                        // position, so the tapped row's file is passed.
                        String path = localAudioFileInfo.getPlayUrl();
                        String name = localAudioFileInfo.getDisplayName();
                        Intent intent = new Intent(mActivity, SettingDialogActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("path", path);
                        startActivity(intent);
                    }
                });

                // play button show play or pause
                PlayerService playerService = MusicPlayerApplication.getInstance().getPlayerService();
                // Only a row whose URL is loaded and playing gets the pause icon and the btn_down
                // color; every other row, a paused current one included, gets the play icon and
                // the btn_down drawable.
                if (playerService.getPlayingUrl() != null && playerService.getPlayingUrl().equals(mPlayerList.get(position).getPlayUrl())) {
                    if (playerService.isPlaying()) {
                        holder.library_list_item_iv_play_pause.setImageResource(R.drawable.player_pause_btn_selector);
                        holder.view.setBackgroundResource(R.color.btn_down);

                    } else {
                        holder.library_list_item_iv_play_pause.setImageResource(R.drawable.player_play_btn_selector);
                        holder.view.setBackgroundResource(R.drawable.btn_down);
                    }
                } else {
                    holder.library_list_item_iv_play_pause.setImageResource(R.drawable.player_play_btn_selector);
                    holder.view.setBackgroundResource(R.drawable.btn_down);
                }
                // Set after the play state, so the row backgrounds above don't overwrite it.
                if (localAudioFileInfo.isSelected()) {
                    view.setBackgroundColor(Color.parseColor("#338fa3b9"));
                }
            }
            return view;
        }

        /**
         * Caches a row's views; library_list_item_tv_time is an ImageView and acts as the button
         * that opens the settings dialog.
         */
        private class ViewHolder {
            View view;
            ImageView library_list_item_iv_image;
            ImageView library_list_item_iv_play_pause;
            TextView library_list_item_tv_artist;
            TextView library_list_item_tv_title;
            ImageView library_list_item_tv_time;
        }

    }
}
