/*
 * Turns connectivity broadcasts into four callbacks on one listener. Each event is split by
 * whether the network is connected and usable, and by whether it is Wi‑Fi. onReceive ignores any
 * other action and any broadcast without network info. The listener passed to the constructor is
 * the only receiver of events, and if it is null every event is dropped.
 */
package com.galrato.app.wifipro.request.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkChangReceiver extends BroadcastReceiver {



    /**
     * Set once in the constructor; each callback checks it for null before use.
     */
    private NetWorkChangListener mListener;

    public NetWorkChangReceiver(NetWorkChangListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (null != networkInfo) {
                // Both conditions must hold to count as a connection, so a connected but
                // unavailable network, or a connecting or suspended one, goes to the disconnect
                // branch.
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (mListener != null) {
                            mListener.onWifiConnect();
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onMobileConnect();
                        }
                    }
                } else {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (mListener != null) {
                            mListener.onWifiDisConnect();
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onMobileDisConnect();
                        }
                    }
                }
            }
        }
    }

    public interface NetWorkChangListener {

        void onWifiConnect();

        void onWifiDisConnect();

        void onMobileConnect();

        void onMobileDisConnect();
    }

}
