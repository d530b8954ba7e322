/*
 * The file is wrapped in a content Uri from the app's own provider, and its MIME type is looked up
 * from the file name's extension. An ACTION_VIEW intent carrying both is then started, and a
 * missing file fails with IOException before anything is started.
 */
package com.renvetec.rnd_u22.mtaskapp.Customview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.renvetec.rnd_u22.mtaskapp.utils.GenericFileProvider;

import java.io.File;
import java.io.IOException;

//Opens a local file in a viewer app that handles its type
public class FileOpen {

    public static void openFile(Context context, File file) throws IOException {
        if (!file.exists()) {
            throw new IOException("No such file: " + file);
        }
        // The authority must equal the one the provider is declared under, here the package name
        // plus ".provider".
        Uri uri = GenericFileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // Without the read grant the viewer app could not open the content Uri; NEW_TASK lets a
        // Context that is not an Activity start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
