// Plain stand-in for MobSDK's share screen (com.mob.tools.MobUIShell): the app only names it (instanceof); nothing starts it.
package com.mob.tools;

import android.app.Activity;

public class MobUIShell extends Activity {
}
