// Stand-in for the Freshchat SDK's conversations screen (not served here): a plain activity.
package com.freshchat.consumer.sdk;

import android.app.Activity;

public class ConversationsActivity extends Activity {
}
