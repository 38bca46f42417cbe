/*
 * Shows one weekly event: the screen's views are bound, then each one is filled from a string
 * extra of the launching intent.
 */
package com.dk.mp.mangerment.week;

import android.os.Bundle;
import android.widget.TextView;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.mangerment.R;

public class WeekEventDetailActivity extends MyActivity
{

    private TextView sj;

    private TextView fzbm;
    
    private TextView cjry;
    
    private TextView dd;
    
    private TextView zqnr;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_week_event_detail);
        sj = (TextView) findViewById(R.id.sj);
        fzbm = (TextView) findViewById(R.id.fzbm);
        cjry = (TextView) findViewById(R.id.cjry);
        dd = (TextView) findViewById(R.id.dd);
        zqnr = (TextView) findViewById(R.id.zqnr);
        // Assumes the intent carries extras; a missing key leaves its TextView empty, and in the
        // title it appears as the text "null".
        Bundle b = this.getIntent().getExtras();
        // The title joins the data and xqj extras with a single space.
        setTitle(b.getString("data") + " " + b.getString("xqj"));
        sj.setText(b.getString("sj"));
        fzbm.setText(b.getString("fzbm"));
        cjry.setText(b.getString("cjry"));
        dd.setText(b.getString("dd"));
        zqnr.setText(b.getString("zqnr"));
        
    }
}
