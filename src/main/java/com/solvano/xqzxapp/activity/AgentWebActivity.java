package com.solvano.xqzxapp.activity;

import android.app.Activity;

/** TEMP stand-in until issue 4's AgentWebActivity merges (Utils.goWeb starts it). */
public class AgentWebActivity extends Activity {
}
