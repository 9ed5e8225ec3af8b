// Stand-in for the maker's video player library: opens the playlist screen.
package com.ytplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class YTPlayer {
    public static void openPlaylist(Context context, int id, String title, List<String> playlistIds) {
        Intent intent = new Intent(context, PlaylistActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("playlist_ids", new ArrayList<>(playlistIds));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
