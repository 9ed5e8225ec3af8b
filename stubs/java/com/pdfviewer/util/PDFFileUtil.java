// Stand-in for the maker's PDF viewer library: where downloaded PDFs live; no storage permission is needed.
package com.pdfviewer.util;

import android.content.Context;

import java.io.File;

public class PDFFileUtil {
    public static boolean shouldAskPermissions(Context context) {
        return false;
    }

    public static File getFile(Context context, String fileName) {
        return new File(context.getFilesDir(), "pdf/" + fileName);
    }
}
