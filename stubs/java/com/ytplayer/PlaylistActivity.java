// Stand-in for the maker's video player: lists the playlist ids it is given.
package com.ytplayer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class PlaylistActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        ArrayList<String> ids = getIntent().getStringArrayListExtra("playlist_ids");
        setTitle(title);
        TextView text = new TextView(this);
        text.setText(title + "\n" + (ids == null ? "" : TextUtils.join("\n", ids)));
        setContentView(text);
    }
}
