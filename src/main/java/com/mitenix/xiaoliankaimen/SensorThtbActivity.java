/*
 * Shows a single temperature-and-humidity sensor as read-only text: the device passed in the
 * launching Intent fills a name label and three prefixed readings, and a back control closes the
 * screen.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.vo.SmartControl;

public class SensorThtbActivity extends BaseActivity {

    private TextView tv_name,tv_electricity,tv_temperature,tv_humidity;
    private SmartControl deviceInfo;



    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.sensor_thtb_main);

        // The launching Intent must carry a SmartControl under the "info" key, because every label
        // below reads from it.
        deviceInfo=(SmartControl) getIntent().getSerializableExtra("info");

        tv_name=(TextView) this.findViewById(R.id.tv_name);

        tv_electricity=(TextView) this.findViewById(R.id.tv_electricity);

        tv_temperature=(TextView) this.findViewById(R.id.tv_temperature);

        tv_humidity=(TextView) this.findViewById(R.id.tv_humidity);

        tv_name.setText(deviceInfo.getDEVICENAME());

        // Each reading is the Chinese label joined to the getter's value as it comes, with no unit
        // or formatting added.
        tv_temperature.setText("温度:" + deviceInfo.getTEP());

        tv_humidity.setText("湿度:" + deviceInfo.getHUMIDITY());

        tv_electricity.setText("电量:" + deviceInfo.getBATTERY());

        this.findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener(){

            @Override

            public void onClick(View v) {

                finish();

            }



        });

    }

    @Override

    protected void onDestroy() {

        super.onDestroy();

    }



}
