// Stand-in for the maker's PDF viewer library: opens the PDF screen for a book.
package com.pdfviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PdfViewer {
    public static void open(Context context, int id, String title, String fileName, String url) {
        Intent intent = new Intent(context, PDFViewerActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("file_name", fileName);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
