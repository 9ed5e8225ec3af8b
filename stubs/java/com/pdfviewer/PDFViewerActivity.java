// Stand-in for the maker's PDF viewer: downloads the PDF (unless present) and shows its title and size.
package com.pdfviewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.helper.task.TaskRunner;
import com.helper.util.HttpUtil;
import com.pdfviewer.util.PDFFileUtil;

import java.io.File;
import java.io.FileOutputStream;

public class PDFViewerActivity extends Activity {
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        File file = PDFFileUtil.getFile(this, getIntent().getStringExtra("file_name"));
        setTitle(title);
        text = new TextView(this);
        setContentView(text);
        if (file.length() > 0) {
            show(title, file);
            return;
        }
        text.setText(title + "\nDownloading...");
        TaskRunner.getInstance().executeAsync(() -> {
            byte[] bytes = HttpUtil.read(url);
            File part = new File(file.getPath() + ".part");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(part)) {
                out.write(bytes);
            }
            return part.renameTo(file);
        }, done -> {
            if (Boolean.TRUE.equals(done)) show(title, file);
            else text.setText(title + "\nDownload failed");
        });
    }

    private void show(String title, File file) {
        text.setText(title + "\nDownloaded " + file.getName() + " (" + file.length() + " bytes)");
    }
}
