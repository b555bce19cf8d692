/*
 * Reacts to a broadcast by posting an event and then driving DownloadTaskService from the network
 * type: type 1 resumes all downloads, type 2 stops them, and any other type changes nothing.
 */
package com.pelnotra.youngtunes.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelnotra.youngtunes.downservice.DownloadTaskService;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.util.NetworkUtils2;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.shapps.mintubeapp.utils.EventBus;

public class DownloadStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        EventBus.getInstance().post(StringDecoder.decode("", ""));
        int connectivityStatus = NetworkUtils2.getNetworkType(context);

        if (connectivityStatus == 1) {
            // Any exception from building or starting the service intent is swallowed, so a
            // failure to start the service goes unreported.
            try {
              Intent intent1 = new Intent(context, DownloadTaskService.class);
              intent1.setAction(DownloadTaskService.ACTION_RESUME_ALL);
              intent1.putExtra(MovieDownloadService.EXTRA_KEY,StringDecoder.decode("", ""));
              // From API 26 a service started from the background must be started with
              // startForegroundService.
              if(Build.VERSION.SDK_INT>=26){
                  context.startForegroundService(intent1);
              }else {
                  context.startService(intent1);
              }

            }catch (Exception ignored){

            }
        } else   if (connectivityStatus == 2) {
            try {
                Intent intent1 = new Intent(context, DownloadTaskService.class);

                // The stop request carries 800 under the same extra key that the resume request
                // fills with a decoded string.
                intent1.putExtra(MovieDownloadService.EXTRA_KEY,800);
                intent1.setAction(DownloadTaskService.ACTION_STOP_ALL);
                if(Build.VERSION.SDK_INT>=26){
                    context.startForegroundService(intent1);
                }else {
                    context.startService(intent1);
                }


            }catch (Exception ignored){

            }
        }

    }
}
