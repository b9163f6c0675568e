// Stand-in for the Freshchat SDK (not served here): one instance per application, in memory.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import java.util.Locale;

public class Freshchat {
    private static Freshchat instance;

    private final Context context;
    public FreshchatConfig config;
    public FreshchatUser user = new FreshchatUser();
    public String pushRegistrationToken;
    public Locale locale;

    private Freshchat(Context context) { this.context = context; }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Freshchat(context.getApplicationContext());
        }
        return instance;
    }

    public void init(FreshchatConfig config) { this.config = config; }

    public void setUser(FreshchatUser user) { this.user = user; }

    /**
     * Only stored in this stub; Freshchat's SDK registers the token with its servers.
     */
    public void setPushRegistrationToken(String token) { pushRegistrationToken = token; }

    public static void resetUser(Context context) { getInstance(context).user = new FreshchatUser(); }

    public static void notifyAppLocaleChange(Context context) {
        getInstance(context).locale = context.getResources().getConfiguration().getLocales().get(0);
    }

    public static void showConversations(Context context) {
        context.startActivity(new Intent(context, ConversationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
