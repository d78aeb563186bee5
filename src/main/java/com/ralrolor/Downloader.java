/*
 * Starts a system DownloadManager download of one URL as soon as it is constructed, with a visible
 * notification. The file is saved as the given name plus ".mp3". A receiver for the
 * download-complete broadcast is then registered on the passed context.
 */
package com.ralrolor;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class Downloader extends AppCompatActivity {
    String Url, fileName;
    Context ctx;


    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };


    /**
     * Construction starts the download at once. SoundAdapter passes the link as URL and the sound
     * title as f.
     */
    Downloader(Context c, String URL, String f) {
        Url = URL;
        fileName = f;
        ctx = c;
        DownloadData();

    }

    public long DownloadData( ) {

        long downloadReference;


        DownloadManager downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Url));

        // The title is what the system download notification shows.
        request.setTitle(fileName);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        request.setAllowedOverRoaming(true).setAllowedOverMetered(true).setAllowedOverMetered(false);

        // The saved file name is the name passed in with ".mp3" appended.
        request.setDestinationInExternalFilesDir(ctx, Environment.getExternalStorageDirectory().getPath() + File.separator, fileName+".mp3");


        //will start file  download
        downloadReference = downloadManager.enqueue(request);

        //setting download receiver to give confirmation
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        ctx.registerReceiver(downloadReceiver, filter);

        // The returned id identifies the queued download, and the constructor does not keep it.
        return downloadReference;


    }
}
