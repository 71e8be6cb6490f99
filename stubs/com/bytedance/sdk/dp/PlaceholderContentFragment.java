// Part of the ByteDance DP content SDK stand-in (com.bytedance.sdk.dp): the widgets' page of placeholder videos and one placeholder ad.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.MainThread;
import standin.PlaceholderAd;

/**
 * A list of three placeholder videos with a placeholder ad after the first. On creation it
 * reports the request start, then (on the main looper) its success. A tap on a video reports it
 * played (feed) or clicked (grid); the ad reports show and click to the ad listener.
 */
public class PlaceholderContentFragment extends Fragment {
    private static final int VIDEOS = 3;

    private DPWidgetDrawParams drawParams;
    private DPWidgetGridParams gridParams;

    static PlaceholderContentFragment forDraw(DPWidgetDrawParams params) {
        PlaceholderContentFragment fragment = new PlaceholderContentFragment();
        fragment.drawParams = params;
        return fragment;
    }

    static PlaceholderContentFragment forGrid(DPWidgetGridParams params) {
        PlaceholderContentFragment fragment = new PlaceholderContentFragment();
        fragment.gridParams = params;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final IDPWidgetListener listener = drawParams != null ? drawParams.listener
                : gridParams != null ? gridParams.listener : null;
        final IDPAdListener adListener = drawParams != null ? drawParams.adListener
                : gridParams != null ? gridParams.adListener : null;

        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.setBackgroundColor(Color.BLACK);
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);

        if (drawParams != null && !drawParams.hideClose) {
            TextView close = new TextView(inflater.getContext());
            close.setText("\u00d7");
            close.setTextColor(Color.WHITE);
            close.setPadding(32, 16, 32, 16);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawParams.closeListener != null) {
                        drawParams.closeListener.onClick(v);
                    }
                    if (listener instanceof IDPDrawListener) {
                        ((IDPDrawListener) listener).onDPClose();
                    }
                }
            });
            list.addView(close);
        }

        final List<Map<String, Object>> videos = new ArrayList<>();
        for (int i = 0; i < VIDEOS; i++) {
            final Map<String, Object> video = new HashMap<>();
            video.put("group_id", (long) (i + 1));
            video.put("title", "视频 " + (i + 1));
            videos.add(video);
            list.addView(videoCard(inflater, video, listener));
            if (i == 0) {
                final Map<String, Object> ad = new HashMap<>();
                ad.put("request_id", "placeholder-" + System.identityHashCode(this));
                ad.put("ad_id", "placeholder");
                list.addView(PlaceholderAd.inlineView(inflater.getContext(), new PlaceholderAd.Events() {
                    @Override
                    public void onShow() {
                        if (adListener != null) {
                            adListener.onDPAdShow(ad);
                        }
                    }

                    @Override
                    public void onClick() {
                        if (adListener != null) {
                            adListener.onDPAdClicked(ad);
                        }
                    }

                    @Override
                    public void onClose() {
                    }
                }));
            }
        }

        if (listener != null) {
            listener.onDPRequestStart(null);
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDPRequestSuccess(videos);
                    if (listener instanceof IDPGridListener) {
                        ((IDPGridListener) listener).onDPClientShow(null);
                    }
                }
            });
        }
        return scroll;
    }

    private static View videoCard(LayoutInflater inflater, final Map<String, Object> video,
                                  final IDPWidgetListener listener) {
        TextView card = new TextView(inflater.getContext());
        card.setText((String) video.get("title"));
        card.setTextColor(Color.WHITE);
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(0xFF37474F);
        card.setMinHeight(inflater.getContext().getResources().getDisplayMetrics().heightPixels / 3);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener instanceof IDPGridListener) {
                    ((IDPGridListener) listener).onDPGridItemClick(video);
                } else if (listener != null) {
                    listener.onDPVideoPlay(video);
                }
            }
        });
        return card;
    }
}
