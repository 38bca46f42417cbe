package com.dk.mp.apps.customoa.ui;

import com.dk.mp.core.activity.HttpWebActivity;

/**
 * An OA page: the same screen as HttpWebActivity (title, url).
 */
public class OAWebActivity extends HttpWebActivity {
}
