/*
 * Shows details of the access point held by the home fragment of MainActivity.instance: its name,
 * its signal as a percentage, its security flags and its BSSID. If there is no instance or no
 * access point, the labels keep their layout text and only a debug line is logged.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.utils.AccessPoint;

public class WifiInfoActivity extends AppCompatActivity {

    private AccessPoint m_accessPoint;
    private ImageView m_wifiInfoBackBtn;
    private TextView m_wifiInfoName;
    private TextView m_wifiInfoEnergy;
    private TextView m_wifiInfoEncode;
    private TextView m_wifiInfoMac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_info);
        // The access point is read once, at creation, so later changes in the home fragment do not
        // show until the activity is created again.
        m_accessPoint = MainActivity.instance != null ? MainActivity.instance.m_HomeFragment.m_accessPoint : null;

        m_wifiInfoBackBtn = findViewById(R.id.wifi_info_backBtn);
        m_wifiInfoName = findViewById(R.id.wifi_info_name);
        m_wifiInfoEnergy = findViewById(R.id.wifi_info_energy);
        m_wifiInfoEncode = findViewById(R.id.wifi_info_encode);
        m_wifiInfoMac = findViewById(R.id.wifi_info_mac);
        m_wifiInfoBackBtn.setOnClickListener(v -> finish());

        if (m_accessPoint != null){
            m_wifiInfoName.setText(m_accessPoint.ssid);
            m_wifiInfoEnergy.setText(String.valueOf(getWifiEngry(m_accessPoint.rssi)) + "%");
            m_wifiInfoEncode.setText(GetEncodeType(m_accessPoint.mCapabilities));
            m_wifiInfoMac.setText(m_accessPoint.bssid);
        }else {
            Log.d("TAG", "onCreate: ac is null");
        }

    }


    /**
     * Builds a slash-joined label from the capability string in a fixed order: WPA, WPA2, RSN,
     * ESS, WPS. For example, "[WPA2-PSK-CCMP][ESS]" gives "WPA2/ESS". "WPA-" does not match inside
     * "WPA2-", so WPA appears only for a real WPA entry. No match gives an empty string, and a
     * null argument throws.
     */
    public String GetEncodeType(String str)
    {
        String encodeType = "";
        if(str.contains("WPA-"))
        {
            encodeType += "WPA";
        }
        if(str.contains("WPA2-"))
        {
            if(encodeType.equals(""))
            {
                encodeType += "WPA2";
            }
            else
            {
                encodeType += "/WPA2";
            }
        }
        if(str.contains("RSN-"))
        {
            if(encodeType.equals(""))
            {
                encodeType += "RSN";
            }
            else
            {
                encodeType += "/RSN";
            }
        }
        if(str.contains("ESS"))
        {
            if(encodeType.equals(""))
            {
                encodeType += "ESS";
            }
            else
            {
                encodeType += "/ESS";
            }
        }
        if(str.contains("WPS"))
        {
            if(encodeType.equals(""))
            {
                encodeType += "WPS";
            }
            else
            {
                encodeType += "/WPS";
            }
        }
        return encodeType;
    }

    /**
     * Maps a dBm level to 0–100 on a straight line: -100 or lower gives 0, -50 or higher gives
     * 100, and in between the result is 2 × (100 + level). For example, -70 gives 60 and -51 gives
     * 98.
     */
    public int getWifiEngry(int level) {
        int wifiEnergy = 0 ;

        if (level <= -100){
            wifiEnergy = 0;
        }else if (level >= -50){
            wifiEnergy = 100 ;
        }else {
            wifiEnergy = 100 + level;
            wifiEnergy = (2 * wifiEnergy) ;
        }
        return wifiEnergy;
    }
}
