package com.solvano.xqzxapp.activity;

import android.app.Activity;

/** TEMP: minimal stand-in until issue 4's AgentWebActivity is merged (Utils.goWeb names it). */
public class AgentWebActivity extends Activity {
}
